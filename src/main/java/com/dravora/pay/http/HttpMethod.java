/*
 * UNSET lets the executor pick GET or POST depending on whether a body is set.
 */
package com.dravora.pay.http;

public enum HttpMethod {
	GET, POST, UNSET;
}
