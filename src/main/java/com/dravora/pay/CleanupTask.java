/*
 * Background task that calls PaySync.syncLogout with the stored context off the UI thread.
 * doInBackground delegates to cleanup, which returns null because the task produces no result.
 */
package com.dravora.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.dravora.pay.sync.PaySync;

class CleanupTask extends AsyncTask<Void, Integer, Void> {
    private final Context context;


    CleanupTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return cleanup(params);
    }

    protected Void cleanup(Void... params) {
        PaySync.syncLogout(context);
        return null;
    }
}
