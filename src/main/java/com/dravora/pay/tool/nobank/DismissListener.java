/*
 * The Cancel button of the quit-confirmation dialog: it only dismisses the dialog and leaves the
 * activity running.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.dialog.MessageDialog;

class DismissListener implements View.OnClickListener {
	final NoBankActivity activity;
	private final MessageDialog dialog;

	DismissListener(NoBankActivity noBankActivity, MessageDialog messageDialog) {
		activity = noBankActivity;
		this.dialog = messageDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
