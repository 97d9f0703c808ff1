/*
 * Sends the card payment in the background and shows the outcome. doPay posts the order and card
 * fields and reduces the reply to 0 for success, 1 for failure and 2 for an interrupted request.
 * showResult turns that code into a dialog whose listener finishes the activity, or resubmits.
 */
package com.dravora.pay.tool.nobank;

import android.os.AsyncTask;
import android.widget.EditText;

import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.dialog.MessageDialog;
import com.dravora.pay.http.RequestException;
import com.dravora.pay.http.StringUtils;
import com.dravora.pay.sync.PaySync;

import java.io.InterruptedIOException;

class NoBankPayTask extends AsyncTask {
	final NoBankActivity activity;

	private final EditText amountInput;

	private final EditText cardNoInput;

	private final EditText cardPwdInput;

	/**
	 * Starts empty, so when the request throws it stays "" and the failure branch falls back to
	 * its default message.
	 */
	private String responseText = "";

	NoBankPayTask(NoBankActivity activity, EditText amountInput,
			EditText cardNoInput, EditText cardPwdInput) {
		this.activity = activity;
		this.amountInput = amountInput;
		this.cardNoInput = cardNoInput;
		this.cardPwdInput = cardPwdInput;
	}

	Integer doPay(Order[] orders) {
		Order order = orders[0];
		Integer result;
		try {
			// The stored user code wins; the order's user id is used only when it is null.
			String userId = PaySync.getUserCode(activity);
			if (userId == null)
				userId = order.getUserId();

			responseText = PaySync.HttpRequest.create(
					PaySync.SYNC_URL + "req")
					.addParam("p2_order", order.getOrderNo())
					.addParam("p3_amt", String.format("%.2f", order.getTotalFee()))
					.addParam("p5_pid", order.getSubject())
					.addParam("p7_pdesc", order.getDescription())
					.addParam("pa7_cardamt", amountInput.getText().toString())
					.addParam("pa8_cardno", cardNoInput.getText().toString())
					.addParam("pa9_cardpwd", cardPwdInput.getText().toString())
					.addParam("pd_frpid", activity.cardCode).addParam("pz_userid", userId)
					.submit();
			// Only the exact text success, in any case, counts as success; any other reply is kept
			// in responseText for the failure dialog.
			if ("success".equalsIgnoreCase(responseText))
				result = 0;
			else
				result = 1;
		} catch (RequestException e) {
			// An InterruptedIOException cause, such as a timeout, returns 2 so the user can choose
			// to wait; any other request error counts as a failure.
			if (e.getCause() instanceof InterruptedIOException) {
				return 2;
			} else {
				result = 1;
			}
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The executor passes the Order array from submit as the varargs array, so the cast holds.
		return doPay((Order[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Integer) result);
	}

	void showResult(Integer result) {
		activity.progressDialog.dismiss();
		PayResult payresult = new PayResult();
		MessageDialog messagedialog = new MessageDialog(activity);
		// Replaces the finished ProgressDialog, so the listeners dismiss this message dialog
		// through the same field.
		activity.progressDialog = messagedialog;
		switch (result) {
		case 0:
			payresult.setResult(PayResult.SUCCESS);
			payresult.setReturnCode("0");
			messagedialog.show();
			messagedialog.setContent("充值正在进行中,请稍候在游戏中产看,一般1-2分钟到账。如末到账，请联系客服。\n客服电话:4000-000-000.\n祝您游戏愉快!");
			messagedialog.setLeftButton("知道啦", new ResultOkListener(this,
					payresult));
			break;

		case 2:
			messagedialog.show();
			messagedialog.setContent("请求超时,要继续等待吗?");
			messagedialog.setLeftButton("放弃", new TimeoutListener(this,
					payresult));
			// Waiting resubmits the whole request, not just a poll for this one.
			messagedialog.setRightButton("继续等待", new WaitListener(this));
			break;

		default:
			// A failed response reads "code:message"; without a colon the whole text is both
			String[] parts = responseText.split(":");
			String code = parts[0];
			String message = parts[0];
			// "1002:Bad card" gives code 1002 and message Bad card; "a:b:c" splits into three
			// parts, so the message stays a.
			if (parts.length == 2)
				message = parts[1];
			messagedialog.show();
			String content = message;
			// An empty reply gives an empty code and message, so the user sees the default wrong
			// card number or password text.
			if (StringUtils.isBlank(content))
				content = "卡号密码输入错误,请重新输入";
			messagedialog.setContent(content);
			messagedialog.setRightButton("确定", new ErrorListener(this,
					payresult, code, message));
			break;
		}
	}
}
