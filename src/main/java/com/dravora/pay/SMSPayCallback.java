package com.dravora.pay;

/**
 * Receives the answer of an asynchronous SMS pay call.
 */
public interface SMSPayCallback<T> {
	void onResult(T result);
}
