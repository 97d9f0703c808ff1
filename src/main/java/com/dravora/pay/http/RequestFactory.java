/*
 * Creates requests that share one HttpClient built from the config's params, or from no params
 * when config is null. Each newRequest makes the chosen BaseRequest subclass through its no-arg
 * constructor, then gives it the client and the url.
 */
package com.dravora.pay.http;

import org.apache.http.impl.client.DefaultHttpClient;

public class RequestFactory {

	final DefaultHttpClient httpClient;

	private Class<? extends BaseRequest> requestType=RequestExecutor.class;


    protected RequestFactory(RequestConfig config){
    	httpClient=HttpClientFactory.createClient(config==null?null:config.params);
    }

    public static RequestFactory create(RequestConfig config){
    	return new RequestFactory(config);
    }

	/**
	 *
	 * @param url 请求路径模式
	 * @return
	 */
	public Request newRequest(String url) {
		return newRequest(url, requestType);
	}

	/**
	 *
	 * @param url 请求路径模式
	 * @param clazz 定制的请求处理类
	 * @return
	 */
	public Request newRequest(String url,Class<? extends BaseRequest> clazz) {
		BaseRequest request=null;
    	try{
    		// newInstance needs an accessible no-arg constructor; RequestExecutor's constructor is
    		// protected, and it can be reached here because this factory is in the same package.
    		request=clazz.newInstance();
    		request.setClient(httpClient);
    		request.setUrl(url);
    	}catch(Exception e){
    		// 失败时返回null或未完成初始化的请求
    	}
        return request;
	}
}
