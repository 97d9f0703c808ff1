/*
 * Checks a payment result string: it pulls out the quoted result field, splits off the signed
 * content, and checks an RSA signature against an embedded public key.
 */
package com.dravora.pay.tool.alipay;

import org.json.JSONObject;

public class AlipayResultVerifier {

	String response;

	public AlipayResultVerifier(String response) {
		this.response = response;
	}

	/**
	 * Returns 0 when parsing or checking throws, 1 when the RSA signature fails, and 2 when no
	 * check fails.
	 */
	public int verifyResult() {
		try {
			JSONObject fields = KeyValueParser.toJson(response, ";");
			String quoted = fields.getString("result");
			// Drops one character at each end, so {a=1&sign_type="RSA"&sign="x"} becomes
			// a=1&sign_type="RSA"&sign="x".
			String result = quoted.substring(1, quoted.length() - 1);
			int i = result.indexOf("&sign_type=");
			// The signed content is everything before &sign_type=, which is a=1 in that example;
			// if the marker is missing, indexOf gives -1, substring throws, and the method returns
			// 0.
			String content = result.substring(0, i);
			JSONObject resultFields = KeyValueParser.toJson(result, "&");
			String signType = resultFields.getString("sign_type");
			signType = signType.replace("\"", "");
			String sign = resultFields.getString("sign");
			sign = sign.replace("\"", "");
			String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChOYZdcwh51pEqlSVtJH60qIAw5zOPoJaXhkYW FC/5sJ1LAOcuSx8D/3CtshSDv142cquuDV3SHqCmgVGkpl928sG/dlOHOB+8F+U+wha6tkIk8W/Q bUWAXPZJx4PQOcs5IB69XMQcXs7SsyFajpzpteKRwUVrzNJ+y3PDHDmyBwIDAQAB";
			if (signType.equalsIgnoreCase("RSA")
					&& !RsaSignUtil.verify(content, sign, publicKey))
				return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 2;
	}
}
