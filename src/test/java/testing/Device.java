package testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import com.dravora.adsdk.RmcAd;
import com.dravora.register.UserRegistrar;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSmsManager;

import standin.StandInServer;

/** The device as the program finds it: an SD card mounted, the stand-in server up, the radio ready. */
public class Device {
	public static void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandInServer.start();
		StandInServer.REQUESTS.clear();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** Waits for the SMS the program sends; its sent intent is the radio's report. */
	public static ShadowSmsManager.TextSmsParams sentSms() throws InterruptedException {
		idleUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	/** Waits for an event of this game and type at the ad server's /api/log, with the device's uuid and ids. */
	public static boolean event(String gid, String type) throws InterruptedException {
		String uuid = "uuid=" + UserRegistrar.getSavedUuid(RuntimeEnvironment.getApplication());
		return idleUntil(() -> StandInServer.REQUESTS.stream().anyMatch(r -> r.startsWith("GET /api/log ")
				&& Arrays.asList(r.split(" ", 3)[2].split("&")).containsAll(Arrays.asList(uuid, "gid=" + gid, "type=" + type,
						"cid=" + RmcAd.getCid(RuntimeEnvironment.getApplication()), "appid=" + RmcAd.getAppid(RuntimeEnvironment.getApplication())))));
	}

	/** Installs a launchable package, as the user's phone would have it. */
	public static void install(String packageName) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		pm.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Puts an APK into /rock/ on the SD card, as a finished download does. */
	public static File cache(String fileName) throws IOException {
		File apk = new File(Environment.getExternalStorageDirectory(), "rock/" + fileName);
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		return apk;
	}

	/** Whether a log line holds this text. */
	public static boolean logged(String text) {
		return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
	}

	/** Runs the main looper until the condition holds, at most 10 seconds. */
	public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** Runs the main looper for a second, for what should not happen to have its chance. */
	public static void settle() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the server to get a request to this path; returns it or null. */
	public static String request(String path) throws InterruptedException {
		idleUntil(() -> StandInServer.last(path) != null);
		return StandInServer.last(path);
	}

	/** Whether a shown TextView in the tree holds this text. */
	public static boolean shows(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
			return true;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text))
				return true;
		}
		return false;
	}

	public static String tree(View view, String indent) {
		StringBuilder out = new StringBuilder(indent + view.getClass().getSimpleName()
				+ (view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " GONE" : " INVISIBLE")
				+ (view.getId() > 0 ? " id=" + view.getResources().getResourceEntryName(view.getId()) : "")
				+ " " + view.getWidth() + "x" + view.getHeight() + " at " + view.getLeft() + "," + view.getTop()
				+ (view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " image" : "")
				+ (view.getBackground() != null ? " background" : "") + "\n");
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(tree(((ViewGroup) view).getChildAt(i), indent + "  "));
		}
		return out.toString();
	}
}
