/*
 * The Give up button of the timeout dialog. It records a FAILURE with return code 2, matching
 * doPay's timeout code, then finishes the activity.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.PayResult;

class TimeoutListener implements View.OnClickListener {
	final NoBankPayTask task;
	private final PayResult result;

	TimeoutListener(NoBankPayTask task, PayResult result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void onClick(View view) {
		task.activity.progressDialog.dismiss();
		result.setResult(PayResult.FAILURE);
		result.setReturnCode("2");
		result.setErrMsg("超时");
		task.activity.finishWithResult(result);
	}
}
