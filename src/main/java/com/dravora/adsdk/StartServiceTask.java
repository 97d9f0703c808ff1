/*
 * Timer task that starts RockAdService with from set to 0, the value the service needs to show a
 * push ad; it keeps only the context.
 */
package com.dravora.adsdk;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

final class StartServiceTask extends TimerTask
{
	private Context context = null;

	public StartServiceTask(AdReceiver receiver, Context context)
	{

		this.context = context;
	}

	@Override
	public final void run()
	{
		Intent service = new Intent();
		service.putExtra("from", 0);
		service.setClass(context, RockAdService.class);
		context.startService(service);
	}
}
