/*
 * Hosts a payment screen for an Order received through the Intent. startForResult packs the order
 * and launches this screen. onPayClick takes the payment type from the tapped view and starts
 * PluginPayTask behind a progress dialog. When a payment screen returns, onActivityResult builds a
 * PayResult, reports it if the network is up, and sets it as this activity's result. Back press
 * asks for confirmation.
 */
package com.dravora.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dravora.pay.dialog.MessageDialog;
import com.dravora.pay.sync.PaySync;

public class AgentPay extends Activity {

	public Order order;

	public PayResult payResult;

	int payType;

	private PayResult parseResult(Bundle bundle) {
		// Reads the text status under pay_result and returns null when it is absent, so the caller
		// can try the structured format. An unrecognised text leaves the result at 0 with only the
		// return code set.
		String returnCode = bundle == null ? null : bundle.getString("pay_result");
		if (returnCode == null)
			return null;
		PayResult payResult = new PayResult();
		if (returnCode.equalsIgnoreCase("success")) {
			payResult.setResult(PayResult.SUCCESS);
		} else if (returnCode.equalsIgnoreCase("fail")) {
			payResult.setResult(PayResult.FAILURE);
		} else if (returnCode.equalsIgnoreCase("cancel")) {
			payResult.setResult(PayResult.CANCEL);
		}
		payResult.setReturnCode(returnCode);
		return payResult;
	}

	public static void startForResult(Activity context, Order order,
			int requestCode) {
		Intent intent = new Intent(context, AgentPay.class);
		order.putIn(intent);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		android.util.Log.w("PAY", "payToolCode=" + requestCode + "  originalResultCode="
				+ resultCode + " (data==null)=" + (data == null));
		if (data != null) {
			payResult = parseResult(data.getExtras());
			if (payResult == null) {
				// Request codes 5 through 8 read the structured result extras. Any other code that
				// returns data without a status counts as a cancel.
				switch (requestCode) {
				case 5:
				case 6:
				case 7:
				case 8:
					payResult = PayResult.getFrom(data);
					break;
				default: {
					payResult = new PayResult();
					payResult.setResult(PayResult.CANCEL);
				}
				}
			}
		}

		// When no data came back, the result is a cancel that keeps the activity result code as
		// its return code; for example, -1 becomes "-1".
		if (payResult == null) {
			payResult = new PayResult();

			payResult.setReturnCode(String.valueOf(resultCode));
			payResult.setResult(PayResult.CANCEL);
		}
		if (PaySync.isNetworkAvailable(this)) {
			new ReportPayResultTask(this, requestCode).execute(payResult);
		}
		payResult.setOrder(order);
		setResult(payResult.getResult(), payResult.toIntent());
		// The screen closes on success or when the network is down; otherwise it stays open.
		if (payResult.getResult() == PayResult.SUCCESS
				|| !PaySync.isNetworkAvailable(this)) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		MessageDialog dialog = new MessageDialog(this, R.layout.pay_cancel_layout);
		dialog.show();
		dialog.setLeftButton("放弃", new CancelClickListener(this, dialog));
		dialog.setRightButton("继续支付", new DismissClickListener(this, dialog));
		dialog.setContent(getString(R.string.cancel_confirm));
	}

	public void onCancelClick(View v) {
		if (payResult == null) {
			payResult = new PayResult();
			payResult.setResult(PayResult.CANCEL);
			payResult.setOrder(order);
		}
		setResult(payResult.getResult(), payResult.toIntent());
		new ReportOrderTask(this).execute();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_other_layout);

		order = Order.getFrom(getIntent());
	}

	public void onPayClick(View v) {
		// The view's tag must be a numeric string, or parseInt throws NumberFormatException.
		payType = Integer.parseInt((String) v.getTag());
		new PluginPayTask(this, ProgressDialog.show(this, null,
				"正在启动支付插件请稍后", false, false)).execute();

	}
}
