/*
 * Reacts to two system broadcasts, but only once an app ID and a channel ID have been saved. On
 * device unlock it schedules StartServiceTask to start RockAdService after 5 ms. When a
 * DownloadManager download finishes successfully, it opens the system package installer on the
 * matching file in the external storage rock folder.
 */
package com.dravora.adsdk;

import android.app.DownloadManager;
import android.app.DownloadManager.Query;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dravora.adsdk.download.DownloadHelper;

import java.io.File;
import java.util.Timer;

public class AdReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		// Both IDs are stored by RmcAd.init; until then every broadcast is ignored here.
		if (ScreenMetrics.isEmpty(DownloadHelper.getAppId(context)) || ScreenMetrics.isEmpty(DownloadHelper.getChannelId(context)))
		{
			return;
		}
		final String action = intent.getAction();
		if (action.equals(Intent.ACTION_USER_PRESENT))
		{
			Timer startServiceTimer = new Timer();
			startServiceTimer.schedule(new StartServiceTask(this, context), 5L);
		} else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action))
		{
			DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			Query query = new Query();
			query.setFilterById(downId);
			Cursor c = dm.query(query);
			// No row means DownloadManager does not know this download ID, so the cursor is closed
			// and nothing is installed.
			if (!c.moveToFirst())
			{
				c.close();
				return;
			}
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			if (DownloadManager.STATUS_SUCCESSFUL == status)
			{
				String apkFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
				String[] urls = url.split("/");
				String filename = urls[urls.length - 1];
				File curr = new File(ScreenMetrics.getSdcardPath() + "/rock/" + filename);
				Intent install = new Intent();
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setAction(Intent.ACTION_VIEW);
				Uri data = Uri.fromFile(curr);
				install.setDataAndType(data, "application/vnd.android.package-archive");
				context.startActivity(install);
			}
			c.close();
		}
	}
}
