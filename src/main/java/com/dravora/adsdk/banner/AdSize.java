package com.dravora.adsdk.banner;

import android.content.Context;

import com.dravora.adsdk.ScreenMetrics;

/**
 * A banner's size on this screen: FIT_SCREEN spans the screen's short side at the banner's 320x50
 * proportions.
 */
public class AdSize {
	public static final AdSize FIT_SCREEN = new AdSize(320, 50);

	private final int width;

	private final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int resizeWidth(Context context) {
		return ScreenMetrics.create(context).getShortSide();
	}

	public int resizeHeight(Context context) {
		return resizeWidth(context) * height / width;
	}
}
