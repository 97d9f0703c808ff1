/*
 * Shows an order's subject, price and number. On confirm, it asks the billing server for the SMS
 * that pays the order and hands it to SMSPay.sendSMSCmd with this activity as the callback.
 * ProtocolTask does the fetch off the UI thread: a reply whose "error" is "NONE" becomes an
 * SMSCmd, and anything else becomes a FAILURE result. onResult sets the PayResult's code and
 * intent as this activity's result and finishes, and the back key also goes through it with
 * CANCEL. The static sendSMSCmd is a separate way to send, which reports to a Handler instead.
 */
package com.dravora.pay.tool.sms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.R;
import com.dravora.pay.SMSCmd;
import com.dravora.pay.SMSPay;
import com.dravora.pay.SMSPayCallback;
import com.dravora.pay.http.RequestException;
import com.dravora.pay.sync.PaySync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 短信支付: 确认订单后发送计费短信
 * </p>
 */
public class SMSPayActivity extends Activity implements SMSPayCallback<PayResult> {
	private static final String SMS_SENT = "com.dravora.pay.SMS_SENT";

	private Order order;

	/**
	 * Asks the billing server for the SMS that pays this order: "error" ("NONE" when fine), "tips",
	 * "port" and "message".
	 */
	public static JSONObject getSmsProtocol(Context context, Order order) throws RequestException, JSONException {
		String response = PaySync.HttpRequest.create(PaySync.SYNC_URL + "sms")
				.addParam("order_no", order.getOrderNo()).submit();
		return new JSONObject(response);
	}

	/**
	 * Sends the SMS; the radio's report reaches the handler with what 1 (sent) or 2 (failed) and obj
	 * the order.
	 */
	public static void sendSMSCmd(Context context, final Order order, JSONObject protocol, final Handler handler) {
		// The receiver is registered and unregistered on the application context, so it isn't
		// bound to the calling activity's lifetime.
		final Context app = context.getApplicationContext();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// The receiver removes itself on the first report, so each receiver serves one
				// send.
				app.unregisterReceiver(this);
				handler.obtainMessage(getResultCode() == Activity.RESULT_OK ? 1 : 2, order).sendToTarget();
			}
		}, new IntentFilter(SMS_SENT));
		PendingIntent sent = PendingIntent.getBroadcast(app, 0, new Intent(SMS_SENT), 0);
		// No delivery report is requested; only the sent report above arrives.
		SmsManager.getDefault().sendTextMessage(protocol.optString("port"), null, protocol.optString("message"),
				sent, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_sms_layout);
		order = Order.getFrom(getIntent());
		((TextView) findViewById(R.id.price)).setText(order.getSubject() + "  " + order.getTotalFee() + "元\n订单号: "
				+ order.getOrderNo());
	}

	/**
	 * Each tap starts another ProtocolTask.
	 */
	public void onConfirmClick(View v) {
		new ProtocolTask().execute();
	}

	@Override
	public void onBackPressed() {
		// super isn't called, so leaving by back always sets a CANCEL result carrying the order's
		// intent.
		PayResult payResult = new PayResult();
		payResult.setResult(PayResult.CANCEL);
		payResult.setOrder(order);
		onResult(payResult);
	}

	@Override
	public void onResult(PayResult payResult) {
		setResult(payResult.getResult(), payResult.toIntent());
		finish();
	}

	/**
	 * Fetches the SMS for the order off the UI thread, then sends it.
	 */
	private class ProtocolTask extends AsyncTask<Void, Integer, SMSCmd> {
		@Override
		protected SMSCmd doInBackground(Void... params) {
			try {
				JSONObject protocol = getSmsProtocol(SMSPayActivity.this, order);
				// A missing "error" key throws and, like any exception here, becomes null, which
				// onPostExecute treats as a failure.
				return "NONE".equals(protocol.getString("error")) ? new SMSCmd(protocol, order) : null;
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(SMSCmd cmd) {
			if (cmd == null) {
				Toast.makeText(SMSPayActivity.this, "支付指令获取失败", Toast.LENGTH_SHORT).show();
				PayResult payResult = new PayResult();
				payResult.setResult(PayResult.FAILURE);
				payResult.setOrder(order);
				onResult(payResult);
			} else {
				SMSPay.sendSMSCmd(SMSPayActivity.this, cmd, SMSPayActivity.this);
			}
		}
	}
}
