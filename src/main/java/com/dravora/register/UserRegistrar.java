package com.dravora.register;

import android.content.Context;

import com.dravora.prefs.PrefsStore;

import java.util.UUID;

/**
 * Keeps this device's uuid, the one the ad server and the event logs know it by.
 */
public class UserRegistrar {
	/**
	 * Makes and saves a uuid where none is saved.
	 */
	void register(Context context) {
		if (getSavedUuid(context).length() == 0) {
			PrefsStore.putSharedString("uuid", UUID.randomUUID().toString());
		}
	}

	public static String getSavedUuid(Context context) {
		PrefsStore.getInstance(context).selectFile("_ROCK_SP_");
		return PrefsStore.getSharedString("uuid", "");
	}
}
