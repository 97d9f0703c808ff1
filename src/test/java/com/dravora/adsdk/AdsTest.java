/*
 * Robolectric tests that run the ad SDK through the ad wall, the game detail page, push
 * notifications, the push opt-out and installing a finished download. setUp starts Device, builds
 * a plain Activity and calls RmcAd.init with "app2" and "c2", which the push test finds again as
 * appid and cid in the query. The games the assertions name come from the server that
 * StandInServer runs. Device.event checks a reported event by a pair of strings, and when
 * Device.idleUntil is asserted, it must see its condition come true.
 */
package com.dravora.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.model.AdInfo;
import com.dravora.adsdk.wall.AdWallActivity;
import com.dravora.adsdk.wall.AdWallManager;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import standin.StandInServer;
import testing.Device;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private Application app;

	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Device.start();
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		RmcAd.init(activity, "app2", "c2");
	}

	/** Opens the ad wall as showAdWall does and returns it with its rows laid out. */
	private AdWallActivity openWall() throws Exception {
		// showAdWall starts AdWallActivity only after its games arrive, so the test waits for that
		// start, builds the activity from the captured intent, and calls populateItems so the
		// ListView has rows.
		AdWallManager.showAdWall(activity);
		assertTrue(Device.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		// getNextStartedActivity consumes the intent, so later checks see only newer starts.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		AdWallActivity wall = Robolectric.buildActivity(AdWallActivity.class, intent).setup().visible().get();
		shadowOf((ListView) wall.findViewById(ScreenMetrics.getViewId(wall, "listview"))).populateItems();
		return wall;
	}

	private static String text(View row, String id) {
		return ((TextView) row.findViewById(ScreenMetrics.getViewId(row.getContext(), id))).getText().toString();
	}

	private GameInfoActivity openGame(Intent intent) {
		return Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();
	}

	/**
	 * Returns the last request enqueued on the DownloadManager that DownloadHelper holds.
	 */
	private ShadowDownloadManager.ShadowRequest lastDownload() {
		ShadowDownloadManager downloads = shadowOf(DownloadHelper.downloadManager);
		return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
	}

	@Test
	public void theAdWallListsTheGamesAndOpensTheirDetail() throws Exception {
		// With racer.apk cached, the second row offers install instead of download.
		Device.cache("racer.apk");
		AdWallActivity wall = openWall();
		assertTrue(Device.event("0", "4"));
		ListView list = wall.findViewById(ScreenMetrics.getViewId(wall, "listview"));
		assertEquals(2, list.getAdapter().getCount());
		View bird = list.getChildAt(0);
		assertEquals("飞翔的小鸟", text(bird, "name"));
		assertEquals("12000次下载", text(bird, "down"));
		assertEquals("3.5M", text(bird, "size"));
		assertEquals("经典飞行小游戏", text(bird, "tips"));
		assertEquals("下载", text(bird, "btndown"));
		assertEquals("安装", text(list.getChildAt(1), "btndown"));
		// Install on the cached row opens the file under /rock/; download on the bird row enqueues
		// its apk, and that download is then removed again.
		list.getChildAt(1).findViewById(ScreenMetrics.getViewId(wall, "btndown")).performClick();
		assertTrue(shadowOf(wall).getNextStartedActivity().getData().getPath().endsWith("/rock/racer.apk"));
		bird.findViewById(ScreenMetrics.getViewId(wall, "btndown")).performClick();
		assertEquals(Uri.parse("http://ads.example:18088/apk/bird.apk"), lastDownload().getUri());
		DownloadHelper.downloadManager.remove(lastDownload().getId());

		// After the bird's package is installed, a freshly built row shows launch ("启动"), and its
		// button starts that package.
		Device.install("com.example.bird");
		assertEquals("启动", text(list.getAdapter().getView(0, null, list), "btndown"));
		list.getAdapter().getView(0, null, list).findViewById(ScreenMetrics.getViewId(wall, "btndown")).performClick();
		assertEquals("com.example.bird", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

		// A row click opens the detail with type "2" and the AdInfo as "game"; opening it reports
		// ("1001", "5").
		list.performItemClick(bird, 0, 0);
		Intent detail = shadowOf(wall).getNextStartedActivity();
		assertEquals("2", detail.getStringExtra("type"));
		assertEquals("1001", ((AdInfo) detail.getSerializableExtra("game")).gameId);
		openGame(detail);
		assertTrue(Device.event("1001", "5"));
	}

	@Test
	public void theAdWallOpensWhenAskedFromAWorkerThread() throws Exception {
		// The wall must still open when showAdWall is called off the main thread; join makes sure
		// the call has returned before the wait.
		Thread worker = new Thread(() -> AdWallManager.showAdWall(activity));
		worker.start();
		worker.join();
		assertTrue(Device.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(AdWallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyAdWallOpensNothing() throws Exception {
		// With an empty games file, the request is still made but nothing starts; the idleUntil on
		// the "size = 0" log isn't asserted, so assertNull decides the result.
		Path empty = Files.createTempFile(Paths.get("target"), "games", ".tsv");
		StandInServer.start(empty);
		try {
			AdWallManager.showAdWall(activity);
			assertTrue(Device.request("/api/adwall") != null);
			Device.idleUntil(() -> Device.logged("size = 0"));
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			// Restarts the server with its usual games for the other tests.
			StandInServer.start();
		}
	}

	@Test
	public void theDetailShowsTheGameAndDownloadsASmallOneAtOnce() throws Exception {
		AdWallActivity wall = openWall();
		ListView list = wall.findViewById(ScreenMetrics.getViewId(wall, "listview"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		GameInfoActivity game = openGame(shadowOf(wall).getNextStartedActivity());
		View root = game.getWindow().getDecorView();
		assertEquals("飞翔的小鸟", text(root, "name"));
		assertEquals("12000次下载", text(root, "down"));
		assertEquals("3.5M", text(root, "size"));
		// The intro is shown after two tab characters.
		assertEquals("\t\t点击屏幕让小鸟飞过水管。", text(root, "info"));
		assertEquals(1, ((LinearLayout) game.findViewById(ScreenMetrics.getViewId(game, "img_container"))).getChildCount());

		// This game downloads on the first click with no dialog; 3 is NETWORK_MOBILE (1) plus
		// NETWORK_WIFI (2).
		game.findViewById(ScreenMetrics.getViewId(game, "btndown")).performClick();
		assertEquals(Uri.parse("http://ads.example:18088/apk/bird.apk"), lastDownload().getUri());
		assertEquals(3, lastDownload().getAllowedNetworkTypes());
		assertTrue(Device.event("1001", "6"));
	}

	@Test
	public void pushShowsANotificationThatOpensTheGame() throws Exception {
		// Unlocking makes the SDK start a service with "from" set to 0; Robolectric doesn't run
		// that service, so the test calls onHandleIntent itself.
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		assertTrue(Device.idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(0, start.getIntExtra("from", -1));
		Robolectric.buildIntentService(RockAdService.class, start).create().get().onHandleIntent(start);
		// Expects a 36-character uuid, followed by the ids from setUp.
		assertTrue(StandInServer.last("/api/push").matches(".*uuid=[-0-9a-f]{36}&cid=c2&appid=app2"));

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// The notification's pending intent carries type "0"; opening it reports ("1002", "8").
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("0", open.getStringExtra("type"));
		GameInfoActivity game = openGame(open);
		assertTrue(Device.event("1002", "8"));

		game.findViewById(ScreenMetrics.getViewId(game, "btndown")).performClick();
		// This game's download first shows a message suggesting Wi-Fi for a large file; the
		// positive button limits the download to NETWORK_WIFI and reports ("1002", "9").
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("由于文件较大,建议在wifi环境下下载!", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before the download is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DownloadManager.Request.NETWORK_WIFI, lastDownload().getAllowedNetworkTypes());
		assertTrue(Device.event("1002", "9"));
	}

	@Test
	public void aLargeGameOverMobileDataMayGoOnAnyNetwork() throws Exception {
		Intent open = new Intent(app, GameInfoActivity.class);
		AdWallManager.showAdWall(activity);
		// Waits for the wall's two games, then opens the second one, racer, as the wall would,
		// with type "2".
		Device.idleUntil(() -> AdWallManager.games.size() == 2);
		open.putExtra("game", AdWallManager.games.get(1)).putExtra("type", "2");
		GameInfoActivity game = openGame(open);
		game.findViewById(ScreenMetrics.getViewId(game, "btndown")).performClick();
		// The negative button lets the download use any network, which is 3.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.parse("http://ads.example:18088/apk/racer.apk"), lastDownload().getUri());
		assertEquals(3, lastDownload().getAllowedNetworkTypes());
	}

	@Test
	public void shieldPushOrMissingIdsStopThePush() throws Exception {
		// With push shielded, handling the start intent sends no push request.
		RmcAd.ShieldPush(app, true);
		Intent start = new Intent(app, RockAdService.class).putExtra("from", 0);
		Robolectric.buildIntentService(RockAdService.class, start).create().get().onHandleIntent(start);
		assertNull(StandInServer.last("/api/push"));

		// Clears DownloadHelper's static appId and channelId and the saved "appid"; after that,
		// unlocking starts no service at all.
		for (String id : new String[] { "appId", "channelId" }) {
			Field field = DownloadHelper.class.getDeclaredField(id);
			field.setAccessible(true);
			field.set(null, null);
		}
		app.getSharedPreferences("_ROCK_SP_", Context.MODE_PRIVATE).edit().remove("appid").commit();
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Device.settle();
		assertNull(shadowOf(app).peekNextStartedService());
	}

	@Test
	public void aCompletedDownloadIsInstalledFromRock() throws Exception {
		DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://ads.example:18088/apk/bird.apk"));
		// A download into the public /rock/ directory is marked successful, and its completion
		// broadcast must open the apk at that path for install.
		request.setDestinationInExternalPublicDir("/rock/", "bird.apk");
		long id = downloads.enqueue(request);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		assertTrue(Device.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(ScreenMetrics.getSdcardPath() + "/rock/bird.apk", install.getData().getPath());
	}
}
