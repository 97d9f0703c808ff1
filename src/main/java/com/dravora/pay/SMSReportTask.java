/*
 * Background task that sends an SMS payment's order fields and PayResult to
 * PaySync.syncPaymentResult, with the pay type sent as the string "9".
 */
package com.dravora.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.dravora.pay.sync.PaySync;

class SMSReportTask extends AsyncTask<Void, Integer, Void> {
    final SMSResultHandler handler;
    private final Context context;
    private final Order order;
    private final PayResult result;

    SMSReportTask(SMSResultHandler handler, Context context, Order order, PayResult result) {
        this.handler = handler;
        this.context = context;
        this.order = order;
        this.result = result;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return reportSms(params);
    }

    protected Void reportSms(Void... params) {
        // The timestamp is read here on the background thread, so it records when the task runs,
        // not when it was created.
        PaySync.syncPaymentResult(context, order.getUserId(), order.getOrderNo(), order.getSubject(), order.getDescription(),
                String.valueOf(order.getTotalFee()), result.getErrMsg(), String.valueOf(9), result.getReturnCode(), result.getResult(), System.currentTimeMillis());
        return null;
    }
}
