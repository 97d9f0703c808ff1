package com.dravora.net;

public interface ResponseListener {
	/**
	 * @param response the body, null when the request failed
	 */
	void onResponse(String response);
}
