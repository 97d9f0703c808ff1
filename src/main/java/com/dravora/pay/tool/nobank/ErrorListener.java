package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.PayResult;

class ErrorListener implements View.OnClickListener {
	final NoBankPayTask task;
	private final String code;
	private final String message;
	private final PayResult result;

	ErrorListener(NoBankPayTask nobankpaytask, PayResult payresult, String s,
			String s1) {
		task = nobankpaytask;
		result = payresult;
		code = s;
		message = s1;
	}

	@Override
	public void onClick(View view) {
		task.activity.progressDialog.dismiss();
		result.setResult(2);
		result.setReturnCode(code);
		result.setErrMsg(message);
		task.activity.finishWithResult(result);
	}
}
