/*
 * Entry point for host apps. init stores the app and channel IDs that the receiver, service and
 * detail screen read back, and ShieldPush saves a push on/off preference.
 */
package com.dravora.adsdk;

import android.content.Context;
import android.util.Log;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.prefs.PrefsStore;
import com.dravora.register.LogFactory;

public class RmcAd
{
	private static RmcAd instance=null;
	public static void init(Context ctx,String appid,String cid)
	{
		DownloadHelper.saveIds(ctx, appid, cid);
		LogFactory.getLogger(ctx, appid, cid);
	}
	
	public static RmcAd getInstance()
	{
		
		if(instance==null)
		{
			instance=new RmcAd();
		}
		return instance;
	}
	
	public static String getAppid(Context ctx)
	{
		return DownloadHelper.getAppId(ctx);
	}
	
	public static String getCid(Context ctx)
	{
		return DownloadHelper.getChannelId(ctx);
	}
	
	private RmcAd()
	{
		
	}
	
	public static void ShieldPush(Context ctx,boolean flag)
	{
		Log.i("rock","设置push 为:"+flag);
		// Stored as the boolean key pushoff in the _ROCK_SP_ preference set.
		PrefsStore.getInstance(ctx).putBoolean("_ROCK_SP_", "pushoff", flag);
	}
}
