/*
 * Holds the shared state of a request: target url, HTTP method (POST unless changed), encoding and
 * the client that sends it. The factory in this package sets url and client through the
 * package-private setters, and equals compares encoding, method and url only.
 */
package com.dravora.pay.http;

import org.apache.http.client.HttpClient;

public abstract class BaseRequest implements Request {

	protected String url;

	protected HttpMethod method=HttpMethod.POST;

	protected String encoding= HttpUtils.DEFAULT_ENCODING;

	protected HttpClient client;

	protected BaseRequest() {

	}

	@Override
	public Request setMethod(HttpMethod method) {
		this.method=method;
		return this;
	}
	/**
	 * 校验与设置URI模式
	 * @param url
	 */
	void setUrl(String url) {
		if(url==null){
			throw new NullPointerException("请求uri模式为null");
		}else{
			this.url=url.trim();
		}
	}

	void setClient(HttpClient client) {
		this.client=client;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BaseRequest)) {
			return false;
		}
		BaseRequest other=(BaseRequest)obj;
		if(!this.encoding.equals(other.encoding)){
			return false;
		}
		if(this.method!=other.method){
			return false;
		}
		if(!this.url.equals(other.url)){
			return false;
		}
		return true;
	}

}
