/*
 * Parses the banner API's JSON reply into a new AdSession on BannerManager.bannerAd and asks
 * BannerManager.handler to show the banner. A status of "-1" stops processing. Otherwise the
 * "banner" object supplies the image URL, and the "game" object fills an AdInfo through
 * single-letter keys. A missing key or wrong type throws, and the catch block ends handling
 * without sending a show message.
 */
package com.dravora.adsdk.banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.model.AdInfo;
import com.dravora.adsdk.model.AdSession;
import com.dravora.logging.Logger;
import com.dravora.net.ResponseListener;

final class BannerResponseHandler implements ResponseListener {

	private final Context context;

	BannerResponseHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void onResponse(String response) {
		// Null or empty replies are dropped without logging or touching bannerAd.
		if (response == null || response.length() == 0)
			return;
		// 解析json的数据
		try {
			JSONObject jObj = new JSONObject(response);
			String status = jObj.optString("status", "");
			if (status.equals("-1")) {
				Logger.logDebug("rock", "getBannerAdInfo status = -1 通知行动终止");
				return;
			} else {
				boolean show = true;
				// bannerAd is replaced before any field is read, so if parsing throws partway the
				// shared session keeps only the fields set so far.
				BannerManager.bannerAd = new AdSession();
				JSONObject banner = jObj.getJSONObject("banner");
				// fails the parse when the banner has no bid
				banner.getString("bid");
				BannerManager.bannerAd.setImageUrl(banner.getString("url"));

				AdInfo info = new AdInfo();
				JSONObject game = jObj.getJSONObject("game");
				info.setGameId(game.getString("a"));
				info.setIconUrl(game.getString("b"));
				info.setSubtitle(game.getString("c"));
				info.setIntro(game.getString("d"));
				// Key "e" must be a JSON array of strings; an empty array gives an empty tag list.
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

				BannerManager.bannerAd.setInfo(info);
				Logger.logError(
						"rock",
						"存放之前的大小:"
								+ BannerManager.bannerAd.getInfo().getTags()
										.size());
				Logger.logError("rock", "banner 广告获取成功:" + response);
				// When the advertised package is already installed, no show message is sent,
				// although bannerAd still holds the parsed ad.
				if (DownloadHelper.isPackageInstalled(context, info.packageName)) {
					Logger.logError("rock", "用户安装了 该游戏 不推送广告");
					show = false;
				}
				if (show) {
					BannerManager.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logVerbose("rock", "数据错误  请求终止" + e.getMessage());
		}
	}
}
