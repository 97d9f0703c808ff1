/*
 * The Exit button of the quit-confirmation dialog: it closes the dialog, then finishes the
 * activity without setting a result.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.dialog.MessageDialog;

class CancelExitListener implements View.OnClickListener {
	final NoBankActivity activity;
	private final MessageDialog dialog;

	CancelExitListener(NoBankActivity noBankActivity, MessageDialog dialog) {
		activity = noBankActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		// The dialog is dismissed first so it does not outlive the finishing activity.
		activity.finish();
	}
}
