package com.dravora.pay.tool.sms;

public class SmsUtils {
	/**
	 * The text between the first open and the next close after it, or null when either is not found.
	 */
	public static String substringBetween(String str, String open, String close) {
		if (str == null || open == null || close == null)
			return null;
		int start = str.indexOf(open);
		if (start == -1)
			return null;
		int end = str.indexOf(close, start + open.length());
		return end == -1 ? null : str.substring(start + open.length(), end);
	}
}
