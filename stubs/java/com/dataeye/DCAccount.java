/*
 * Stand-in for DataEye's account tracking (not served by any registry): it only logs the call.
 */
package com.dataeye;

import android.util.Log;

public class DCAccount {
	public static void login() {
		Log.i("DataEye", "DCAccount.login");
	}
}
