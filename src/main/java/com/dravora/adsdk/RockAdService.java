/*
 * Runs ad work off the main thread as an IntentService. Each request carries an int "from" extra
 * and is dropped unless DownloadHelper reports the environment ready. Only from 0, as sent by
 * StartServiceTask, shows a push ad.
 */
package com.dravora.adsdk;

import android.app.IntentService;
import android.content.Intent;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.push.PushManager;
import com.dravora.logging.Logger;

public class RockAdService extends IntentService
{
	
	public RockAdService()
	{
		super("RockAdService");
		Logger.logError("rock", "ad service");
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		Logger.logDebug("rock", " ----> onCreate() in thread id: "
				+ Thread.currentThread().getId());
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		Logger.logDebug("rock", "服务请求");
		// getExtras() is null when the intent has no extras, so every caller must set from.
		int from=intent.getExtras().getInt("from");
		if (!DownloadHelper.isEnvironmentReady(this))
		{
			Logger.logDebug("rock", "前置请求不通过,请求终止");
			return;
		}
		Logger.logError("rock","adservice from:"+from);
		if(from==0)  //开启service 的入口
		{
			PushManager.showPushAd(this);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

}
