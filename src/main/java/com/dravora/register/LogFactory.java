package com.dravora.register;

import android.content.Context;

public class LogFactory {
	private static UserRegistrar current;

	/**
	 * The one UserRegistrar, made on the first call; the device's uuid is saved once it returns.
	 */
	public static synchronized UserRegistrar getLogger(Context context, String appId, String channelId) {
		if (current == null) {
			current = new UserRegistrar();
		}
		current.register(context);
		return current;
	}

	public static UserRegistrar getCurrent() {
		return current;
	}
}
