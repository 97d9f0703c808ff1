/*
 * A pay tool that opens NoBankActivity for an order, passing the order and the card type as intent
 * extras.
 */
package com.dravora.pay.tool.nobank;

import android.app.Activity;
import android.content.Intent;

import com.dravora.pay.Order;
import com.dravora.pay.tool.PayTool;

public class NoBankTool extends PayTool implements PayCatalog {

	private final Activity activity;
	private final String   cardType;

	public NoBankTool(Activity activity, String cardType, int payType) {
		super(payType);
		this.activity = activity;
		this.cardType = cardType;
	}

	@Override
	public void pay(Order order) {
		Intent intent = new Intent(activity, NoBankActivity.class);
        order.putIn(intent);
        intent.putExtra("cardType", cardType);
		// payType doubles as the request code, so the caller can match the result to this tool.
		activity.startActivityForResult(intent, payType);
	}
}
