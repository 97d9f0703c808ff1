/*
 * Covers SMS payment and the sync reports around it. SMSPay.startForResult checks the fee and the
 * SIM, shows a progress dialog, posts a charge and starts SMSPayActivity for result. The test
 * rebuilds that activity from the started intent, confirms, and answers the sent SMS's
 * PendingIntent with a result code to reach SUCCESS or FAILURE; back gives CANCEL. The remaining
 * tests cover the Log login, registration and logout reports with the user code PaySync keeps, and
 * how SMSCmd reads its tips text.
 */
package com.dravora.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.dravora.pay.sync.PaySync;
import com.dravora.pay.tool.sms.SMSPayActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class SmsPayTest {
	private Activity caller;

	@Before
	public void setUp() throws Exception {
		Device.start();
		caller = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static Order order(float fee) {
		Order order = new Order();
		order.setSubject("金币");
		order.setDescription("100金币");
		order.setTotalFee(fee);
		order.setUserId("u7");
		return order;
	}

	/** startForResult up to the opened SMSPayActivity. */
	private SMSPayActivity openSmsPay() throws Exception {
		SMSPay.startForResult(caller, order(10f), 3);
		// The progress dialog shows at once and must be gone by the time SMSPayActivity has been
		// started.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Device.idleUntil(() -> shadowOf(caller).peekNextStartedActivityForResult() != null);
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		assertEquals(SMSPayActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(SMSPayActivity.class, intent).setup().get();
	}

	@Test
	public void startForResultPaysTheOrderBySms() throws Exception {
		SMSPayActivity pay = openSmsPay();
		String orderNo = pay.getIntent().getStringExtra("orderNo");
		assertTrue(StandInServer.last("/sync/charge").contains("pay_type=9&user_id=u7"));

		// onConfirmClick is called directly with the decor view as its argument.
		pay.onConfirmClick(pay.getWindow().getDecorView());
		ShadowSmsManager.TextSmsParams sms = Device.sentSms();
		// The SMS body is PAY# followed by the order number from the activity's extras.
		assertEquals("PAY#" + orderNo, sms.getText());
		// Sending RESULT_OK through the sent intent is how the test reports the SMS as delivered.
		sms.getSentIntent().send(Activity.RESULT_OK);
		Device.idleUntil(pay::isFinishing);

		assertEquals(PayResult.SUCCESS, shadowOf(pay).getResultCode());
		PayResult result = PayResult.getFrom(shadowOf(pay).getResultIntent());
		assertEquals(orderNo, result.getOrder().getOrderNo());
		assertEquals("金币", result.getOrder().getSubject());
		assertTrue(Device.request("/sync/result").contains("order_no=" + orderNo));
	}

	@Test
	public void aFailedSmsAndBackAnswerFailureAndCancel() throws Exception {
		SMSPayActivity pay = openSmsPay();
		pay.onConfirmClick(pay.getWindow().getDecorView());
		Device.sentSms().getSentIntent().send(SmsManager.RESULT_ERROR_NO_SERVICE);
		Device.idleUntil(pay::isFinishing);
		assertEquals(PayResult.FAILURE, shadowOf(pay).getResultCode());

		SMSPayActivity back = openSmsPay();
		// Back finishes at once with CANCEL, and the result still carries the order number.
		back.onBackPressed();
		assertTrue(back.isFinishing());
		assertEquals(PayResult.CANCEL, shadowOf(back).getResultCode());
		assertEquals(back.getIntent().getStringExtra("orderNo"),
				PayResult.getFrom(shadowOf(back).getResultIntent()).getOrder().getOrderNo());
	}

	@Test
	public void startForResultRefusesAFeeOverTenYuanOrNoSim() throws Exception {
		// A fee of 10.01 is refused while 10 passes in openSmsPay, so the limit includes 10
		// itself.
		SMSPay.startForResult(caller, order(10.01f), 3);
		assertEquals("当前支付方式只支持10元以下金额", ShadowToast.getTextOfLatestToast());

		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		SMSPay.startForResult(caller, order(1f), 3);
		assertEquals("没有检测到SIM卡,无法启动支付服务", ShadowToast.getTextOfLatestToast());
		// Letting pending work run first makes the null checks prove that nothing was charged or
		// started.
		Device.settle();
		assertNull(StandInServer.last("/sync/charge"));
		assertNull(shadowOf(caller).getNextStartedActivityForResult());
	}

	@Test
	public void logReportsLoginRegistrationAndLogout() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Log.loginAsync(context, "player1");
		// Login reports type 0 and stores player1 as the user code.
		assertTrue(Device.request("/sync/login").endsWith("account=player1&type=0"));
		assertEquals("player1", PaySync.getUserCode(context));

		Log.registerSuccess(context, "player2");
		Device.idleUntil(() -> StandInServer.last("/sync/login").contains("player2"));
		// A registration reports type 2 and replaces the account with player2.
		assertTrue(StandInServer.last("/sync/login").endsWith("account=player2&type=2"));

		Log.logoutAsync(context);
		assertTrue(Device.request("/sync/logout").endsWith("account=player2"));
		// Logout reports the current account and then clears the stored user code.
		assertNull(PaySync.getUserCode(context));

		// A direct HttpRequest returns the response body, which is "success" here.
		assertEquals("success", PaySync.HttpRequest.create(PaySync.SYNC_URL + "login?debug").addParam("account", "player3").submit());
	}

	@Test
	public void smsCmdReadsTheOperatorAndBusinessFromTheTips() throws Exception {
		// The operator and business name are read from around the markers in tips; this text
		// yields 中国联通 and 金币包, which also appear in the default message.
		SMSCmd cmd = new SMSCmd(new JSONObject().put("tips", "本业务由中国联通合作业务提供。业务名称：金币包\r\n资费：2元"), order(2f));
		assertEquals("中国联通", cmd.getOperator());
		assertEquals("金币包", cmd.getBuzName());
		assertTrue(cmd.getDefaultMsg().contains("中国联通合作提供的金币包业务"));

		assertNull(new SMSCmd(new JSONObject().put("tips", "no markers"), order(2f)).getOperator());
		try {
			// A protocol object without tips makes the constructor throw JSONException.
			new SMSCmd(new JSONObject(), order(2f));
			throw new AssertionError("a protocol without tips is refused");
		} catch (JSONException expected) {
		}
	}
}
