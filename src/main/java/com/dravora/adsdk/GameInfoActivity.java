/*
 * Shows the details of one advertised game, passed in the intent as a serialized AdInfo under
 * "game". The screen lists the icon, name, download count, size, intro and a row of tag images,
 * plus a download button whose label reflects cached or installed state. Click handling lives in
 * DownloadClickListener, which reads this activity's package-private fields. On creation it also
 * reports a view event chosen by the optional "type" extra.
 */
package com.dravora.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravora.adsdk.download.DownloadHelper;
import com.dravora.adsdk.model.AdInfo;
import com.dravora.adsdk.view.img.SmartImageView;
import com.dravora.logging.Logger;
import com.dravora.register.LogFactory;
import com.dravora.register.UserRegistrar;

public class GameInfoActivity extends Activity
{
	/**
	 * Last segment of the click URL, used as the local APK name in the rock folder.
	 */
	String fileName;
	/**
	 * Never null after onCreate, because a missing extra becomes the empty string.
	 */
	String type;
	AdInfo gameInfo;
	private SmartImageView icon;
	private TextView nameView;
	private TextView downView;
	private TextView sizeView;
	private TextView infoView;
	private LinearLayout imageContainer;
	private Button downloadButton;
	UserRegistrar stats;

	/**
	 * Closes the screen; the View argument is ignored.
	 */
	public void goback(View view)
	{
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int id = ScreenMetrics.getLayoutId(this, "activity_gameinfo_rock");
		setContentView(id);
		gameInfo = (AdInfo) this.getIntent().getSerializableExtra("game");
		// split drops trailing empty strings, so a URL ending in / still yields its last non-empty
		// segment, e.g. .../files/app.apk/ gives app.apk.
		String[] urls = gameInfo.getClickUrl().split("/");
		fileName = urls[urls.length - 1];
		DownloadHelper.initDownloadManager(this);
		icon = (SmartImageView) findViewById(ScreenMetrics.getViewId(this, "icon"));
		nameView = (TextView) findViewById(ScreenMetrics.getViewId(this, "name"));
		downView = (TextView) findViewById(ScreenMetrics.getViewId(this, "down"));
		sizeView = (TextView) findViewById(ScreenMetrics.getViewId(this, "size"));
		infoView = (TextView) findViewById(ScreenMetrics.getViewId(this, "info"));
		imageContainer = (LinearLayout) findViewById(ScreenMetrics.getViewId(this, "img_container"));
		icon.setImageUrl(gameInfo.iconUrl);
		nameView.setText(gameInfo.getName());
		downView.setText(gameInfo.getDownloadCount() + "次下载");
		sizeView.setText(gameInfo.getSize() + "M");
		infoView.setText("\t\t" + gameInfo.getIntro());
		// Adds one SmartImageView per tag URL, each wrapping its content with 5 px margins on
		// every side.
		for (int i = 0; i < gameInfo.tags.size(); i++)
		{
			SmartImageView logo = new SmartImageView(GameInfoActivity.this);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			logo.setImageUrl(gameInfo.tags.get(i));
			p.setMargins(5, 5, 5, 5);
			imageContainer.addView(logo, p);
		}

		downloadButton = (Button) findViewById(ScreenMetrics.getViewId(this, "btndown"));
		if (!DownloadHelper.isDownloading(gameInfo.getClickUrl()) && DownloadHelper.isFileCached(fileName))
		{
			downloadButton.setText("安装");
			downloadButton.setBackgroundResource(ScreenMetrics.getDrawableId(this, "rock_android_shape_install"));
		}
		// Checked after the cached test, so an installed package's launch label overrides the
		// install label.
		if (DownloadHelper.isPackageInstalled(this, gameInfo.packageName))
		{
			downloadButton.setText("启动");
			downloadButton.setBackgroundResource(ScreenMetrics.getDrawableId(this, "rock_android_shape_install"));
		}
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		type = getIntent().getStringExtra("type");
		if (type == null)
		{
			type = "";
		}
		stats = LogFactory.getLogger(GameInfoActivity.this, DownloadHelper.getAppId(this), DownloadHelper.getChannelId(this));
		// Type "0" reports code 8 and "2" reports code 5, while "1" uses the separate
		// reportDownloadStart call; other values report nothing.
		if (type.equals("0"))
		{
			DownloadHelper.reportCustomEvent(gameInfo.gameId, stats.getSavedUuid(this), RmcAd.getAppid(this), RmcAd.getCid(this), "8");
		} else if (type.equals("1"))
		{
			Logger.logError("rock", " 进入详情:" + gameInfo.gameId);
			DownloadHelper.reportDownloadStart(gameInfo.gameId, stats.getSavedUuid(this), RmcAd.getAppid(this), RmcAd.getCid(this));
		} else if (type.equals("2"))
		{
			Logger.logError("rock", " 进入详情:" + gameInfo.gameId);
			DownloadHelper.reportCustomEvent(gameInfo.gameId, stats.getSavedUuid(this), RmcAd.getAppid(this), RmcAd.getCid(this), "5");
		}

	}

}
