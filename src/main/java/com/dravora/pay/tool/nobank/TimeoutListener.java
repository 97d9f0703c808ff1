package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.PayResult;

class TimeoutListener implements View.OnClickListener {
	final NoBankPayTask task;
	private final PayResult result;

	TimeoutListener(NoBankPayTask nobankpaytask, PayResult payresult) {
		task = nobankpaytask;
		result = payresult;
	}

	@Override
	public void onClick(View view) {
		task.activity.progressDialog.dismiss();
		result.setResult(2);
		result.setReturnCode(String.valueOf(2));
		result.setErrMsg("超时");
		task.activity.finishWithResult(result);
	}
}
