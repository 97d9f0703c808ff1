/*
 * Stand-in for DataEye's analytics agent (not served by any registry): it only logs each call.
 */
package com.dataeye;

import android.content.Context;
import android.util.Log;

public class DCAgent {
	public static void initConfig(Context context, String appId, String channelId) {
		Log.i("DataEye", "initConfig appId=" + appId + " channelId=" + channelId);
	}

	public static void onResume(Context context) {
		Log.i("DataEye", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i("DataEye", "onPause " + context.getClass().getSimpleName());
	}
}
