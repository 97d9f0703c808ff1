/*
 * getInstance keeps one store on the application context and replaces it only when that context
 * changes. selectFile sets a static SharedPreferences that all callers share and that the static
 * putSharedString and getSharedString use, so those two throw NullPointerException until a file is
 * selected. putBoolean names its file on each call.
 */
package com.dravora.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences by file name; the static accessors work on the file last selected.
 */
public class PrefsStore {
	private static PrefsStore instance;

	private static SharedPreferences selected;

	private final Context context;

	private PrefsStore(Context context) {
		this.context = context;
	}

	public static PrefsStore getInstance(Context ctx) {
		Context app = ctx.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new PrefsStore(app);
		}
		return instance;
	}

	public void selectFile(String name) {
		selected = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void putSharedString(String key, String value) {
		selected.edit().putString(key, value).commit();
	}

	public static String getSharedString(String key, String def) {
		return selected.getString(key, def);
	}

	public void putBoolean(String file, String key, boolean value) {
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
