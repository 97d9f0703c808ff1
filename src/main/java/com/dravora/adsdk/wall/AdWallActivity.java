/*
 * Shows the game wall list. onCreate inflates the layout and finds the list by resource name
 * through ScreenMetrics, then attaches a GameListAdapter and a GameItemClickListener, both of
 * which read AdWallManager.games. The inflater must be set before the adapter is created, because
 * the adapter inflates every row with it.
 */
package com.dravora.adsdk.wall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravora.adsdk.ScreenMetrics;

public class AdWallActivity extends Activity {

	LayoutInflater inflater;

	private GameListAdapter adapter;
	private ListView listView;

	/**
	 * The public View-parameter signature lets a layout bind this as an onClick handler that
	 * closes the screen.
	 */
	public void goback(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int aId = ScreenMetrics.getLayoutId(this, "activity_gamelist_rock");
		setContentView(aId);

		this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listView = (ListView) findViewById(ScreenMetrics.getViewId(this,
				"listview"));

		adapter = new GameListAdapter(this);
		listView.setAdapter(adapter);
		AdapterView.OnItemClickListener onItemClickListener = new GameItemClickListener(
				this);
		listView.setOnItemClickListener(onItemClickListener);
	}

}
