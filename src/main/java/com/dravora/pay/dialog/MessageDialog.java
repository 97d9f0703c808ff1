/*
 * Builds a dialog from a layout that must contain dialog_content, dialog_btn_left and
 * dialog_btn_right, since each setter looks its view up by those ids.
 */
package com.dravora.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravora.pay.R;

/**
 * A message with up to two buttons; a button shows only once it is set.
 */
public class MessageDialog extends Dialog {

	public MessageDialog(Context context) {
		this(context, R.layout.pay_custom_dialog);
	}

	/**
	 * setContentView runs here so the setters' findViewById calls find their views; a layout that
	 * lacks one of the ids makes that setter throw NullPointerException.
	 */
	public MessageDialog(Context context, int layout) {
		super(context, R.style.customDialog);
		setContentView(layout);
		// Back presses and outside touches don't close it.
		setCancelable(false);
	}

	public void setContent(String content) {
		((TextView) findViewById(R.id.dialog_content)).setText(content);
	}

	public void setLeftButton(String text, View.OnClickListener listener) {
		setButton(R.id.dialog_btn_left, text, listener);
	}

	public void setRightButton(String text, View.OnClickListener listener) {
		setButton(R.id.dialog_btn_right, text, listener);
	}

	private void setButton(int id, String text, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setText(text);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
