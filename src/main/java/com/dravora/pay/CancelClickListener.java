/*
 * Click handler that closes the given message dialog and then tells AgentPay the user cancelled,
 * passing null to onCancelClick.
 */
package com.dravora.pay;

import android.view.View;

import com.dravora.pay.dialog.MessageDialog;

class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        agentPay.onCancelClick(null);
    }

    private final MessageDialog dialog;
    final AgentPay agentPay;

    CancelClickListener(AgentPay agentPay, MessageDialog dialog) {
        this.agentPay = agentPay;
        this.dialog = dialog;
    }
}
