/*
 * RSA signing and checking with SHA1WithRSA over the UTF-8 bytes of the content. Keys and
 * signatures pass through Base64Codec on the way in and out. Neither method throws: sign returns
 * null on any failure, and verify returns false.
 */
package com.dravora.pay.tool.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class RsaSignUtil {

    /**
     * RSA签名
     *
     * @param content    待签名数据
     * @param privateKey 商户私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKey) {
        String charset = "utf-8";
        try {
            // The private key must decode to PKCS#8 bytes; any other encoding makes
            // generatePrivate throw, so the method returns null.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec
                    .decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance("SHA1WithRSA");

            signature.initSign(priKey);
            // The signed bytes come from UTF-8, so the checking side has to use the same charset
            // for the signature to match.
            signature.update(content.getBytes(charset));

            byte[] signed = signature.sign();

            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when a step above threw, so callers must check for null before using the
        // signature.
        return null;
    }

    /**
     * RSA验签名检查
     *
     * @param content      待签名数据
     * @param sign         签名值
     * @param alipayPublicKey 阿里公钥
     * @return 布尔值
     */
    public static boolean verify(String content, String sign, String alipayPublicKey) {
        try {
            String charset = "utf-8";
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The public key must decode to X.509 SubjectPublicKeyInfo bytes, which is what
            // X509EncodedKeySpec parses.
            byte[] encodedKey = Base64Codec.decode(alipayPublicKey);
            PublicKey pubKey = keyFactory
                    .generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature
                    .getInstance("SHA1WithRSA");

            signature.initVerify(pubKey);
            signature.update(content.getBytes(charset));

            return signature.verify(Base64Codec.decode(sign));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A bad key or an undecodable signature lands here, so it reads the same as a signature
        // that does not match.
        return false;
    }
}
