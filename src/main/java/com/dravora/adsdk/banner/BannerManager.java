/*
 * Static coordinator for a single banner. showBannerAd stores the view and a logger, then calls
 * init, which runs getBannerAdInfo through an AsyncTask on the main thread or a runnable posted to
 * the main looper. getBannerAdInfo builds a query with user, channel and app ids and fetches it
 * through HttpTask. The response handler fills bannerAd and messages handler, which calls
 * adView.showBanner. All state is static, so one view and one ad session are shared by every
 * caller.
 */
package com.dravora.adsdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.model.AdSession;
import com.dravora.logging.Logger;
import com.dravora.net.HttpTask;
import com.dravora.register.LogFactory;
import com.dravora.register.UserRegistrar;

public class BannerManager {
	static Handler handler = new BannerHandler();
	public static AdView adView;
	public static final String BANNERURL = "http://ads.example:18088/api/pushbanner";
	public static UserRegistrar logger;
	public static AdSession bannerAd = null;
	public static HttpTask httpTask;

	// get banner ad
	public static void getBannerAdInfo(Context context) {
		// When DownloadHelper's readiness check fails, no request is made and bannerAd keeps
		// whatever it held before.
		if (!DownloadHelper.isEnvironmentReady(context)) {
			Log.d("rock", "前置请求不通过,请求终止");
			return;
		}
		StringBuilder url = new StringBuilder();
		url.append(BANNERURL);
		String uid = UserRegistrar.getSavedUuid(context);
		url.append("?uuid=").append(uid);
		url.append("&cid=").append(DownloadHelper.getChannelId(context));
		url.append("&appid=").append(DownloadHelper.getAppId(context));
		// An earlier fetch is cancelled before a new task replaces it, so only the latest
		// request's task is kept in httpTask.
		if (httpTask != null) {
			httpTask.cancel(true);
		}
		httpTask = new HttpTask(context);
		httpTask.fetchUrl(new BannerResponseHandler(context), url.toString());
	}

	public static void init(Context context) {
		// Comparing loopers tells whether the caller is on the main thread; other threads post the
		// runnable to the main looper instead of starting the AsyncTask themselves.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger.logError("rock", "new QueryAdTask(context).execute()");
			new AdQueryTask(context).execute();
		} else {
			Logger.logError("rock", "new QueryAdRunnable(context))");
			new Handler(Looper.getMainLooper()).post(new AdQueryRunnable(
					context));
		}
	}

	public static void showBannerAd(Context context, AdView adView) {
		logger = LogFactory.getLogger(context,
				DownloadHelper.getAppId(context),
				DownloadHelper.getChannelId(context));
		BannerManager.adView = adView;
		init(context);
	}

}
