/*
 * Runs the game activity from start to payment. setUp redirects stdout into a buffer so nativeGot
 * can find the lines printed under the cocos2dcpp tag, and tearDown restores it. startGame waits
 * until the SMS command fetch has logged its outcome. Tests cover the start-up layout and banner,
 * paying by SMS through pay(1, 2) with success, failure and a second pay while one is pending, and
 * the alert shown when no command could be fetched.
 */
package com.zallalor.flappybird_three_chs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravora.adsdk.banner.AdView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import standin.StandInServer;
import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private PrintStream stdout;

	@Before
	public void setUp() throws Exception {
		Device.start();
		// The real stream is kept so tearDown can put it back; otherwise later tests would print
		// into this buffer.
		stdout = System.out;
		// Autoflush pushes each println into the buffer before nativeGot reads it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		System.setOut(stdout);
	}

	/** Whether the native stand-in printed this line. */
	private boolean nativeGot(String call) throws Exception {
		// The trailing newline makes only a whole printed line match, not the start of a longer
		// one.
		return out.toString("UTF-8").contains("[cocos2dcpp] " + call + "\n");
	}

	private flappybird_three_chs startGame() throws Exception {
		flappybird_three_chs game = Robolectric.buildActivity(flappybird_three_chs.class).setup().get();
		// "sms cmd !!" is also part of "failed to get sms cmd !!", so this returns after either
		// outcome, as the no-SIM tests need.
		Device.idleUntil(() -> Device.logged("sms cmd !!"));
		return game;
	}

	private ShadowSmsManager.TextSmsParams paySms(flappybird_three_chs game) throws Exception {
		game.pay(1, 2);
		return Device.sentSms();
	}

	@Test
	public void startShowsTheGameAndBannerAndFetchesTheCommand() throws Exception {
		flappybird_three_chs game = startGame();
		// The content view's first child is the game frame, with the GL view first and the banner
		// added last.
		ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(frame.getChildAt(0) instanceof org.cocos2dx.lib.Cocos2dxGLSurfaceView);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
				game.getPackageManager().getActivityInfo(game.getComponentName(), 0).screenOrientation);
		AdView banner = (AdView) frame.getChildAt(frame.getChildCount() - 1);
		assertTrue(Device.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
		ViewGroup bannerLayout = (ViewGroup) banner.getChildAt(0);
		ImageView image = (ImageView) bannerLayout.getChildAt(0);
		assertTrue(Device.idleUntil(() -> image.getDrawable() != null));
		assertTrue(nativeGot("gameStart()"));
		assertTrue(Device.logged("initConfig appId=YOUR_DATAEYE_APP_ID channelId=10001"));
		assertTrue(StandInServer.last("/sync/login").contains("account=123&type=0"));
		// The charge for the 2.0 order is posted at start, together with the login and the SMS
		// command fetch.
		assertTrue(StandInServer.last("/sync/charge").contains("subject=3条命&description=复活3条命&total_fee=2.0"));
		assertNotNull(StandInServer.last("/sync/sms"));
		assertTrue(StandInServer.last("/api/pushbanner").matches(".*uuid=[-0-9a-f]{36}&cid=YOUR_RMC_APP_ID&appid=YOUR_RMC_APP_ID"));

		// The banner layout's second child closes the banner.
		bannerLayout.getChildAt(1).performClick();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void aSentSmsPaysAndFetchesTheNextCommand() throws Exception {
		flappybird_three_chs game = startGame();
		ShadowSmsManager.TextSmsParams sms = paySms(game);
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(Device.shows(progress.getWindow().getDecorView(), "支付中..."));
		String orderNo = StandInServer.last("/sync/sms").split("order_no=")[1];
		assertEquals("PAY#" + orderNo, sms.getText());
		// Clearing both records lets the second pay be seen to send no SMS while the first payment
		// is pending.
		StandInServer.REQUESTS.clear();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		game.pay(1, 2);
		Device.settle();
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

		sms.getSentIntent().send(Activity.RESULT_OK);
		// Success reaches both the Java log and the native callback with the order id 888.
		assertTrue(Device.idleUntil(() -> Device.logged("success callback orderId: 888")));
		assertTrue(nativeGot("onSuccessedNative(\"888\")"));
		assertTrue(Device.request("/sync/result").contains("order_no=" + orderNo));
		assertTrue(StandInServer.last("/sync/result").contains("pay_type=9&return_code=&result=1"));
		assertTrue(!progress.isShowing());
		// After a success, a new charge request is posted for the next payment.
		assertNotNull(Device.request("/sync/charge"));
	}

	@Test
	public void aFailedSmsReportsTheFailure() throws Exception {
		flappybird_three_chs game = startGame();
		paySms(game).getSentIntent().send(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		Device.idleUntil(() -> Device.logged("failed callback"));
		// A failed send gives the native layer the code 999, the value 2 and the failure message,
		// and reports result=2.
		assertTrue(nativeGot("onFailedNative(\"999\", 2, \"支付失败\")"));
		assertTrue(Device.request("/sync/result").contains("pay_type=9&return_code=&result=2"));
	}

	@Test
	public void withoutACommandPayShowsTheFailureAndCancels() throws Exception {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Removing the SIM before start makes the command fetch fail, so pay shows the alert, its
		// positive button cancels, and no charge is ever posted.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		flappybird_three_chs game = startGame();
		assertTrue(Device.logged("failed to get sms cmd !!"));
		game.pay(1, 2);
		Device.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付指令获取失败!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Device.idleUntil(() -> Device.logged("cancel callback")));
		assertTrue(nativeGot("onCanceledNative()"));
		assertEquals(null, StandInServer.last("/sync/charge"));
	}

	@Test
	public void withTheBillingServerDownPayShowsTheFailure() throws Exception {
		// With the server down the fetch fails the same way; finally restarts the server for later
		// tests.
		StandInServer.stop();
		try {
			flappybird_three_chs game = startGame();
			assertTrue(Device.logged("failed to get sms cmd !!"));
			game.pay(1, 2);
			Device.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("支付指令获取失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		} finally {
			StandInServer.start();
		}
	}
}
