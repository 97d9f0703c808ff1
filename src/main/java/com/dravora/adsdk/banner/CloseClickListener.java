/*
 * Hides the banner on a close tap, leaving its views and BannerManager.bannerAd untouched.
 */
package com.dravora.adsdk.banner;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private AdView adView;

	CloseClickListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onClick(View v) {
		adView.setVisibility(View.GONE);
	}
}
