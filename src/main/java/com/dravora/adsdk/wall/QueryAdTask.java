/*
 * Runs AdWallManager.loadAdWall on an AsyncTask worker thread, keeping the network fetch off the
 * UI thread. showAdWall uses it when it is called on the main thread.
 */
package com.dravora.adsdk.wall;

import android.content.Context;
import android.os.AsyncTask;

/**
 * 
 * 查询获取游戏列表线程
 * 
 */
public final class QueryAdTask extends AsyncTask {

	private Context context = null;

	public QueryAdTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// 正式处理广告
		AdWallManager.loadAdWall(context);

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
