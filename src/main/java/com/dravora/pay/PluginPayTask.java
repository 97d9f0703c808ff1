/*
 * Background task that gets an order string from PaySync using the pay type and order fields held
 * by AgentPay. On the UI thread it stores that string as the order number and passes the order to
 * the PayTool the factory builds for that pay type. Both failure paths show a toast and then
 * finish the AgentPay activity.
 */
package com.dravora.pay;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dravora.pay.sync.PaySync;
import com.dravora.pay.tool.PayException;
import com.dravora.pay.tool.PayTool;
import com.dravora.pay.tool.PayToolFactory;

class PluginPayTask extends AsyncTask<Void, Integer, String> {
    final AgentPay agentPay;
    private final Dialog dialog;

    PluginPayTask(AgentPay agentPay, Dialog dialog) {
        this.agentPay = agentPay;
        this.dialog = dialog;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchOrderString(params);
    }

    @Override
    protected void onPostExecute(String orderString) {
        startPlugin(orderString);
    }

    /**
     * Runs on the UI thread and always dismisses the dialog first. A null order string or a
     * PayException finishes the activity. An unknown pay type does nothing more.
     */
    protected void startPlugin(String orderString) {
        dialog.dismiss();
        if (orderString == null) {
            Toast.makeText(agentPay, "支付插件启动失败", Toast.LENGTH_SHORT).show();
            agentPay.finish();
        } else {
            // The order must carry this number before tool.pay reads it, so the assignment comes
            // before the tool is created.
            agentPay.order.setOrderNo(orderString);
            PayTool tool = PayToolFactory.create(agentPay, agentPay.payType);
            if (tool != null) {
                try {
                    tool.pay(agentPay.order);
                } catch (PayException e) {
                    Log.e("PAY", e.getMessage(), e);
                    Toast.makeText(agentPay, "支付插件启动失败", Toast.LENGTH_SHORT).show();
                    agentPay.finish();
                }
            }
        }
    }

    /**
     * Runs off the UI thread; a null return here is what sends startPlugin down its failure path.
     */
    protected String fetchOrderString(Void... params) {
        return PaySync.syncChargeMessage(agentPay, agentPay.payType, agentPay.order.userId, agentPay.order.ext, agentPay.order.subject, agentPay.order.description, agentPay.order.totalFee, agentPay.order.notifyUrl);
    }
}
