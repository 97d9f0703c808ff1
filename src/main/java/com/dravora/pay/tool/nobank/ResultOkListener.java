/*
 * The OK button of the success dialog: it closes the dialog and returns the SUCCESS result
 * prepared by showResult.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.PayResult;

class ResultOkListener implements View.OnClickListener {
	final NoBankPayTask task;
	private final PayResult result;

	ResultOkListener(NoBankPayTask task, PayResult result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void onClick(View view) {
		task.activity.progressDialog.dismiss();
		task.activity.finishWithResult(result);
	}
}
