package com.dravora.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.dravora.pay.sync.PaySync;

/**
 * Calls PaySync.syncLogin in the background with the given order number and type; nothing is
 * returned to the caller.
 */
class ReportStatusTask extends AsyncTask<Void,Integer,Void>
{

	private final Context context;
	private final String orderNo;
	private final int type;

	ReportStatusTask(Context context, String orderNo, int type) {

		this.context = context;
		this.orderNo = orderNo;
		this.type = type;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return reportStatus(params);
	}

	protected Void reportStatus(Void ... params) {
		 PaySync.syncLogin( context, orderNo, type);
		return null;
	}
}
