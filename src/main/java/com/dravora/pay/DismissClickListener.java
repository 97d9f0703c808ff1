/*
 * Click handler that only dismisses the given message dialog; the stored AgentPay reference is
 * never used by the click.
 */
package com.dravora.pay;

import android.view.View;

import com.dravora.pay.dialog.MessageDialog;

class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    private final MessageDialog dialog;
    final AgentPay agentPay;

    DismissClickListener(AgentPay agentPay, MessageDialog dialog) {
        this.agentPay = agentPay;
        this.dialog = dialog;
    }
}
