/*
 * Handles a tap on the banner image by hiding the banner and then picking one of three paths for
 * the advertised app: launch it if the package is installed, open the package installer on the
 * cached APK if the file exists, or start a download and report it. All ad data is read from the
 * shared BannerManager.bannerAd, so a response must have set that session before any click
 * arrives.
 */
package com.dravora.adsdk.banner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dravora.adsdk.RmcAd;
import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.logging.Logger;
import com.dravora.register.UserRegistrar;

import java.io.File;

final class AdClickListener implements View.OnClickListener {
	private AdView adView;

	AdClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onClick(View v) {
		Logger.logError("rock", "id:" + BannerManager.bannerAd.getInfo().gameId);
		adView.setVisibility(View.GONE);
		String url = BannerManager.bannerAd.getInfo().getClickUrl();
		String[] urlname = url.split("/");
		// The file name is the last path segment of the click URL, for example
		// ".../files/game.apk" gives "game.apk", and it keys both the cache check and the
		// download.
		String name = urlname[urlname.length - 1];
		String packageName = BannerManager.bannerAd.getInfo().packageName;
		boolean downloading = DownloadHelper
				.isDownloading(BannerManager.bannerAd.getInfo().getClickUrl());
		// While a download for this URL is in progress, a tap only shows a toast with the ad name;
		// no second download or report is started.
		if (downloading) {
			Toast.makeText(adView.context,
					"下载<<" + BannerManager.bannerAd.getInfo().getName()
							+ ">>", Toast.LENGTH_SHORT).show();
			return;
		}
		// if installed, launch it
		if (DownloadHelper.isPackageInstalled(adView.context, packageName)) {
			PackageManager pm = adView.context.getPackageManager();
			Intent i = pm.getLaunchIntentForPackage(packageName);
			adView.context.startActivity(i);
			// if downloaded and not installed, install it
		} else {
			boolean fileExisted = DownloadHelper.isFileCached(name);
			if (fileExisted) {
				Intent i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setAction(Intent.ACTION_VIEW);
				// The APK path is the external storage root plus "/rock/" plus the file name taken
				// from the URL.
				Uri uri = Uri.fromFile(new File(Environment
						.getExternalStorageDirectory().getPath()
						+ "/rock/" + name));
				i.setDataAndType(uri,
						"application/vnd.android.package-archive");
				adView.context.startActivity(i);
			} else {
				String sUrl = BannerManager.bannerAd.getInfo().clickUrl;
				String title = BannerManager.bannerAd.getInfo().getName();
				DownloadHelper.downloadFile(sUrl, name, title,
						adView.context,
						BannerManager.bannerAd.getInfo().size);
				Toast.makeText(adView.context,
						"下载<<" + BannerManager.bannerAd.getInfo().getName()
								+ ">>", Toast.LENGTH_SHORT).show();
				// report the download
				String gameId = BannerManager.bannerAd.getInfo().gameId;
				String uid = UserRegistrar.getSavedUuid(adView.context);
				String appid = RmcAd.getAppid(adView.context);
				String cid = RmcAd.getCid(adView.context);
				// A type "3" event is sent with the game, user, app and channel ids only on the
				// branch that starts a new download.
				String type = "3";
				DownloadHelper.reportEvent(gameId, uid, appid, cid, type);
			}
		}
	}

}
