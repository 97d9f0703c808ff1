/*
 * Fetches an order number in the background. Then, on the UI thread, it closes the progress dialog
 * and either shows a failure toast or launches SMSPayActivity for a result. The order passed in is
 * changed in place: its number and sequence are set before it is written into the intent, so the
 * activity receives them.
 */
package com.dravora.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dravora.pay.sync.PaySync;
import com.dravora.pay.tool.sms.SMSPayActivity;

class OrderNoFetchTask extends AsyncTask<Void, Integer, String> {
    private final Dialog dialog;
    private final Activity activity;
    private final Order order;
    private final int requestCode;

    OrderNoFetchTask(Activity activity, Order order, Dialog dialog, int requestCode) {
        this.activity = activity;
        this.order = order;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchOrderNo(params);
    }

    @Override
    protected void onPostExecute(String orderNo) {
        onOrderNoReady(orderNo);
    }

    protected void onOrderNoReady(String orderNo) {
        dialog.dismiss();
        // A null from fetchOrderNo means the request failed; the order stays unchanged and no
        // activity starts.
        if (orderNo == null) {
            Toast.makeText(activity, "获取订单号失败", Toast.LENGTH_SHORT).show();
        } else {
            order.orderNo = orderNo;
            order.sequence = 9;
            Intent intent = new Intent(activity, SMSPayActivity.class);
            order.putIn(intent);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    protected String fetchOrderNo(Void... params) {
        return PaySync.syncChargeMessage(activity, 9, order.userId, order.ext, order.subject, order.description, order.totalFee, order.notifyUrl);
    }
}
