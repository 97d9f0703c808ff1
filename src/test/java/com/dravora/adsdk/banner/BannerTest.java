/*
 * Exercises the ad banner under Robolectric: each test starts the Device helper, builds a live
 * Activity and initialises RmcAd, then drives an AdView through the server answer, the image load
 * and a tap. The checks cover the download request, the install or launch intent, or a banner that
 * stays hidden. shownBanner and image rely on setUp having run and on the banner's fixed child
 * nesting.
 */
package com.dravora.adsdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravora.adsdk.RmcAd;
import com.dravora.adsdk.download.DownloadHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Device.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// These ids come back in the pushbanner query, which the first test matches as
		// cid=c1&appid=app1.
		RmcAd.init(activity, "app1", "c1");
	}

	/** A new banner, shown once the ad server's answer and its image are in. */
	private AdView shownBanner() throws Exception {
		AdView banner = new AdView(activity, AdSize.FIT_SCREEN);
		activity.setContentView(banner);
		// assertTrue turns a timed-out wait into a failure, so callers never get a banner that is
		// still hidden.
		assertTrue(Device.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
		return banner;
	}

	private static View image(AdView banner) {
		// The image is the first child of the banner's first child; the ImageView casts in the
		// tests depend on this nesting.
		return ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void aBannerShowsAtTheScreensWidthAndDownloadsOnATap() throws Exception {
		AdView banner = shownBanner();
		// The query must end with a 36-character uuid of hex digits and dashes, then cid and then
		// appid, in that order.
		assertTrue(Device.request("/api/pushbanner").matches(".*uuid=[-0-9a-f]{36}&cid=c1&appid=app1"));
		ImageView image = (ImageView) image(banner);
		// With AdSize.FIT_SCREEN on the test screen the image is expected to be 320 by 50.
		assertEquals(320, image.getLayoutParams().width);
		assertEquals(50, image.getLayoutParams().height);
		assertTrue(Device.idleUntil(() -> image.getDrawable() != null));

		// Counting from the value before the tap keeps the check correct even if the manager
		// already holds requests.
		int before = shadowOf(DownloadHelper.downloadManager).getRequestCount();
		image.performClick();
		assertEquals(View.GONE, banner.getVisibility());
		ShadowDownloadManager downloads = shadowOf(DownloadHelper.downloadManager);
		assertEquals(before + 1, downloads.getRequestCount());
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
		assertEquals(Uri.parse("http://ads.example:18088/apk/bird.apk"), request.getUri());
		assertTrue(request.getDestination().getPath().endsWith("/rock/bird.apk"));
		// The tap must also be reported as an event carrying the two codes given here.
		assertTrue(Device.event("1001", "3"));

		// A second tap only shows a download toast for the game, and the request count stays at
		// before + 1.
		image.performClick();
		assertEquals("下载<<飞翔的小鸟>>", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, downloads.getRequestCount());
	}

	@Test
	public void aTapLaunchesAnInstalledGameOrInstallsACachedApk() throws Exception {
		// With bird.apk already cached, a tap opens the package installer on that file instead of
		// downloading it.
		File apk = Device.cache("bird.apk");
		image(shownBanner()).performClick();
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());

		AdView banner = shownBanner();
		// Once the package is installed, a tap on a fresh banner launches the game instead.
		Device.install("com.example.bird");
		image(banner).performClick();
		assertEquals("com.example.bird", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void noBannerForAnInstalledGameABadAnswerOrStatusMinusOne() throws Exception {
		Device.install("com.example.bird");
		AdView banner = new AdView(activity, AdSize.FIT_SCREEN);
		// The banner request still goes out, and the skip is logged only after the answer arrives.
		assertNotNull(Device.request("/api/pushbanner"));
		Device.idleUntil(() -> Device.logged("用户安装了 该游戏 不推送广告"));
		assertEquals(View.GONE, banner.getVisibility());

		// Each of these answers must leave the banner not visible: status -1, an answer whose
		// image url cannot be used, and text that is not JSON.
		BannerResponseHandler handler = new BannerResponseHandler(activity);
		handler.onResponse("{\"status\":\"-1\"}");
		handler.onResponse("{\"status\":\"0\",\"banner\":{\"url\":\"x\"}}");
		handler.onResponse("not json");
		Device.settle();
		assertFalse(banner.getVisibility() == View.VISIBLE);
		// loadBitmap answers an unparsable url with null rather than throwing.
		assertNull(DownloadHelper.loadBitmap("not a url"));
	}
}
