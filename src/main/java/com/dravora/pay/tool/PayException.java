/*
 * A checked exception that a PayTool throws when it can't start a payment, carrying only a
 * message.
 */
package com.dravora.pay.tool;

public class PayException extends Exception {
	public PayException(String message) {
		super(message);
	}
}
