/*
 * Tests NoBankActivity and NoBankPayTask directly. open builds the activity from an Intent holding
 * an Order with fee 5 for user u3 and a cardType name. That name decides whether the mobile
 * operator buttons or the game-card spinner are shown. Tests either fill the number, password and
 * amount fields and call submit, or build a NoBankPayTask and call showResult with a status code
 * to reach the timeout and refusal dialogs. The checks then read the card's result code and
 * PayResult, and several tests read the activity's fields directly.
 */
package com.dravora.pay.tool.nobank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravora.pay.Log;
import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class NoBankActivityTest {
	@Before
	public void setUp() throws Exception {
		Device.start();
	}

	private static NoBankActivity open(String cardType) {
		Order order = new Order();
		order.setTotalFee(5f);
		order.setUserId("u3");
		Intent intent = new Intent();
		// putIn stores the order in the extras the activity reads at setup.
		order.putIn(intent);
		intent.putExtra("cardType", cardType);
		return Robolectric.buildActivity(NoBankActivity.class, intent).setup().get();
	}

	private static void fill(NoBankActivity card, String no, String pwd, String amount) {
		((EditText) card.findViewById(R.id.card_no)).setText(no);
		((EditText) card.findViewById(R.id.card_pwd)).setText(pwd);
		((EditText) card.findViewById(R.id.card_amt)).setText(amount);
	}

	private static String content(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
	}

	@Test
	public void aTappedOperatorIsMarkedSelected() {
		NoBankActivity card = open("话费充值卡");
		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_mobile_card).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.layout_game_card).getVisibility());
		card.findViewById(R.id.pay_telecom).performClick();
		// Telecom is index 2; only its layout gets the select background, and the other two keep
		// the normal one.
		assertEquals(2, card.selectedIndex);
		assertEquals(R.drawable.pay_yeepay_cardbg_select, shadowOf(card.telecomLayout.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.pay_yeepay_cardbg_normal, shadowOf(card.mobileLayout.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.pay_yeepay_cardbg_normal, shadowOf(card.unicomLayout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void aGameCardSendsTheChosenCardsCodeAndTheLoggedInUser() throws Exception {
		// Logging in first makes the card request name player5 instead of the order's u3.
		Log.loginAsync(RuntimeEnvironment.getApplication(), "player5");
		Device.request("/sync/login");
		NoBankActivity card = open("游戏充值卡");
		Spinner spinner = card.findViewById(R.id.card_type);
		// Spinner entry 3 is Q币卡, which is sent as QQCARD.
		assertEquals("Q币卡", spinner.getAdapter().getItem(3));
		spinner.setSelection(3);
		fill(card, "1", "2", "5");
		card.submit(null);
		assertTrue(Device.request("/sync/req").contains("pd_frpid=QQCARD&pz_userid=player5"));
	}

	@Test
	public void emptyFieldsOrNoOperatorAreRefused() {
		NoBankActivity card = open("话费充值卡");
		// Any empty field is refused first; with all fields filled but no operator chosen, the
		// second check refuses it.
		fill(card, "1", "", "5");
		card.submit(null);
		assertEquals("请输入卡号,密码和面额", ShadowToast.getTextOfLatestToast());
		fill(card, "1", "2", "5");
		card.submit(null);
		assertEquals("请选择充值卡类型", ShadowToast.getTextOfLatestToast());
		// A null progressDialog shows that neither refusal got as far as sending.
		assertEquals(null, card.progressDialog);
	}

	@Test
	public void aTimeoutAsksToWaitOrGiveUp() throws Exception {
		NoBankActivity card = open("话费充值卡");
		card.findViewById(R.id.pay_mobile).performClick();
		fill(card, "1", "2", "5");
		// submit is skipped here, so the test supplies the progressDialog that showResult handles.
		card.progressDialog = new Dialog(card);
		NoBankPayTask task = new NoBankPayTask(card, (EditText) card.findViewById(R.id.card_amt),
				(EditText) card.findViewById(R.id.card_no), (EditText) card.findViewById(R.id.card_pwd));
		// Status 2 leads to the timeout dialog.
		task.showResult(2);
		Dialog timeout = ShadowDialog.getLatestDialog();
		assertEquals("请求超时,要继续等待吗?", content(timeout));
		// The right button waits on and resends the request, naming SZX for pay_mobile, and the
		// card stays open.
		timeout.findViewById(R.id.dialog_btn_right).performClick();
		assertTrue(Device.request("/sync/req").contains("pd_frpid=SZX"));
		assertFalse(card.isFinishing());

		task.showResult(2);
		// The left button gives up, finishing with FAILURE and the error message 超时.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
		assertTrue(card.isFinishing());
		assertEquals(PayResult.FAILURE, shadowOf(card).getResultCode());
		assertEquals("超时", PayResult.getFrom(shadowOf(card).getResultIntent()).getErrMsg());
	}

	@Test
	public void aRefusalWithoutAColonIsBothCodeAndMessage() throws Exception {
		// responseText is private, so reflection sets the server text that showResult reads.
		Field responseText = NoBankPayTask.class.getDeclaredField("responseText");
		responseText.setAccessible(true);
		for (String text : new String[] { "卡号无效", "" }) {
			NoBankActivity card = open("话费充值卡");
			card.progressDialog = new Dialog(card);
			NoBankPayTask task = new NoBankPayTask(card, null, null, null);
			responseText.set(task, text);
			task.showResult(1);
			Dialog refused = ShadowDialog.getLatestDialog();
			// Empty text shows a fixed prompt instead, yet both the return code and the message
			// stay the raw text, even when empty.
			assertEquals(text.isEmpty() ? "卡号密码输入错误,请重新输入" : text, content(refused));
			refused.findViewById(R.id.dialog_btn_right).performClick();
			PayResult result = PayResult.getFrom(shadowOf(card).getResultIntent());
			assertEquals(PayResult.FAILURE, result.getResult());
			assertEquals(text, result.getReturnCode());
			assertEquals(text, result.getErrMsg());
		}
	}

	@Test
	public void backAsksBeforeLeaving() {
		NoBankActivity card = open("话费充值卡");
		card.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("操作尚未完成，您确认要退出?", content(dialog));
		// The right button keeps the screen, and only the left button on a second back finishes
		// it.
		dialog.findViewById(R.id.dialog_btn_right).performClick();
		assertFalse(card.isFinishing());
		card.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_left).performClick();
		assertTrue(card.isFinishing());
	}
}
