/*
 * Handles a row's button tap by choosing the first action that applies. If the click URL is
 * already downloading, it shows a toast. If the package is installed, it launches the app. If the
 * APK is cached, it opens the installer. Otherwise it starts a download. Because of this order, an
 * installed app is launched even when its APK is still cached.
 */
package com.dravora.adsdk.wall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.model.AdInfo;

import java.io.File;

final class DownloadClickListener implements
		android.view.View.OnClickListener {
	private GameListAdapter adapter;
	private final AdInfo adInfo;
	private final String fileName;

	DownloadClickListener(GameListAdapter adapter, AdInfo adInfo,
			String fileName) {
		this.adapter = adapter;
		this.adInfo = adInfo;
		this.fileName = fileName;
	}

	@Override
	public final void onClick(View v) {
		// Sets up DownloadHelper with the activity before the status checks below, as getView also
		// does.
		DownloadHelper.initDownloadManager(adapter.activity);
		if (DownloadHelper.isDownloading(adInfo.getClickUrl())) {
			Toast.makeText(adapter.activity, "正在下载<<" + adInfo.getName() + ">>", Toast.LENGTH_SHORT)
					.show();
		} else if (DownloadHelper.isPackageInstalled(adapter.activity,
				adInfo.packageName)) {
			PackageManager pm = adapter.activity.getPackageManager();
			Intent intent = pm
					.getLaunchIntentForPackage(adInfo.packageName);
			adapter.activity.startActivity(intent);
		} else if (DownloadHelper.isFileCached(fileName)) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			// The cached APK is read from the rock folder on external storage, under the file name
			// the adapter took from the click URL. NEW_TASK is added to the installer intent.
			intent.setDataAndType(
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory().getPath()
							+ "/rock/" + fileName)),
					"application/vnd.android.package-archive");
			adapter.activity.startActivity(intent);
		} else {
			DownloadHelper.downloadFile(adInfo.clickUrl, fileName,
					adInfo.getName(), adapter.activity,
					adInfo.size);
			Toast.makeText(adapter.activity, "正在下载<<" + adInfo.getName() + ">>", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
