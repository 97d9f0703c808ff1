/*
 * Builds an SMSCmd for one order in the background and hands it, or null, to the callback on the
 * UI thread. It first fetches an order number with PaySync and stores it in the order. It then
 * asks SMSPayActivity for that order's SMS protocol.
 */
package com.dravora.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.dravora.pay.http.RequestException;
import com.dravora.pay.sync.PaySync;
import com.dravora.pay.tool.sms.SMSPayActivity;

import org.json.JSONException;
import org.json.JSONObject;

class SMSCmdFetchTask extends AsyncTask<Order, Integer, SMSCmd> {
    private final Context context;
    private final SMSPayCallback callback;

    SMSCmdFetchTask(Context context, SMSPayCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected SMSCmd doInBackground(Order... params) {
        return fetchSmsCmd(params);
    }

    @Override
    protected void onPostExecute(SMSCmd smsCmd) {
        deliverCmd(smsCmd);
    }

    protected void deliverCmd(SMSCmd smsCmd) {
        callback.onResult(smsCmd);
    }

    protected SMSCmd fetchSmsCmd(Order... params) {
        try {
            Order order = params[0];
            String orderNo = PaySync.syncChargeMessage(context, 9, order.userId, order.ext, order.subject, order.description, order.totalFee, order.notifyUrl);
            // Without an order number the fetch ends at once, and the callback later receives
            // null.
            if (orderNo == null)
                return null;
            order.setOrderNo(orderNo);
            JSONObject jsonObject = SMSPayActivity.getSmsProtocol(context, params[0]);
            // A protocol is accepted only when its "error" field equals "NONE"; any other value
            // yields null.
            return "NONE".equals(jsonObject.getString("error")) ? new SMSCmd(jsonObject, params[0]) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }
}
