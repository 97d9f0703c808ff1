/*
 * Binds each entry of AdWallManager.games to a list row. A row is inflated only when no view is
 * offered for reuse, and a ViewHolder in its tag keeps the child views and the button's original
 * background. Every bind resets the button to the download state. It then switches the button to
 * install or launch depending on the cached file and the installed packages, and attaches a new
 * DownloadClickListener.
 */
package com.dravora.adsdk.wall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dravora.adsdk.ScreenMetrics;
import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.model.AdInfo;
import com.dravora.adsdk.view.img.SmartImageView;

final class GameListAdapter extends BaseAdapter {

	AdWallActivity activity;

	GameListAdapter(AdWallActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return AdWallManager.games.size();
	}

	public final Object getItem(int position) {
		return AdWallManager.games.get(position);
	}

	public final long getItemId(int position) {
		// The position serves as the id, since entries carry no numeric id.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		AdInfo adInfo = AdWallManager.games.get(position);
		if (convertView == null) {
			int layoutId = ScreenMetrics.getLayoutId(activity,
					"rock_gamelist_item");
			convertView = activity.inflater.inflate(layoutId, null);
			final ViewHolder viewHolder = new ViewHolder(this);
			viewHolder.icon = (SmartImageView) convertView
					.findViewById(ScreenMetrics.getViewId(activity, "icon"));
			viewHolder.name = (TextView) convertView
					.findViewById(ScreenMetrics.getViewId(activity, "name"));
			viewHolder.down = (TextView) convertView
					.findViewById(ScreenMetrics.getViewId(activity, "down"));
			viewHolder.size = (TextView) convertView
					.findViewById(ScreenMetrics.getViewId(activity, "size"));
			viewHolder.button = (Button) convertView
					.findViewById(ScreenMetrics.getViewId(activity, "btndown"));
			viewHolder.tips = (TextView) convertView.findViewById(ScreenMetrics
					.getViewId(activity, "tips"));
			// Saved so that a reused row whose button was given the install background can be
			// restored to the original.
			viewHolder.background = viewHolder.button.getBackground();
			convertView.setTag(viewHolder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.icon.setImageUrl(adInfo.getIconUrl());

		holder.name.setText(adInfo.getName());
		holder.down.setText(adInfo.getDownloadCount() + "次下载");
		holder.size.setText(adInfo.getSize() + "M");
		holder.tips.setText(adInfo.getSubtitle());
		// The reset comes first because a recycled row may still show another entry's install or
		// launch state.
		holder.button.setText("下载");
		holder.button.setBackgroundDrawable(holder.background);
		// 当游戏已存在安装包时，按钮显示安装
		String apkUrl = adInfo.getClickUrl();
		String[] urls = apkUrl.split("/");
		// The file name is the last path segment of the click URL; for example, a URL ending in
		// /files/game.apk gives game.apk. DownloadClickListener looks for the cached file under
		// the same name.
		final String fileName = urls[urls.length - 1];
		DownloadHelper.initDownloadManager(activity);
		if (!DownloadHelper.isDownloading(adInfo.getClickUrl())
				&& DownloadHelper.isFileCached(fileName)) {
			holder.button.setText("安装");
			int drawId = ScreenMetrics.getDrawableId(activity,
					"rock_android_shape_install");
			holder.button.setBackgroundResource(drawId);
		}
		// 当应用安装时，按钮显示启动
		if (DownloadHelper.isPackageInstalled(activity, adInfo.packageName)) {
			holder.button.setText("启动");
		}
		View.OnClickListener downloadClickListener = new DownloadClickListener(
				this, adInfo, fileName);
		holder.button.setOnClickListener(downloadClickListener);
		return convertView;
	}
}
