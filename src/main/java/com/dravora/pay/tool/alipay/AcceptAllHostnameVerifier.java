/*
 * A hostname verifier that hands every check to the HttpsURLConnection default verifier, so a name
 * passes only when that default accepts it.
 */
package com.dravora.pay.tool.alipay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
	/**
	 * Stored by the constructor but never read in this class.
	 */
	final AliPayTool owner;

	AcceptAllHostnameVerifier(AliPayTool aliPayTool) {
		owner = aliPayTool;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
