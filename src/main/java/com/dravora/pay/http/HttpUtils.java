/*
 * Holds the package's UTF-8 charset names, a shared ResponseStringHandler, and checkStatus, which
 * raises HttpResponseException with the status code and reason phrase.
 */
package com.dravora.pay.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;

public class HttpUtils {
	public static final String DEFAULT_ENCODING = "UTF-8";

	public static final String RESPONSE_CHARSET = "UTF-8";

	static final ResponseStringHandler STRING_HANDLER = new ResponseStringHandler();

	/**
	 * Throws for a status outside 2xx.
	 */
	public static void checkStatus(HttpResponse response) throws IOException {
		int status = response.getStatusLine().getStatusCode();
		// For example, 204 passes, while 199, 304 and 404 throw.
		if (status < 200 || status >= 300) {
			throw new HttpResponseException(status, response.getStatusLine().getReasonPhrase());
		}
	}
}
