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

	private String responseText = "";

	NoBankPayTask(NoBankActivity noBankActivity, EditText edittext,
			EditText edittext1, EditText edittext2) {
		activity = noBankActivity;
		amountInput = edittext;
		cardNoInput = edittext1;
		cardPwdInput = edittext2;
	}

	Integer doPay(Order aorder[]) {
		Order order = aorder[0];
		Integer integer;
		try {
			String userId = PaySync.getUserCode(activity);
			if (userId == null)
				userId = order.getUserId();

			responseText = PaySync.HttpRequest.create(
					"http://pay.example:9480/sync/req")
					.addParam("p2_order", order.getOrderNo())
					.addParam("p3_amt", String.format("%.2f", order.getTotalFee()))
					.addParam("p5_pid", order.getSubject())
					.addParam("p7_pdesc", order.getDescription())
					.addParam("pa7_cardamt", amountInput.getText().toString())
					.addParam("pa8_cardno", cardNoInput.getText().toString())
					.addParam("pa9_cardpwd", cardPwdInput.getText().toString())
					.addParam("pd_frpid", activity.cardCode).addParam("pz_userid", userId)
					.submit();
			if ("success".equalsIgnoreCase(responseText))
				integer = Integer.valueOf(0);
			else
				integer = Integer.valueOf(1);
		} catch (RequestException requestexception) {
			Throwable throwable = requestexception.getCause();
			if (throwable != null && throwable instanceof InterruptedIOException) {
				return Integer.valueOf(2);
			} else {
				integer = Integer.valueOf(1);
			}
		}
		return integer;
	}

	@Override
	protected Object doInBackground(Object... aobj) {
		return doPay((Order[]) aobj);
	}

	@Override
	protected void onPostExecute(Object obj) {
		showResult((Integer) obj);
	}

	void showResult(Integer i) {
		activity.progressDialog.dismiss();
		PayResult payresult = new PayResult();
		MessageDialog messagedialog = new MessageDialog(activity);
		activity.progressDialog = messagedialog;
		switch (i) {
		case 0: // '\0'
			payresult.setResult(1);
			payresult.setReturnCode(String.valueOf(0));
			messagedialog.show();
			messagedialog.setContent("充值正在进行中,请稍候在游戏中产看,一般1-2分钟到账。如末到账，请联系客服。\n客服电话:4000-000-000.\n祝您游戏愉快!");
			messagedialog.setLeftButton("知道啦", new ResultOkListener(this,
					payresult));
			break;

		case 2: // '\002'
			messagedialog.show();
			messagedialog.setContent("请求超时,要继续等待吗?");
			messagedialog.setLeftButton("放弃", new TimeoutListener(this,
					payresult));
			messagedialog.setRightButton("继续等待", new WaitListener(this));
			break;

		default:
			// A failed response reads "code:message"; without a colon the whole text is both
			String as[] = responseText.split(":");
			String s = as[0];
			String s1 = as[0];
			if (as.length == 2)
				s1 = as[1];
			messagedialog.show();
			String s2 = s1;
			if (StringUtils.isBlank(s2))
				s2 = "卡号密码输入错误,请重新输入";
			messagedialog.setContent(s2);
			messagedialog.setRightButton("确定", new ErrorListener(this,
					payresult, s, s1));
			break;
		}
	}
}
