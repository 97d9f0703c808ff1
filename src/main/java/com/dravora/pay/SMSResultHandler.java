/*
 * Turns a message from the SMS send into a PayResult that carries the message's order. It gives
 * the result to the callback, then starts an SMSReportTask to report it.
 */
package com.dravora.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class SMSResultHandler implements Handler.Callback {
    private final SMSPayCallback callback;
    private final Context context;

    SMSResultHandler(SMSPayCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Order order = (Order) msg.obj;
        assert order != null;
        PayResult result = new PayResult();
        // A what of 1 sets success and 2 sets failure; any other value leaves the result as new
        // PayResult() made it.
        switch (msg.what) {
            case 1:
                result.setResult(PayResult.SUCCESS);
                break;
            case 2:
                result.setResult(PayResult.FAILURE);
                break;

        }
        result.setOrder(order);
        callback.onResult(result);
        new SMSReportTask(this, context, order, result).execute();

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
