/*
 * Decides whether the client repeats a request after an I/O error. At most two retries happen,
 * since a request is retried only while its execution count is below three. Timeouts, refused
 * connections and lost responses are retried; unknown hosts and failed SSL handshakes are not; any
 * other error is retried only when the request carries no entity.
 */
package com.dravora.pay.http;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries=3;

	RetryHandler() {
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (exception == null) {
			throw new IllegalArgumentException("Exception parameter may not be null");
		}
		if (context == null) {
			throw new IllegalArgumentException("HTTP context may not be null");
		}
		boolean retryable=false;
		// The exception-type checks come before the entity test, so a POST that times out is still
		// retried.
		if (executionCount < maxRetries) {
			if (exception instanceof NoHttpResponseException) {
				//服务器没有响应,可能是服务器断开了连接,应该重试
				retryable = true;
			}else if (exception instanceof InterruptedIOException) {
				//超时
				retryable = true;
			}else if (exception instanceof UnknownHostException) {
				//目标服务器不可达
				retryable = false;
			}else if (exception instanceof ConnectException) {
				//连接被拒绝
				retryable = true;
			}else if (exception instanceof SSLHandshakeException) {
				//ssl握手异常
				retryable = false;
			}else if(!(context.getAttribute("http.request") instanceof HttpEntityEnclosingRequest)){
	            //如果请求被认为是幂等的,那么就可以重试
				retryable = true;
			}
		}
		if(retryable){
			System.err.println("请求失败,第"+executionCount+"次重试");
		}
		return retryable;
	}

}
