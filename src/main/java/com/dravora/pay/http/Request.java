package com.dravora.pay.http;

/**
 * Http请求抽象接口
 */
public interface Request extends Cloneable{

	/**
	 * 设置http请求类型
	 * 默认情况下是POST
	 * @param method
	 * @return
	 */
	Request setMethod(HttpMethod method);

	/**
	 * 设置普通的参数额外增加的请求参数
	 * @param name
	 * @param value
	 * @return
	 */
	Request addParam(String name, Object value);

	/**
	 * 发出请求
	 * @return
	 */
	String submit();
}
