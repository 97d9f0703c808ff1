/*
 * Opens GameInfoActivity for a tapped row. It passes the matching AdInfo as the serializable extra
 * game, together with type 2.
 */
package com.dravora.adsdk.wall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravora.adsdk.GameInfoActivity;
import com.dravora.logging.Logger;

final class GameItemClickListener implements AdapterView.OnItemClickListener {

	private AdWallActivity activity;

	GameItemClickListener(AdWallActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view,
			final int position, long id) {
		Logger.logDebug("rock", "   点击了  " + position);
		Intent intent = new Intent(activity, GameInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "2");
		// The position indexes the shared list directly, because GameListAdapter shows that same
		// list in the same order.
		bundle.putSerializable("game", AdWallManager.games.get(position));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
