/*
 * Reports a finished payment for AgentPay in the background. When the order has no number yet, it
 * first gets one from PaySync. It then sends the order fields, pay type, PayResult fields and
 * current time through syncPaymentResult.
 */
package com.dravora.pay;

import android.os.AsyncTask;

import com.dravora.pay.sync.PaySync;

class ReportOrderTask extends AsyncTask<Void,Integer,Void>

{

	final AgentPay agentPay;
	ReportOrderTask(AgentPay agentPay) {
		this.agentPay = agentPay;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return reportOrder(params);
	}

	protected Void reportOrder(Void ... params) {
		String orderNo=agentPay.order.getOrderNo();
		if(orderNo==null || "".equals(orderNo)) {//fetch order no
			orderNo=PaySync.syncChargeMessage( agentPay, agentPay.payType,
					agentPay.order.userId, agentPay.order.ext, agentPay.order.subject,
					agentPay.order.description, agentPay.order.totalFee, agentPay.order.notifyUrl);
			// The number is stored even if the fetch returns null, so the report below then sends
			// null as the order number.
			agentPay.order.setOrderNo(orderNo);

		}
								//report result
		PaySync.syncPaymentResult(agentPay, agentPay.order.getUserId(), agentPay.order.getOrderNo(),
				agentPay.order.getSubject(), agentPay.order.getDescription(),
				String.valueOf(agentPay.order.getTotalFee()), agentPay.payResult.getErrMsg(), String
				.valueOf(agentPay.payType), agentPay.payResult.getReturnCode(), agentPay.payResult.getResult(), System.currentTimeMillis());
		return null;
	}
}
