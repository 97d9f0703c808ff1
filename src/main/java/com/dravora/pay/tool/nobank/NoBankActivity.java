/*
 * The card payment screen. initViews shows either the operator panels or a card-type spinner,
 * depending on the cardType extra. submit checks the inputs, picks cardCode and starts
 * NoBankPayTask. The task and the dialog listeners then close progressDialog and finish through
 * finishWithResult. Leaving with Back asks for confirmation first.
 */
package com.dravora.pay.tool.nobank;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.R;
import com.dravora.pay.dialog.MessageDialog;

public class NoBankActivity extends Activity implements PayCatalog {

	/**
	 * -1 means no operator panel is chosen yet; submit refuses to go on while it is -1 in the
	 * phone-card mode.
	 */
	int selectedIndex = -1;

	private String cardType;

	/**
	 * Set by submit just before the task starts; NoBankPayTask reads it as the pd_frpid parameter.
	 */
	String cardCode;
	private Order order;

	LinearLayout mobileLayout;

	LinearLayout unicomLayout;
	LinearLayout telecomLayout;
	/**
	 * Holds whichever dialog is showing right now: the ProgressDialog from submit, which
	 * showResult replaces with a MessageDialog.
	 */
	Dialog progressDialog;

	private void initViews() {
		Intent intent = getIntent();
		cardType = intent.getStringExtra("cardType");
		order = Order.getFrom(intent);
		setContentView(R.layout.pay_yeepay_select);
		String[] names;
		// The phone recharge card type lists portNames; every other type lists cardNames.
		if ("话费充值卡".equals(cardType))
			names = portNames;
		else
			names = cardNames;

		if ("话费充值卡".equals(cardType)) {
			findViewById(R.id.layout_mobile_card).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_game_card).setVisibility(View.GONE);
		} else {
			findViewById(R.id.layout_mobile_card).setVisibility(View.GONE);
			findViewById(R.id.layout_game_card).setVisibility(View.VISIBLE);
		}
		mobileLayout = (LinearLayout) findViewById(R.id.pay_mobile);
		// All three panels share one listener, which tells them apart by view id.
		mobileLayout.setOnClickListener(cardClickListener);
		unicomLayout = (LinearLayout) findViewById(R.id.pay_unicon);
		unicomLayout.setOnClickListener(cardClickListener);
		telecomLayout = (LinearLayout) findViewById(R.id.pay_telecom);
		telecomLayout.setOnClickListener(cardClickListener);
		Spinner spinner = (Spinner) findViewById(R.id.card_type);
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, names);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/**
	 * The field initializer runs when the activity is constructed, before onCreate, so the
	 * listener exists when initViews attaches it.
	 */
	View.OnClickListener cardClickListener = new CardTypeClickListener(this);
	final void finishWithResult(PayResult payresult) {
		// The result code and intent from PayResult go back to the activity that called
		// startActivityForResult.
		setResult(payresult.getResult(), payresult.toIntent());
		finish();
	}

	public void goback(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		MessageDialog messagedialog = new MessageDialog(this);
		messagedialog.show();
		// The dialog is shown before its content and buttons are set, so those setters must work
		// on a dialog that is already showing.
		messagedialog.setContent("操作尚未完成，您确认要退出?");
		messagedialog.setLeftButton("退出", new CancelExitListener(this,
				messagedialog));
		messagedialog.setRightButton("取消", new DismissListener(this,
				messagedialog));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initViews();
	}

	@Override
	public void setContentView(int i) {
		super.setContentView(i);
	}

	public void submit(View view) {
		Spinner spinner = (Spinner) findViewById(R.id.card_type);
		EditText cardNoInput = (EditText) findViewById(R.id.card_no);
		EditText cardPwdInput = (EditText) findViewById(R.id.card_pwd);
		EditText amountInput = (EditText) findViewById(R.id.card_amt);
		// All three fields must be non-empty; nothing is trimmed, so input made only of spaces
		// gets through.
		if (amountInput.getText().toString().length() == 0
				|| cardNoInput.getText().toString().length() == 0
				|| cardPwdInput.getText().toString().length() == 0) {
			Toast.makeText(this, "请输入卡号,密码和面额", Toast.LENGTH_SHORT).show();
			return;
		}
		if ("话费充值卡".equals(cardType)) {
			if (selectedIndex == -1) {
				Toast.makeText(this, "请选择充值卡类型", Toast.LENGTH_SHORT).show();
				return;
			}
			cardCode = portCodes[selectedIndex];
		} else {
			// In this mode the spinner lists cardNames, so its position indexes cardCodes; the two
			// arrays must stay in the same order.
			cardCode = cardCodes[spinner.getSelectedItemPosition()];
		}
		// Indeterminate and not cancelable, so the user cannot dismiss it while the request runs.
		progressDialog = ProgressDialog.show(this, "支付", "正在发送支付请求", true, false);
		new NoBankPayTask(this, amountInput, cardNoInput, cardPwdInput)
				.execute(new Order[] { order });
	}
}
