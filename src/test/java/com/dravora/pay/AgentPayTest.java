/*
 * Tests AgentPay, the screen where the player picks a payment method. setUp builds an Order for
 * user u9 worth 6, lets AgentPay.startForResult launch it from a caller activity, and builds
 * AgentPay from that same intent. Each test taps a method button, captures the tool activity it
 * starts, runs that tool and feeds the tool's result back through onActivityResult. It then checks
 * AgentPay's result code, whether it finishes, and what StandInServer recorded under /sync.
 * PayTask's canned answer is static, so tearDown clears it to keep one test's answer out of the
 * next.
 */
package com.dravora.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dravora.pay.tool.alipay.AlipayResultVerifier;
import com.dravora.pay.tool.nobank.NoBankActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class AgentPayTest {
	private Activity caller;

	private AgentPay agentPay;

	@Before
	public void setUp() throws Exception {
		Device.start();
		caller = Robolectric.buildActivity(Activity.class).setup().get();
		Order order = new Order();
		order.setSubject("钻石");
		order.setDescription("60钻石");
		order.setTotalFee(6f);
		order.setUserId("u9");
		AgentPay.startForResult(caller, order, 4);
		// Taking the intent from the caller's shadow gives AgentPay exactly the extras that
		// startForResult packed.
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		agentPay = Robolectric.buildActivity(AgentPay.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		PayTask.setAnswer(null);
	}

	/** Taps the chooser's button and waits for the pay tool it starts. */
	private Intent choose(int buttonId) throws Exception {
		agentPay.findViewById(buttonId).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// A progress dialog with this text shows while the tool is prepared, and it must be
		// dismissed by the time the tool starts.
		assertTrue(Device.shows(progress.getWindow().getDecorView(), "正在启动支付插件请稍后"));
		// peek waits without consuming the intent, so the get below can still return it.
		Device.idleUntil(() -> shadowOf(agentPay).peekNextStartedActivityForResult() != null);
		assertFalse(progress.isShowing());
		return shadowOf(agentPay).getNextStartedActivityForResult().intent;
	}

	/** Submits a card in NoBankActivity, opened as AgentPay opened it, and returns the dialog that answers. */
	private static Dialog payByCard(NoBankActivity card, String no, String pwd, String amount) throws Exception {
		((EditText) card.findViewById(R.id.card_no)).setText(no);
		((EditText) card.findViewById(R.id.card_pwd)).setText(pwd);
		((EditText) card.findViewById(R.id.card_amt)).setText(amount);
		// submit is called directly with null for its argument, bypassing the button.
		card.submit(null);
		// The answer arrives asynchronously, so the helper polls until the newest dialog has a
		// content view.
		Device.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	@Test
	public void aPhoneCardPaysAndAgentPayReturnsSuccess() throws Exception {
		Intent intent = choose(R.id.btn_sjczk);
		// Choosing the phone card posts a charge with pay_type 5 for u9 before NoBankActivity
		// starts.
		assertTrue(StandInServer.last("/sync/charge").contains("pay_type=5&user_id=u9"));
		assertEquals("话费充值卡", intent.getStringExtra("cardType"));
		NoBankActivity card = Robolectric.buildActivity(NoBankActivity.class, intent).setup().get();
		// This operator button is the one that later appears in the request as pd_frpid=UNICOM.
		card.findViewById(R.id.pay_unicon).performClick();
		Dialog done = payByCard(card, "1234567890", "987654", "10");
		// The card request lists its fields in key order pa7, pa8, pa9, pd, pz, with the user id
		// last.
		assertTrue(StandInServer.last("/sync/req").contains("pa7_cardamt=10&pa8_cardno=1234567890&pa9_cardpwd=987654&pd_frpid=UNICOM&pz_userid=u9"));
		assertTrue(((TextView) done.findViewById(R.id.dialog_content)).getText().toString().startsWith("充值正在进行中"));
		click(done, R.id.dialog_btn_left);
		assertTrue(card.isFinishing());

		// Clearing the log makes the next /sync/result come from the result handling alone.
		StandInServer.REQUESTS.clear();
		// Request code 5 reappears as pay_type=5 in the reported result.
		agentPay.onActivityResult(5, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		assertTrue(agentPay.isFinishing());
		assertEquals(PayResult.SUCCESS, shadowOf(agentPay).getResultCode());
		PayResult result = PayResult.getFrom(shadowOf(agentPay).getResultIntent());
		assertEquals(intent.getStringExtra("orderNo"), result.getOrder().getOrderNo());
		// On success the report carries return_code=0 and result=1.
		assertTrue(Device.request("/sync/result").contains("pay_type=5&return_code=0&result=1"));
	}

	@Test
	public void aRefusedCardComesBackAsFailureAndAgentPayStays() throws Exception {
		Intent intent = choose(R.id.btn_yxczk);
		NoBankActivity card = Robolectric.buildActivity(NoBankActivity.class, intent).setup().get();
		Dialog refused = payByCard(card, "1", "2", "5");
		// With the spinner left at its first entry, the game card is sent as JUNNET.
		assertTrue(StandInServer.last("/sync/req").contains("pd_frpid=JUNNET"));
		assertEquals("充值卡面额不足", ((TextView) refused.findViewById(R.id.dialog_content)).getText().toString());
		// The right button on a refusal ends the card screen with FAILURE and return code 1002.
		click(refused, R.id.dialog_btn_right);
		assertEquals(PayResult.FAILURE, shadowOf(card).getResultCode());
		assertEquals("1002", PayResult.getFrom(shadowOf(card).getResultIntent()).getReturnCode());

		agentPay.onActivityResult(6, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
		// After a failure AgentPay stays open, and it reports result=2 with the tool's return
		// code.
		assertFalse(agentPay.isFinishing());
		assertTrue(Device.request("/sync/result").contains("pay_type=6&return_code=1002&result=2"));
	}

	@Test
	public void noOrderNumberEndsAgentPay() throws Exception {
		// With the server stopped no order number can be obtained, so AgentPay shows a toast and
		// finishes; finally restarts the server for later tests.
		StandInServer.stop();
		try {
			agentPay.findViewById(R.id.btn_alipay).performClick();
			Device.idleUntil(agentPay::isFinishing);
			assertEquals("支付插件启动失败", ShadowToast.getTextOfLatestToast());
		} finally {
			StandInServer.start();
		}
	}

	@Test
	public void alipayAnswersCancelByDefaultAndFailureOnABadSignature() throws Exception {
		agentPay.findViewById(R.id.btn_alipay).performClick();
		// With no answer set, PayTask answers cancel; the test waits until that result is
		// reported.
		assertTrue(Device.idleUntil(() -> StandInServer.last("/sync/result") != null));
		// The order number is the value after order_no= up to the next &.
		String orderNo = StandInServer.last("/sync/result").split("order_no=")[1].split("&")[0];
		// The logged order string handed to Alipay must quote this order number and subject.
		assertTrue(Device.logged("pay partner=") && Device.logged("&out_trade_no=\"" + orderNo + "\"&subject=\"钻石\""));
		assertTrue(Device.logged("&sign_type=\"RSA\""));
		assertTrue(StandInServer.last("/sync/result").contains("pay_type=1&return_code=cancel&result=3"));
		assertEquals(PayResult.CANCEL, shadowOf(agentPay).getResultCode());
		assertFalse(agentPay.isFinishing());

		StandInServer.REQUESTS.clear();
		// Status 9000 with success true, but a signature that does not verify, must still end as a
		// failure with result=2 and the check_sign_failed toast.
		PayTask.setAnswer("resultStatus={9000};memo={};result={partner=\"p\"&out_trade_no=\"" + orderNo
				+ "\"&success=\"true\"&sign_type=\"RSA\"&sign=\"c2lnbmF0dXJl\"}");
		agentPay.findViewById(R.id.btn_alipay).performClick();
		assertTrue(Device.request("/sync/result").contains("pay_type=1&return_code=fail&result=2"));
		assertEquals(PayResult.FAILURE, shadowOf(agentPay).getResultCode());
		assertEquals(agentPay.getString(R.string.check_sign_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksAndGivingUpAnswersCancel() throws Exception {
		// Back opens a confirmation dialog; the right button dismisses it and keeps AgentPay open.
		agentPay.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(agentPay.getString(R.string.cancel_confirm),
				((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
		click(dialog, R.id.dialog_btn_right);
		assertFalse(dialog.isShowing());
		assertFalse(agentPay.isFinishing());

		agentPay.onBackPressed();
		// The left button gives up: AgentPay finishes with CANCEL and reports result=3 with an
		// empty return_code.
		click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_left);
		assertTrue(agentPay.isFinishing());
		assertEquals(PayResult.CANCEL, shadowOf(agentPay).getResultCode());
		assertTrue(Device.request("/sync/result").contains("return_code=&result=3"));
		assertTrue(StandInServer.last("/sync/charge").contains("user_id=u9"));
	}

	@Test
	public void onActivityResultMapsTheToolsAnswers() {
		// A null intent maps to CANCEL with return code "0".
		agentPay.onActivityResult(1, 0, null);
		assertEquals(PayResult.CANCEL, shadowOf(agentPay).getResultCode());
		assertEquals("0", PayResult.getFrom(shadowOf(agentPay).getResultIntent()).getReturnCode());

		// Each case starts with payResult cleared, so the previous case's result does not carry
		// over.
		agentPay.payResult = null;
		agentPay.onActivityResult(2, 0, new Intent());
		assertEquals(PayResult.CANCEL, shadowOf(agentPay).getResultCode());

		agentPay.payResult = null;
		// A pay_result extra of "fail" maps to FAILURE, and in the last case "success" finishes
		// AgentPay.
		agentPay.onActivityResult(1, 0, new Intent().putExtra("pay_result", "fail"));
		assertEquals(PayResult.FAILURE, shadowOf(agentPay).getResultCode());

		PayResult failed = new PayResult();
		failed.setResult(PayResult.FAILURE);
		failed.setReturnCode("7");
		agentPay.payResult = null;
		// A PayResult intent keeps its own return code, and a failure leaves AgentPay open.
		agentPay.onActivityResult(7, 0, failed.toIntent());
		assertEquals("7", PayResult.getFrom(shadowOf(agentPay).getResultIntent()).getReturnCode());
		assertFalse(agentPay.isFinishing());

		agentPay.payResult = null;
		agentPay.onActivityResult(1, 0, new Intent().putExtra("pay_result", "success"));
		assertTrue(agentPay.isFinishing());
	}

	@Test
	public void alipayAnswersAreParsedAndVerified() throws Exception {
		// verifyResult gives 0 for status 9000 with an empty result.
		assertEquals(0, new AlipayResultVerifier("resultStatus={9000};result={}").verifyResult());
	}
}
