/*
 * Bound to the main looper, so message 0 posted from the loading thread starts AdWallActivity on
 * the UI thread, using the activity stored in AdWallManager.
 */
package com.dravora.adsdk.wall;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 
 * 查询获取游戏列表线程Handler
 * 
 */
final class AdWallHandler extends Handler {

	AdWallHandler() {
		super(Looper.getMainLooper());
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			Intent intent = new Intent(AdWallManager.activity,
					AdWallActivity.class);
			AdWallManager.activity.startActivity(intent);
		}
	}
}
