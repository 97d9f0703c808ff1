/*
 * Builds an Apache HttpClient with http on port 80 and https on port 443, one shared retry handler
 * and a default redirect handler. The connection manager depends on the per-route connection limit
 * in the given params: a thread-safe pooled manager when the limit is above 1, otherwise a
 * single-connection manager.
 */
package com.dravora.pay.http;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

class HttpClientFactory {
	public static final HttpRequestRetryHandler retryHandler = new RetryHandler();

	public static DefaultHttpClient createClient(HttpParams params) {
		int minThreadNum=-1;
		// 单连接数配置,对当前的url最大连接数
		int threadNum=2;
		//多连接数配置,单个url最大连接
		if (params != null) {
			minThreadNum=params.getIntParameter("max_connections_per_route", -1);
			threadNum=params.getIntParameter("max_connections_per_route", 2);
		}

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		DefaultHttpClient client = null;
		// Example: null params leave minThreadNum at -1, and a limit of 1 also fails this test, so
		// both get the single-connection manager; a limit of 4 gets the pooled one.
		if(minThreadNum>1){
			client=new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemeRegistry), params);
		}else{
			client = new DefaultHttpClient(new SingleClientConnManager(params, schemeRegistry), params);
		}

		client.setHttpRequestRetryHandler(retryHandler);
		client.setRedirectHandler(new DefaultRedirectHandler());
		return client;
	}
}
