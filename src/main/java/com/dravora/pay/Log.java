package com.dravora.pay;

import android.content.Context;

/**
 * <p/>
 * 提供日志记录服务
 * </p>
 */
public class Log {
    static void logEvent(Context context, String account, int eventId) {
        new ReportStatusTask(context, account, eventId).execute();
    }

    /**
     * 异步调用登录日志
     * @param context Context
     * @param account 用户登录账号
     */
    public static void loginAsync(Context context, String account){
        logEvent(context, account, 0);
    }

    /**
     * 异步调用退出登录日志
     * @param context Context
     */
    public static void logoutAsync(Context context){
        new CleanupTask(context).execute();
    }

    /**
     * 异步注册成功事件
     * @param context Context
     * @param account 用户注册帐户
     */
    public static void registerSuccess(Context context, String account){
        logEvent(context, account, 2);
   }
}
