package com.dravora.pay.tool.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueParser {
	/**
	 * The key=value pieces of text between separators, each split at its first '='; a piece with no
	 * '=' is left out.
	 */
	public static JSONObject toJson(String text, String separator) throws JSONException {
		JSONObject json = new JSONObject();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf(separator, start);
			if (end == -1)
				end = text.length();
			String piece = text.substring(start, end);
			int eq = piece.indexOf('=');
			if (eq > 0)
				json.put(piece.substring(0, eq), piece.substring(eq + 1));
			start = end + separator.length();
		}
		return json;
	}
}
