package com.dravora.adsdk.wall;

import android.widget.Button;
import android.widget.TextView;

import com.dravora.adsdk.view.img.SmartImageView;

final class ViewHolder {
	SmartImageView icon;
	TextView name, down, size, tips;
	Button button;

	ViewHolder(GameListAdapter adapter) {
	}
}
