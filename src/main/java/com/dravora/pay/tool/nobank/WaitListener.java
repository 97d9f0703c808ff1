/*
 * The Keep waiting button of the timeout dialog: it closes the dialog and calls submit again,
 * which checks the inputs and starts a new task.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

class WaitListener implements View.OnClickListener {
	final NoBankPayTask task;

	WaitListener(NoBankPayTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		task.activity.progressDialog.dismiss();
		// Passing null is accepted because submit never reads its view argument.
		task.activity.submit(null);
	}
}
