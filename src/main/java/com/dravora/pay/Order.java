/*
 * Carries payment order fields between activities as Intent extras. putIn writes nine fields under
 * fixed keys and getFrom reads the same keys back, so the two must change together. sequence is
 * written by neither of them, so it does not survive a round trip.
 */
package com.dravora.pay;

import android.content.Intent;

/**
 * <p/>
 * 存储支付相关属性对象
 * </p>
 */
public class Order {

	/**
	 * Fields start as empty strings, but getFrom replaces any missing string extra with null.
	 */
	String ext = "";

	String orderNo = "";

	String subject = "";

	String description = "";

	float totalFee = 0.0f;

	String userId = "";

	String notifyUrl = "";

	String phone = "";

	boolean waitForSmsSuccess = true;

	int sequence;

	public static Order getFrom(Intent intent) {
		Order order = new Order();
		order.orderNo = intent.getStringExtra("orderNo");
		order.subject = intent.getStringExtra("subject");
		order.description = intent.getStringExtra("description");
		order.totalFee = intent.getFloatExtra("totalFee", 0);
		order.userId = intent.getStringExtra("userId");
		order.ext = intent.getStringExtra("ext");
		order.notifyUrl = intent.getStringExtra("notifyUrl");
		order.phone = intent.getStringExtra("phone");
		// A missing extra gives false here, even though a new Order starts with true.
		order.waitForSmsSuccess = intent
				.getBooleanExtra("waitForSmsSuccess", false);
		return order;
	}

	/**
	 * Package-private, so only code in this package can replace the order number.
	 */
	void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDescription() {
		return description;
	}

	public String getExt() {
		return ext;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getSubject() {
		return subject;
	}

	public float getTotalFee() {
		return totalFee;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isWaitForSmsSuccess() {
		return waitForSmsSuccess;
	}

	public void putIn(Intent intent) {
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("subject", subject);
		intent.putExtra("description", description);
		intent.putExtra("totalFee", totalFee);
		intent.putExtra("userId", userId);
		intent.putExtra("ext", ext);
		intent.putExtra("notifyUrl", notifyUrl);
		intent.putExtra("phone", phone);
		intent.putExtra("waitForSmsSuccess", waitForSmsSuccess);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTotalFee(float totalFee) {
		this.totalFee = totalFee;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWaitForSmsSuccess(boolean waitForSmsSuccess) {
		this.waitForSmsSuccess = waitForSmsSuccess;
	}
}
