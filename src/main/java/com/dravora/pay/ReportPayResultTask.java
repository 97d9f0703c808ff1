/*
 * Sends the PayResult passed to execute to PaySync.syncPaymentResult on a background thread,
 * together with AgentPay's order fields and the pay type fixed at construction.
 */
package com.dravora.pay;

import android.os.AsyncTask;

import com.dravora.pay.sync.PaySync;

class ReportPayResultTask extends AsyncTask<PayResult, Integer, Void> {
    final AgentPay agentPay;
    private final int payType;

    ReportPayResultTask(AgentPay agentPay, int payType) {
        this.agentPay = agentPay;
        this.payType = payType;
    }

    @Override
    protected Void doInBackground(PayResult... params) {
        return reportResult(params);
    }

    protected Void reportResult(PayResult... params) {
        // Only the first argument is used, so execute must be given at least one PayResult or this
        // index throws.
        PayResult payResult = params[0];
        syncResult(payResult);
        return null;
    }

    protected void syncResult(PayResult result) {
        PaySync.syncPaymentResult(agentPay, agentPay.order
                .getUserId(), agentPay.order.orderNo, agentPay.order.subject, agentPay.order.description, String.valueOf(agentPay.order.totalFee), result.getErrMsg(), String.valueOf(payType), result.getReturnCode(), result.getResult(), System.currentTimeMillis());
    }
}
