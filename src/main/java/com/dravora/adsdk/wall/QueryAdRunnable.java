/*
 * Runs AdWallManager.loadAdWall on a plain thread. showAdWall uses it when it is called off the
 * main thread.
 */
package com.dravora.adsdk.wall;

import android.content.Context;

/**
 * 
 * 查询获取游戏列表线程
 * 
 */
public final class QueryAdRunnable implements Runnable {

	private Context context;

	public QueryAdRunnable(Context context) {
		this.context = context;
	}

	public final void run() {
		AdWallManager.loadAdWall(context);
	}
}
