/*
 * Message 0 shows the banner on BannerManager.adView; any other code does nothing.
 */
package com.dravora.adsdk.banner;

import android.os.Handler;
import android.os.Message;

final class BannerHandler extends Handler {
	public final void handleMessage(Message msg) {
		if(msg.what == 0) {
			BannerManager.adView.showBanner();
		}
	}
}
