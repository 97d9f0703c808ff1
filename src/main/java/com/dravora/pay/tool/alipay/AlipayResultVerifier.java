package com.dravora.pay.tool.alipay;

import org.json.JSONObject;

public class AlipayResultVerifier {

	String response;

	public AlipayResultVerifier(String s) {
		response = s;
	}

	public int verifyResult() {
		try {
			JSONObject jsonobject = KeyValueParser.toJson(response, ";");
			String s = jsonobject.getString("result");
			String s1 = s.substring(1, s.length() - 1);
			int i = s1.indexOf("&sign_type=");
			String s2 = s1.substring(0, i);
			JSONObject jsonobject1 = KeyValueParser.toJson(s1, "&");
			String s3 = jsonobject1.getString("sign_type");
			s3 = s3.replace("\"", "");
			String s4 = jsonobject1.getString("sign");
			s4 = s4.replace("\"", "");
			String s5 = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQChOYZdcwh51pEqlSVtJH60qIAw5zOPoJaXhkYW FC/5sJ1LAOcuSx8D/3CtshSDv142cquuDV3SHqCmgVGkpl928sG/dlOHOB+8F+U+wha6tkIk8W/Q bUWAXPZJx4PQOcs5IB69XMQcXs7SsyFajpzpteKRwUVrzNJ+y3PDHDmyBwIDAQAB";
			if (s3.equalsIgnoreCase("RSA")
					&& !RsaSignUtil.verify(s2, s4, s5))
				return 1;
		} catch (Exception exception) {
			exception.printStackTrace();
			return 0;
		}
		return 2;
	}
}
