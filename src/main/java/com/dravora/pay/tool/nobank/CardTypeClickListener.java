/*
 * Handles taps on the three operator card panels. It records which one is chosen in the activity's
 * selectedIndex and highlights that panel while resetting the other two.
 */
package com.dravora.pay.tool.nobank;

import android.view.View;

import com.dravora.pay.R;

class CardTypeClickListener implements View.OnClickListener {
	final NoBankActivity activity;

	CardTypeClickListener(NoBankActivity noBankActivity) {
		activity = noBankActivity;
	}

	@Override
	public void onClick(View view) {
		// The indices 0, 1 and 2 pick entries from portCodes in NoBankActivity.submit, so their
		// order must match that array.
		if (view.getId() == R.id.pay_mobile) {
			activity.selectedIndex = 0;
			activity.mobileLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_select);

			activity.unicomLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_normal);
			activity.telecomLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_normal);
		} else if (view.getId() == R.id.pay_unicon) {
			activity.selectedIndex = 1;
			activity.mobileLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_normal);
			activity.unicomLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_select);
			activity.telecomLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_normal);
		} else if (view.getId() == R.id.pay_telecom) {
			activity.selectedIndex = 2;
			activity.mobileLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_normal);
			activity.unicomLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_normal);
			activity.telecomLayout.setBackgroundResource(R.drawable.pay_yeepay_cardbg_select);
		}
	}
}
