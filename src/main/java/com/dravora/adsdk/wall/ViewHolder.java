/*
 * Holds a row's child views and original button background, so GameListAdapter can rebind a reused
 * row without looking them up again.
 */
package com.dravora.adsdk.wall;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import com.dravora.adsdk.view.img.SmartImageView;

final class ViewHolder {
	SmartImageView icon;
	TextView name, down, size, tips;
	Button button;
	Drawable background;

	ViewHolder(GameListAdapter adapter) {
	}
}
