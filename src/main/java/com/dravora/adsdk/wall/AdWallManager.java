/*
 * Loads the game wall list and opens its screen. showAdWall stores the calling activity and a
 * logger in static fields and clears games. It then runs loadAdWall off the main thread, through
 * QueryAdTask or a plain thread. loadAdWall fetches JSON, fills games, posts message 0 so that
 * AdWallHandler starts AdWallActivity, and then reports an event. The handler, the adapter and the
 * listeners all read these static fields.
 */
package com.dravora.adsdk.wall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dravora.adsdk.RmcAd;
import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.download.SimpleHttpClient;
import com.dravora.adsdk.model.AdInfo;
import com.dravora.logging.Logger;
import com.dravora.register.LogFactory;
import com.dravora.register.UserRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * SDK入口函数
 * 
 * 
 */
public class AdWallManager {

	public static final String SDKADWALLURL = "http://ads.example:18088/api/adwall";
	public static Activity activity;

	public static UserRegistrar logger;

	/**
	 * GameListAdapter and GameItemClickListener read this list by position. Each showAdWall clears
	 * it, and loadAdWall then fills it.
	 */
	public static List<AdInfo> games = new ArrayList<AdInfo>();

	private static Handler handler = new AdWallHandler();

	/**
	 * 拉取游戏墙广告列表，成功后通知打开游戏墙
	 */
	protected static void loadAdWall(Context context) {
		// 前置请求，如果不通过，则不执行后续操作
		if (!DownloadHelper.isEnvironmentReady(context)) {
			Log.d("rock", "前置请求不通过,请求终止");
			return;
		}
		// 正式处理广告
		try {
			String json = new SimpleHttpClient(SDKADWALLURL).execute();
			if (json == null || json.length() == 0) {
				return;
			}
			JSONObject jsonSrc = new JSONObject(json);
			int size = jsonSrc.optInt("size");
			// optInt also returns 0 when size is missing, so the list stays empty and the wall
			// does not open.
			if (size == 0) {
				Logger.logDebug("rock", "getAdWall  size = 0 通知行动终止");
				return;
			}
			JSONArray gameData = jsonSrc.getJSONArray("data");

			JSONObject jsonObj;
			// Every entry needs the keys a through k. If one key is missing, getString throws and
			// the catch ends the load. Entries parsed before it stay in games, and no message is
			// sent.
			for (int i = 0; i < gameData.length(); i++) {
				jsonObj = gameData.getJSONObject(i);
				AdInfo adInfo = new AdInfo();
				adInfo.setGameId(jsonObj.getString("a"));
				adInfo.setIconUrl(jsonObj.getString("b"));
				adInfo.setSubtitle(jsonObj.getString("c"));
				adInfo.setIntro(jsonObj.getString("d"));
				JSONArray ja = jsonObj.getJSONArray("e");
				List<String> tags = new ArrayList<String>();
				for (int x = 0; x < ja.length(); x++) {
					tags.add(ja.getString(x));
				}
				adInfo.setTags(tags);
				adInfo.setName(jsonObj.getString("f"));
				adInfo.setReserved(jsonObj.getString("g"));
				adInfo.setSize(jsonObj.getString("h"));
				adInfo.setClickUrl(jsonObj.getString("i"));
				adInfo.setPackageName(jsonObj.getString("j"));
				adInfo.setDownloadCount(jsonObj.getString("k"));
				games.add(adInfo);
			}
			Logger.logError("rock", "wall 广告获取成功:" + json);

			// Sent only after every entry has parsed, so AdWallActivity starts with the full list
			// already in games.
			handler.sendEmptyMessage(0);

			// 广告接口通知
			DownloadHelper.reportCustomEvent("0", UserRegistrar.getSavedUuid(context),
					RmcAd.getAppid(context), RmcAd.getCid(context), "4");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logVerbose("rock", "数据错误  请求终止" + e.getMessage());
		}

	}

	/**
	 * 显示游戏墙
	 */
	public static void showAdWall(Activity activity) {
		AdWallManager.activity = activity;
		logger = LogFactory.getLogger(activity, RmcAd.getAppid(activity), RmcAd.getCid(activity));
		games.clear();
		// 判断当前是否运行在主线程
		if (Looper.getMainLooper() == Looper.myLooper()) {
			Logger.logError("rock", "new QueryAdTask(context).execute()");
			new QueryAdTask(activity).execute();
		} else {
			Logger.logError("rock", "new QueryAdRunnable(context))");
			new Thread(new QueryAdRunnable(
					activity)).start();
		}
	}

}
