/*
 * Copies each map entry into a BasicHeader in the map's iteration order; an empty map gives an
 * empty list and a null map throws NullPointerException.
 */
package com.dravora.pay.http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class HeaderUtils {
	public static List<Header> toHeaders(Map<String, String> headers) {
		List<Header> list = new ArrayList<Header>();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			list.add(new BasicHeader(header.getKey(), header.getValue()));
		}
		return list;
	}
}
