/*
 * Checked exception used to wrap I/O failures when a request is executed.
 */
package com.dravora.pay.http;

/**
 * 请求异常
 *
 */
public class RequestException extends Exception {

    public RequestException() {
        super();
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
