package com.dravora.pay.tool;

import com.dravora.pay.Order;

/**
 * One way to pay; payType is the pay type it reports and the request code of its result.
 */
public abstract class PayTool {
	protected final int payType;

	public PayTool(int payType) {
		this.payType = payType;
	}

	public abstract void pay(Order order) throws PayException;
}
