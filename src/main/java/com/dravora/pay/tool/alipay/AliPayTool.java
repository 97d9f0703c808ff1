/*
 * Pays an order through the Alipay SDK and reports the outcome to the AgentPay activity. pay
 * builds the quoted key=value order string, signs it, URL-encodes the signature and appends it
 * with sign_type RSA. It then calls PayTask.pay on a new thread, since that call blocks until the
 * Alipay client answers. onPayResult gets the raw answer on the UI thread, turns it into success,
 * cancel or fail, and calls activity.onActivityResult with payType as the request code.
 */
package com.dravora.pay.tool.alipay;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.dravora.pay.AgentPay;
import com.dravora.pay.Order;
import com.dravora.pay.PayResult;
import com.dravora.pay.R;
import com.dravora.pay.tool.PayException;
import com.dravora.pay.tool.PayTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p/>
 * 支付宝支付: 签名订单, 交给支付宝客户端, 结果交回AgentPay
 * </p>
 */
public class AliPayTool extends PayTool {
	static final String PARTNER = "YOUR_ALIPAY_PARTNER";

	static final String SELLER = "YOUR_ALIPAY_SELLER";

	/** The merchant's own order-signing key (PKCS8); Alipay holds its public half. */
	static final String RSA_PRIVATE = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgFEDlCFSSYXuSbvPSRgECu7OhCPN+Fj2Pzriqu2Q2eX7wLKbDMvqoUgAcAO34j8vIdVMPXJAchS6FJ9vg/n3EIFdgG0gbs8ilDRixy6shACAGOfVVJ+ZNBehOMgwKnFaqKrC/19Pbw9gxjfZV6UpTePSfufTUD3V8eWnKo1yJ28BxJqRo8/LcHTXMNAwBJZwFCOZQ9Rs3n7vPKik6nqE3zXoAMZ46yH52HXaFZ2UGHPfAbvBD700r2W3WjFQ/9mDWWGLEuMAskMsd38eI7nvNNTZJ2+bCoWFkFh7yfJT4ecVBEUOzru34RsrspuM5cgPH1E7zYF0GxYAFJ3XSKNlIvHarV1VZ/JvwssPuDk3ZFZCJD1WL5EtVQyLUaqH80tB5LYZ5r5zEn6Go+xHj7TZKdgUTPuA4SaEJ+PdBeStoNOPnNJiAPNrBe8lP3OMKbAmfEmNpIZ9Tc8L4eK3vLexJVGkss9ntihsCHEXZ+hmsG3A3wx+hkpEfIA8i5GSyNsRcTvOBVFMa0oKyxfoFdB5vjGaL8cbOMSPKAOLhd7EHp4kmL3rNjjzeZp4gcwGauJ6oIvDuXh2fh8BCnXhPdvp8yfJhSIKKP+gtTVfVQCuh2Nz/s1vINcmKwZHEITnNv57gioltjghOf1E7kxOkqVx9vqrGVm2Wc0yVRNk8URQby4Fqt2nAkA0ds72LDTgK9Zaia3VaXf3q0ReahNQuV0tW/JjlByAg9lj6taYTBbjVzntI4YE68/SZ8oaQVuVvpS6umjVKD4r+6OFENTfSHB4EzglPL9A22ydM2QiV0/";

	private final AgentPay activity;

	public AliPayTool(AgentPay activity, int payType) {
		super(payType);
		this.activity = activity;
	}

	@Override
	public void pay(Order order) throws PayException {
		String orderInfo = "partner=\"" + PARTNER + "\"&seller_id=\"" + SELLER + "\"&out_trade_no=\""
				+ order.getOrderNo() + "\"&subject=\"" + order.getSubject() + "\"&body=\"" + order.getDescription()
				+ "\"&total_fee=\"" + order.getTotalFee() + "\"&notify_url=\"" + order.getNotifyUrl() + "\"";
		String sign = RsaSignUtil.sign(orderInfo, RSA_PRIVATE);
		// A null signature stops the payment before any thread starts.
		if (sign == null)
			throw new PayException("订单签名失败");
		try {
			// A Base64 signature can contain +, / and =, which would be misread in this &-joined
			// string unless they are encoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new PayException(e.getMessage());
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(payInfo, true);
				// onActivityResult works on the activity, so the answer is moved back to the UI
				// thread first.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}).start();
	}

	/**
	 * 9000 with a verified signature is success, 6001 cancel, anything else failure.
	 */
	void onPayResult(String result) {
		String code = "fail";
		try {
			// The answer is made of ;-separated key={value} pieces; for resultStatus={6001}, this
			// yields "6001" once the braces are removed.
			String status = KeyValueParser.toJson(result, ";").optString("resultStatus").replaceAll("[{}]", "");
			if ("9000".equals(status)) {
				// Only a verifier answer of 2 makes the result success; any other answer shows a
				// toast and leaves the code at fail.
				if (new AlipayResultVerifier(result).verifyResult() == 2)
					code = "success";
				else
					Toast.makeText(activity, R.string.check_sign_failed, Toast.LENGTH_SHORT).show();
			} else if ("6001".equals(status)) {
				code = "cancel";
			}
		} catch (Exception e) {
			// An answer that can't be parsed leaves the code at fail.
			Log.e("PAY", "支付宝结果无法解析: " + result, e);
		}
		Intent data = new Intent();
		data.putExtra("pay_result", code);
		activity.onActivityResult(payType, "success".equals(code) ? PayResult.SUCCESS
				: "cancel".equals(code) ? PayResult.CANCEL : PayResult.FAILURE, data);
	}
}
