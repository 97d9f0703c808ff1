/*
 * The listener gets null both for any status other than exactly 200 and for any exception, so it
 * can't tell a refused request from a failed one; the constructor's context is not kept.
 */
package com.dravora.net;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dravora.adsdk.ScreenMetrics;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * GETs a url off the UI thread and hands the body to the listener on the UI thread.
 */
public class HttpTask extends AsyncTask<String, Integer, String> {
	private ResponseListener listener;

	public HttpTask(Context context) {
	}

	/**
	 * The listener is stored before execute because onPostExecute reads it; an AsyncTask runs only
	 * once, so a second fetchUrl on the same instance throws IllegalStateException.
	 */
	public void fetchUrl(ResponseListener listener, String url) {
		this.listener = listener;
		execute(url);
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpResponse response = ScreenMetrics.httpGet(urls[0]);
			if (response.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			Log.e("rock", "请求失败 " + urls[0], e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String body) {
		listener.onResponse(body);
	}
}
