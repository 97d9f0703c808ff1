/*
 * Pay type 1 gives AliPayTool, 5 and 6 give NoBankTool with a phone-card or game-card label, and
 * any other type gives null, so a caller has to check for it.
 */
package com.dravora.pay.tool;

import com.dravora.pay.AgentPay;
import com.dravora.pay.tool.alipay.AliPayTool;
import com.dravora.pay.tool.nobank.NoBankTool;

/**
 * Pay types are the android:tag of the buttons in pay_other_layout.
 */
public class PayToolFactory {
	public static PayTool create(AgentPay activity, int payType) {
		switch (payType) {
		case 1:
			return new AliPayTool(activity, payType);
		case 5:
			return new NoBankTool(activity, "话费充值卡", payType);
		case 6:
			return new NoBankTool(activity, "游戏充值卡", payType);
		default:
			return null;
		}
	}
}
