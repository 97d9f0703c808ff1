/*
 * Stand-in for Alipay's client, a billing service that can't be had here. Every payment answers
 * unpaid (resultStatus 6001) unless a test's own call to setAnswer has set another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	public static void setAnswer(String answer) {
		PayTask.answer = answer == null ? UNPAID : answer;
	}

	public String pay(String orderInfo, boolean showLoading) {
		Log.i("Alipay", "pay " + orderInfo);
		return answer;
	}
}
