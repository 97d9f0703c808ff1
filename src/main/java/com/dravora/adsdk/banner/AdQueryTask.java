/*
 * Runs the banner ad request in doInBackground, off the calling thread; BannerManager.init uses it
 * when called on the main thread, and the other hooks only call super.
 */
package com.dravora.adsdk.banner;

import android.content.Context;
import android.os.AsyncTask;

public final class AdQueryTask extends AsyncTask<Object, Object, Object> {

	private Context context = null;

	public AdQueryTask(Context context) {
		this.context = context;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		BannerManager.getBannerAdInfo(context);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
