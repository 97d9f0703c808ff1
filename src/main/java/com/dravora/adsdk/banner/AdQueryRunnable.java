/*
 * Runs the banner ad request with its context; BannerManager.init posts it to the main looper.
 */
package com.dravora.adsdk.banner;

import android.content.Context;

public final class AdQueryRunnable implements Runnable {
	private Context context = null;

	public AdQueryRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		BannerManager.getBannerAdInfo(context);
	}
}
