/*
 * Handles the download button on the game detail screen by picking one of four actions in priority
 * order. If the click URL is already downloading, it shows a toast. If the package is installed,
 * it launches the app. If the APK is cached in the rock folder, it opens the installer. Otherwise
 * it starts a download and reports an event whose code depends on the activity's type.
 */
package com.dravora.adsdk;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.logging.Logger;

import java.io.File;

final class DownloadClickListener implements View.OnClickListener
{
	/**
	 * Reads the activity's package-private gameInfo, fileName, type and stats fields, all set in
	 * its onCreate.
	 */
	private GameInfoActivity activity;

	DownloadClickListener(GameInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Initialised on every click, as onCreate also does, before any of the helper's state
		// queries below.
		DownloadHelper.initDownloadManager(activity);
		if (DownloadHelper.isDownloading(activity.gameInfo.getClickUrl()))
		{
			Toast.makeText(activity, "下载<<" + activity.gameInfo.getName() + ">>", Toast.LENGTH_SHORT).show();
		} else if (DownloadHelper.isPackageInstalled(activity, activity.gameInfo.packageName))
		{
			PackageManager pm = activity.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(activity.gameInfo.packageName);
			activity.startActivity(intent);
		} else if (DownloadHelper.isFileCached(activity.fileName))
		{
			Intent install = new Intent();
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			install.setAction(Intent.ACTION_VIEW);
			Uri data = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/rock/" + activity.fileName));
			install.setDataAndType(data, "application/vnd.android.package-archive");
			activity.startActivity(install);
		} else
		{
			String url = activity.gameInfo.clickUrl;
			String fileName = activity.fileName;
			String title = activity.gameInfo.getName();
			DownloadHelper.downloadFile(url, fileName, title, activity,activity.gameInfo.size);
			Toast.makeText(activity, "下载<<" + activity.gameInfo.getName() + ">>", Toast.LENGTH_SHORT).show();
			// Each type sends its own event code: "1" sends 3, "0" sends 9 and "2" sends 6. Any
			// other type, including the empty string onCreate substitutes for a missing extra,
			// reports nothing.
			if (activity.type.equals("1"))
			{
				DownloadHelper.reportEvent(activity.gameInfo.gameId, activity.stats.getSavedUuid(activity), RmcAd.getAppid(activity), RmcAd.getCid(activity), "3");
			} else if (activity.type.equals("0"))
			{
				Logger.logDebug("rock", "发送下载日志:");
				DownloadHelper.reportEvent(activity.gameInfo.gameId, activity.stats.getSavedUuid(activity), RmcAd.getAppid(activity), RmcAd.getCid(activity), "9");
			} else if (activity.type.equals("2"))
			{
				Logger.logDebug("rock", "发送下载日志:");
				DownloadHelper.reportEvent(activity.gameInfo.gameId, activity.stats.getSavedUuid(activity), RmcAd.getAppid(activity), RmcAd.getCid(activity), "6");
			}
		}
	}
}
