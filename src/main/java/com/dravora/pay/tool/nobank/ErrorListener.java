/*
 * The confirm button of the failure dialog. It marks the result as FAILURE with the server's code
 * and message, then finishes the activity with that result.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.PayResult;

class ErrorListener implements View.OnClickListener {
	final NoBankPayTask task;
	private final String code;
	private final String message;
	private final PayResult result;

	ErrorListener(NoBankPayTask task, PayResult result, String code,
			String message) {
		this.task = task;
		this.result = result;
		this.code = code;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		// The activity's progressDialog now holds the failure MessageDialog, which showResult put
		// there.
		task.activity.progressDialog.dismiss();
		result.setResult(PayResult.FAILURE);
		result.setReturnCode(code);
		result.setErrMsg(message);
		task.activity.finishWithResult(result);
	}
}
