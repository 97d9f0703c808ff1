/*
 * Banner container that starts hidden, sizes itself from AdSize for the current screen, and in its
 * constructor registers itself with BannerManager, which starts the ad request. When a response
 * arrives, showBanner builds its children: an outer layout holding the ad image at full banner
 * size and a close button pinned top right. It then attaches the click and close listeners and
 * makes the banner visible.
 */
package com.dravora.adsdk.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravora.adsdk.ScreenMetrics;
import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.view.img.SmartImageView;
import com.dravora.logging.Logger;

public class AdView extends RelativeLayout {

	/**
	 * Package-visible so the click listeners can use it for toasts, package lookups and starting
	 * activities.
	 */
	Context context;
	private int width;
	private int height;
	public static int windowWidth;
	public static int windowHeight;
	private AdSize adSize;

	private SmartImageView adImage = null;

	public AdView(Context context, AdSize adSize) {
		super(context);
		this.context = context;
		this.adSize = adSize;
		this.setVisibility(View.GONE);

		// banner size fitted to this screen
		width = adSize.resizeWidth(context);
		height = adSize.resizeHeight(context);

		Logger.logError("rock", "初始化:" + width + "   " + height);
		adImage = new SmartImageView(this.context);
		DownloadHelper.initDownloadManager(context);
		// Passing this view makes it the target of BannerManager.adView, which BannerHandler later
		// calls showBanner on.
		BannerManager.showBannerAd(context, this);
	}

	/**
	 * Only GONE and VISIBLE are applied; any other value, such as INVISIBLE, leaves the visibility
	 * unchanged.
	 */
	public void setAdViewVisibility(int visibility) {
		if (View.GONE == visibility) {
			this.setVisibility(View.GONE);
		} else if (visibility == View.VISIBLE) {
			this.setVisibility(View.VISIBLE);
		}
	}

	public void showBanner() {
		this.removeAllViews();

		RelativeLayout relativeLayoutOuter = new RelativeLayout(context);
		this.addView(relativeLayoutOuter, new RelativeLayout.LayoutParams(width,
				height));

		LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(0, 0, 0, 0);
		// The image URL comes from BannerManager.bannerAd, so showBanner may only run after a
		// response has filled that session.
		adImage.setImageUrl(BannerManager.bannerAd.getImageUrl());
		relativeLayoutOuter.addView(adImage, params);

		RelativeLayout.LayoutParams cReParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cReParams.alignWithParent = true;
		cReParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cReParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// With both rules set, the close button sits at the right edge, 5 px below the top of the
		// banner.
		cReParams.setMargins(0, 5, 0, 0);

		ImageView close = new ImageView(context);
		close.setBackgroundResource(ScreenMetrics.getDrawableId(context,
				"rock_close"));
		relativeLayoutOuter.addView(close, cReParams);

		close.setOnClickListener(new CloseClickListener(this));

		adImage.setOnClickListener(new AdClickListener(this));
		this.setVisibility(View.VISIBLE);
	}

}
