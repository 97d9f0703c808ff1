package com.zallalor.flappybird_three_chs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSmsManager;

import standin.StandInServer;
import testing.Device;

/**
 * The README's start: launches the game under Robolectric against the stand-in server, prints what
 * it did and its view tree, then buys as the game's native side does and lets the radio report the
 * SMS sent. Not a test: run it with -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Device.start();
		flappybird_three_chs game = Robolectric.buildActivity(flappybird_three_chs.class).setup().get();
		Device.request("/sync/sms");
		ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		Device.idleUntil(() -> frame.getChildAt(1).getVisibility() == View.VISIBLE);
		Device.request("/img/banner.png");
		System.out.println("== view tree ==\n" + Device.tree(game.getWindow().getDecorView(), ""));
		System.out.println("== the game buys 3条命 for 2 yuan: pay(1, 2) ==");
		game.pay(1, 2);
		ShadowSmsManager.TextSmsParams sms = Device.sentSms();
		System.out.println("SMS sent to " + sms.getDestinationAddress() + ": " + sms.getText());
		System.out.println("== the radio reports the SMS sent ==");
		sms.getSentIntent().send(Activity.RESULT_OK);
		Device.request("/sync/result");
		Device.idleUntil(() -> StandInServer.REQUESTS.stream().filter(r -> r.contains("/sync/sms")).count() > 1);
		StandInServer.stop();
	}
}
