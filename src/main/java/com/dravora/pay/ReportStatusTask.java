package com.dravora.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.dravora.pay.sync.PaySync;

/**
 * Calls PaySync.syncLogin in the background with the given account and type; nothing is
 * returned to the caller.
 */
class ReportStatusTask extends AsyncTask<Void,Integer,Void>
{

	private final Context context;
	private final String account;
	private final int type;

	ReportStatusTask(Context context, String account, int type) {

		this.context = context;
		this.account = account;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return reportStatus(params);
	}

	protected Void reportStatus(Void ... params) {
		 PaySync.syncLogin( context, account, type);
		return null;
	}
}
