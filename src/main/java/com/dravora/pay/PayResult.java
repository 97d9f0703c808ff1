/*
 * Holds a payment outcome (one of the codes 1 to 4) together with a return code, an error message
 * and the order. toIntent writes these as extras, including the order's own keys, and getFrom
 * reads them back.
 */
package com.dravora.pay;

import android.content.Intent;

/**
 * <p>
 * 付款结果对象
 * </p>
 */
public class PayResult {
	public static final int SUCCESS = 1;

	public static final int FAILURE = 2;

	public static final int  CANCEL = 3;
	public static final int	SMS_SENDING = 4;

	private String errMsg="";

	/**
	 * Starts as an empty Order, so toIntent can write order extras even if setOrder was never
	 * called.
	 */
	private Order order = new Order();

	private int result;

	private String returnCode="";

	public static PayResult getFrom(Intent intent){
		PayResult payResult = new PayResult();
		if(intent==null){
			payResult.setResult(PayResult.CANCEL);		
		}else{
			// A missing resultCode extra counts as a failure, while a null intent counts as a
			// cancel.
			payResult.setResult(intent.getIntExtra("resultCode", FAILURE));
			payResult.setReturnCode(intent.getStringExtra("returnCode"));
			payResult.setErrMsg(intent.getStringExtra("errMsg"));
			payResult.setOrder(Order.getFrom(intent));		
		}
		return payResult;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public Order getOrder() {
		return order;
	}

	public int getResult() {
		return result;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public Intent toIntent() {
		Intent intent = new Intent();
		intent.putExtra("resultCode", result);
		intent.putExtra("returnCode", returnCode);
		intent.putExtra("errMsg", errMsg);
		order.putIn(intent);
		return intent;
	}
}
