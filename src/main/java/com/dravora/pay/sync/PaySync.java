/*
 * Calls the billing server through the nested HttpRequest. syncChargeMessage returns a new order
 * number, and the other sync methods report pay results, logins and logouts. Each submit returns
 * the reply as a string, so every call blocks its thread. Only syncChargeMessage hands back a
 * result, which is null when the reply is blank or the call fails; the reports log and swallow
 * their failures through submitQuietly. The logged-in account is kept as the user code in the
 * "dravora_pay" preferences.
 */
package com.dravora.pay.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravora.device.DeviceInfo;
import com.dravora.pay.http.Request;
import com.dravora.pay.http.RequestConfig;
import com.dravora.pay.http.RequestException;
import com.dravora.pay.http.RequestFactory;

/**
 * <p/>
 * 与计费服务器同步: 订单号, 支付结果, 登录与退出
 * </p>
 */
public class PaySync {
	/**
	 * The endpoint names "charge", "result", "login", "logout" and "sms" are appended to this
	 * base.
	 */
	public static final String SYNC_URL = "http://pay.example:9480/sync/";

	private static final String PREFS = "dravora_pay";

	private static final String USER_CODE = "user_code";

	public static boolean isNetworkAvailable(Context context) {
		return DeviceInfo.isNetworkAvailable(context);
	}

	/**
	 * Absent, locked and unknown SIM states all count as not ready.
	 */
	public static boolean isSimReady(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * @return 新订单号, 失败时为null
	 */
	public static String syncChargeMessage(Context context, int payType, String userId, String ext,
			String subject, String description, float totalFee, String notifyUrl) {
		try {
			String orderNo = HttpRequest.create(SYNC_URL + "charge").addParam("pay_type", payType)
					.addParam("user_id", userId).addParam("ext", ext).addParam("subject", subject)
					.addParam("description", description).addParam("total_fee", totalFee)
					.addParam("notify_url", notifyUrl).submit().trim();
			// A reply made only of whitespace counts as a failure.
			return orderNo.length() == 0 ? null : orderNo;
		} catch (Exception e) {
			Log.e("PAY", "获取订单号失败", e);
			return null;
		}
	}

	public static void syncPaymentResult(Context context, String userId, String orderNo, String subject,
			String description, String totalFee, String errMsg, String payType, String returnCode, int result,
			long time) {
		submitQuietly(HttpRequest.create(SYNC_URL + "result").addParam("user_id", userId)
				.addParam("order_no", orderNo).addParam("subject", subject).addParam("description", description)
				.addParam("total_fee", totalFee).addParam("err_msg", errMsg).addParam("pay_type", payType)
				.addParam("return_code", returnCode).addParam("result", result).addParam("time", time));
	}

	/**
	 * Reports the login (type 0) or registration (type 2) and keeps the account as the user code.
	 */
	public static void syncLogin(Context context, String account, int type) {
		// The account is saved before the report is sent, so it stays as the user code even when
		// the report fails.
		prefs(context).edit().putString(USER_CODE, account).commit();
		submitQuietly(HttpRequest.create(SYNC_URL + "login").addParam("account", account).addParam("type", type));
	}

	public static String getUserCode(Context context) {
		return prefs(context).getString(USER_CODE, null);
	}

	public static void syncLogout(Context context) {
		// The account is read before it is removed so the logout report still names it; with none
		// saved, it is null.
		String account = getUserCode(context);
		prefs(context).edit().remove(USER_CODE).commit();
		submitQuietly(HttpRequest.create(SYNC_URL + "logout").addParam("account", account));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void submitQuietly(HttpRequest request) {
		try {
			request.submit();
		} catch (Exception e) {
			Log.e("PAY", "同步失败", e);
		}
	}

	/**
	 * A form POST to the billing server.
	 */
	public static class HttpRequest {
		/**
		 * One config is shared by every request: 10000 ms to connect and 20000 ms between reads.
		 */
		private static final RequestConfig CONFIG = new RequestConfig(10000, 20000);

		private final Request request;

		private HttpRequest(String url) {
			request = RequestFactory.create(CONFIG).newRequest(url);
		}

		public static HttpRequest create(String url) {
			return new HttpRequest(url);
		}

		/**
		 * Returns this so that addParam calls chain.
		 */
		public HttpRequest addParam(String name, Object value) {
			request.addParam(name, value);
			return this;
		}

		public String submit() throws RequestException {
			return request.submit();
		}
	}
}
