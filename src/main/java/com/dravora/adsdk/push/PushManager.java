/*
 * Fetches one game for this device from the ad server and posts it as a notification that opens
 * GameInfoActivity when tapped. showPushAd stops early when "pushoff" is set. Otherwise it sends
 * the saved uuid, cid and appid as the query and copies the reply's "game" object, read from
 * one-letter keys, into an AdInfo. The request returns its body directly, so the call blocks the
 * thread that makes it. Any exception from the request or the parsing is logged and swallowed, so
 * the caller never learns of a failure.
 */
package com.dravora.adsdk.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dravora.adsdk.GameInfoActivity;
import com.dravora.adsdk.RmcAd;
import com.dravora.adsdk.download.SimpleHttpClient;
import com.dravora.adsdk.model.AdInfo;
import com.dravora.logging.Logger;
import com.dravora.register.UserRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送广告: 从广告服务器取一个游戏, 以通知展示, 点击打开游戏详情
 */
public class PushManager {
	public static final String PUSHURL = "http://ads.example:18088/api/push";

	public static void showPushAd(Context context) {
		// Push stays on until "pushoff" is stored as true in the "_ROCK_SP_" file, the same file
		// the uuid is kept in.
		if (context.getSharedPreferences("_ROCK_SP_", Context.MODE_PRIVATE).getBoolean("pushoff", false)) {
			Logger.logDebug("rock", "push 已关闭");
			return;
		}
		try {
			String json = new SimpleHttpClient(PUSHURL + "?uuid=" + UserRegistrar.getSavedUuid(context) + "&cid="
					+ RmcAd.getCid(context) + "&appid=" + RmcAd.getAppid(context)).execute();
			JSONObject jObj = new JSONObject(json);
			if (jObj.optString("status", "").equals("-1")) {
				Logger.logDebug("rock", "getPushAd status = -1 通知行动终止");
				return;
			}
			// getJSONObject and getString throw when a key is missing, so one absent field drops
			// the whole push without a notification.
			JSONObject game = jObj.getJSONObject("game");
			AdInfo info = new AdInfo();
			info.setGameId(game.getString("a"));
			info.setIconUrl(game.getString("b"));
			info.setSubtitle(game.getString("c"));
			info.setIntro(game.getString("d"));
			JSONArray tags = game.getJSONArray("e");
			List<String> list = new ArrayList<String>();
			for (int i = 0; i < tags.length(); i++) {
				list.add(tags.getString(i));
			}
			info.setTags(list);
			info.setName(game.getString("f"));
			info.setReserved(game.getString("g"));
			info.setSize(game.getString("h"));
			info.setClickUrl(game.getString("i"));
			info.setPackageName(game.getString("j"));
			info.setDownloadCount(game.getString("k"));

			Intent intent = new Intent(context, GameInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("game", info);
			intent.putExtra("type", "0");
			// Request code 0 and notification id 0 are fixed, so each push replaces the previous
			// notification and updates its pending intent's extras.
			PendingIntent pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(info.getName())
					.setContentText(info.getSubtitle()).setContentIntent(pending).setAutoCancel(true).build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logVerbose("rock", "数据错误  请求终止" + e.getMessage());
		}
	}
}
