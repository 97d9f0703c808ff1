/*
 * Writes both timeouts, in milliseconds, into its HttpParams at construction; the field is
 * package-visible so code in this package can read it.
 */
package com.dravora.pay.http;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * The connection parameters RequestFactory builds its client with.
 */
public class RequestConfig {
	final HttpParams params = new BasicHttpParams();

	public RequestConfig(int connectTimeoutMillis, int readTimeoutMillis) {
		// For HttpConnectionParams, a value of 0 means no timeout.
		HttpConnectionParams.setConnectionTimeout(params, connectTimeoutMillis);
		HttpConnectionParams.setSoTimeout(params, readTimeoutMillis);
	}
}
