/*
 * Static entry points for SMS payment. getSMSCmd and sendSMSCmd first check the SIM through
 * rejectWithoutSim; if it is not ready, they pass null to the callback and start nothing.
 * Otherwise they start the command fetch task, or send through SMSPayActivity with a handler that
 * turns its messages into a PayResult.
 */
package com.dravora.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dravora.pay.sync.PaySync;
import com.dravora.pay.tool.sms.SMSPayActivity;

public class SMSPay {
    /**
     * Returns true only after it has already called the callback with null, so callers must skip
     * their own work in that case.
     */
    private static boolean rejectWithoutSim(Context context, SMSPayCallback<?> callback) {
        boolean rejected = false;
        if (!PaySync.isSimReady(context)) {
            callback.onResult(null);
            Log.e("PAY/SMS", "没有 sim 卡无法进行短信支付");
            rejected = true;
        }
        return rejected;
    }

    public static void getSMSCmd(Context context, Order order, SMSPayCallback<SMSCmd> callback) {
        if (!rejectWithoutSim(context, callback)) {
            new SMSCmdFetchTask(context, callback).execute(order);
        }
    }

    public static void sendSMSCmd(Context context, SMSCmd smsCmd, SMSPayCallback<PayResult> callback) {
        if (!rejectWithoutSim(context, callback)) {
            SMSPayActivity.sendSMSCmd(context, smsCmd.getOrder(), smsCmd.protocol, new Handler(new SMSResultHandler(callback, context)));
        }
    }

    public static void startForResult(Activity activity, Order order, int requestCode) {
        // Orders above 10.0, such as 12.5, are refused with a toast before any network or SIM
        // check runs.
        if (order.getTotalFee() > 10.0F) {
            Toast.makeText(activity, "当前支付方式只支持10元以下金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PaySync.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "没有检测到SIM卡,无法启动支付服务", Toast.LENGTH_LONG).show();
            return;
        }
        if (!PaySync.isSimReady(activity)) {
            Toast.makeText(activity, "没有检测到SIM卡,无法启动支付服务", Toast.LENGTH_LONG).show();
            return;
        }
        new OrderNoFetchTask(activity, order, ProgressDialog.show(activity, null, "正在获取订单号,请稍后", false, false), requestCode).execute();
    }
}
