/*
 * Static helper around the system DownloadManager, plus ad-event reporting and device checks.
 * initDownloadManager must run before downloadFile, isDownloading or either dialog listener,
 * because they all use the shared downloadManager field. downloadFile cuts the given name down to
 * a bare file name. It then either queues a download into "/rock/" at once or, for large files off
 * Wi-Fi, shows a dialog whose buttons choose Wi-Fi-only or any-network downloading. Each report
 * method starts a new thread that sends one log request. App and channel ids are cached in static
 * fields and backed by the "_ROCK_SP_" preferences file.
 */
package com.dravora.adsdk.download;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.dravora.adsdk.RmcAd;
import com.dravora.adsdk.ScreenMetrics;
import com.dravora.device.DeviceInfo;
import com.dravora.logging.Logger;
import com.dravora.prefs.PrefsStore;
import com.dravora.register.LogFactory;
import com.dravora.register.UserRegistrar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 下载管理类,对android的下载管理系统提供简易封装,包括发起日志请求,获取缓存等
 *
 */
public class DownloadHelper {
    /**
     * Cached app id, filled by saveIds or loaded lazily by getAppId.
     */
    private static String appId;
    /**
     * Cached channel id, filled by saveIds or loaded lazily by getChannelId.
     */
    private static String channelId;
    /**
     * Null until initDownloadManager runs. It is public so the dialog listeners can enqueue
     * through it.
     */
    public static DownloadManager downloadManager;

    /**
     * Only a call that finds the field null stores the service; later calls keep the existing
     * instance.
     */
    public static void initDownloadManager(final Context ctx) {
        if (DownloadHelper.downloadManager == null) {
            DownloadHelper.downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        }
    }

    public static void saveIds(final Context ctx, String appId, String cid) {
        // Both ids must be non-null and non-empty. Otherwise nothing is written and the cached
        // values stay as they were.
        if (cid != null && cid.length() != 0 && appId != null && appId.length() != 0) {
            // The getters select this same file name before reading the "appid" and "cid" keys.
            PrefsStore.getInstance(ctx).selectFile("_ROCK_SP_");
            PrefsStore.putSharedString("appid", appId);
            PrefsStore.putSharedString("cid", cid);
            DownloadHelper.channelId = cid;
            DownloadHelper.appId = appId;
        }
    }

    public static void downloadFile(final String url, final String name, final String title, final Context ctx,
            final String size) {
        // Parsing runs before the name check, so a non-numeric size throws NumberFormatException
        // even when the name is invalid.
        final float sizeMb = Float.parseFloat(size);
        // Only the last path segment is kept, e.g. "a/b/game.apk" becomes "game.apk". Null, empty,
        // "." and ".." abort with a log line.
        final String fileName = fileNameOf(name);
        if (fileName == null) {
            Log.d("rock", "invalid file name: " + name);
            return;
        }
        // On Wi-Fi the file is queued at once. The request still allows mobile data if the
        // connection changes.
        if (DeviceInfo.isWifiConnected(ctx)) {
            final Uri uri = Uri.parse(url);
            final DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(true);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setAllowedOverRoaming(false);
            request.setDestinationInExternalPublicDir("/rock/", fileName);
            request.setTitle(title);
            DownloadHelper.downloadManager.enqueue(request);
        } else if (sizeMb < 10.0f) {
            final Uri uri2 = Uri.parse(url);
            final DownloadManager.Request request2 = new DownloadManager.Request(uri2);
            request2.setVisibleInDownloadsUi(true);
            request2.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request2.setAllowedOverRoaming(false);
            request2.setDestinationInExternalPublicDir("/rock/", fileName);
            request2.setTitle(title);
            DownloadHelper.downloadManager.enqueue(request2);
        } else {
            // The positive button limits the download to Wi-Fi and the negative button allows any
            // network. The dialog needs a ctx that can show windows.
            final WifiDownloadListener wifiDownloadListener = new WifiDownloadListener(url, fileName, title);
            final AnyNetworkDownloadListener anyNetworkDownloadListener = new AnyNetworkDownloadListener(url, fileName,
                    title);
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setMessage("由于文件较大,建议在wifi环境下下载!");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("好", wifiDownloadListener);
            builder.setNegativeButton("继续", anyNetworkDownloadListener);
            builder.create().show();
        }
    }

    /**
     * Reorders the arguments for the thread constructor. The thread always sends type "2".
     */
    public static void reportDownloadStart(final String gid, final String uuid, final String appid, final String cid) {
        new DownloadLogThread(uuid, cid, appid, gid).start();
    }

    /**
     * Sends the caller's type on a new EventLogThread; the call returns before the request
     * completes.
     */
    public static void reportEvent(final String gid, final String uuid, final String appid, final String cid,
            final String type) {
        new EventLogThread(uuid, cid, appid, gid, type).start();
    }

    /**
     * Only downloads in STATUS_RUNNING count, so a pending or paused download of the same URL
     * gives false. The match is exact string equality with the stored URI.
     */
    public static boolean isDownloading(final String url) {
        boolean isDownloading = false;
        final DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
        final Cursor c = DownloadHelper.downloadManager.query(query);
        // A null cursor gives false; otherwise the cursor is closed after the scan.
        if (c != null) {
            while (c.moveToNext()) {
                final String uriStr = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                if (url.equals(uriStr)) {
                    isDownloading = true;
                    break;
                }
            }
            c.close();
        }
        return isDownloading;
    }

    /**
     * Same payload and endpoint as reportEvent, sent through CustomLogThread.
     */
    public static void reportCustomEvent(final String gid, final String uuid, final String appid, final String cid,
            final String type) {
        new CustomLogThread(uuid, cid, appid, gid, type).start();
    }

    /**
     * Matches when the given name ends with an installed package name. For example,
     * "x.com.foo.bar" matches an installed "com.foo.bar". The scan stops at the first match.
     */
    public static boolean isPackageInstalled(final Context ctx, final String packageName) {
        boolean installed = false;
        final PackageManager pm = ctx.getPackageManager();
        final List<PackageInfo> list = pm.getInstalledPackages(0);
        for (final PackageInfo pi : list) {
            final String pn = pi.packageName;
            if (packageName.endsWith(pn)) {
                installed = true;
                Logger.logError("rock", "检测安装了此程序");
                break;
            }
        }
        return installed;
    }

    /**
     * Checks run in order: SD card, network, uuid, app id, channel id. The first failure logs its
     * reason and gives false.
     */
    public static boolean isEnvironmentReady(final Context context) {
        boolean ready;
        if (!ScreenMetrics.isSdcardMounted()) {
            ready = false;
            Log.d("rock", "没有可用的SD卡,请求终止");
        } else if (!DeviceInfo.isNetworkAvailable(context)) {
            ready = false;
            Log.d("rock", "网络不可用,请求终止");
        } else {
            LogFactory.getLogger(context, RmcAd.getAppid(context), RmcAd.getCid(context));
            final String uuid = UserRegistrar.getSavedUuid(context);
            if (uuid == null || uuid.equals("")) {
                ready = false;
                Log.d("rock", "UUID获取失败,请求终止");
            } else {
                final String aid = RmcAd.getAppid(context);
                if (aid == null || aid.equals("")) {
                    ready = false;
                    Log.d("rock", "APPID获取失败,请求终止");
                } else {
                    final String cid = RmcAd.getCid(context);
                    if (cid == null || cid.equals("")) {
                        ready = false;
                        Log.d("rock", "CID获取失败,请求终止");
                    } else {
                        ready = true;
                    }
                }
            }
        }
        return ready;
    }

    public static boolean isFileCached(final String fileName) {
        // Uses the same name reduction as downloadFile, so an invalid name gives false instead of
        // checking a path.
        final String baseName = fileNameOf(fileName);
        if (baseName == null) {
            return false;
        }
        return new File(ScreenMetrics.getSdcardPath() + "/rock/" + baseName).exists();
    }

    /**
     * File.getName keeps the text after the last separator, so "../x.apk" gives "x.apk". A result
     * of "", "." or ".." gives null, so callers never build a path outside "/rock/".
     */
    private static String fileNameOf(final String name) {
        if (name == null) {
            return null;
        }
        final String baseName = new File(name).getName();
        if (baseName.length() == 0 || baseName.equals(".") || baseName.equals("..")) {
            return null;
        }
        return baseName;
    }

    /**
     * Blocking network call, so it must run off the main thread. It returns null for a malformed
     * URL, an I/O failure or data BitmapFactory cannot decode. Only a 2000 ms connect timeout is
     * set.
     */
    public static Bitmap loadBitmap(final String url) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        Logger.logDebug("rock", "url:" + url);
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            final HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.setConnectTimeout(2000);
            conn.connect();
            final InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    public static String getChannelId(Context ctx) {
        // Reloads from preferences whenever the cache is empty, so it returns "" and re-reads on
        // each call until saveIds has stored an id.
        if (ScreenMetrics.isEmpty(DownloadHelper.channelId)) {
            PrefsStore.getInstance(ctx).selectFile("_ROCK_SP_");
            DownloadHelper.channelId = PrefsStore.getSharedString("cid", "");
        }
        return DownloadHelper.channelId;
    }

    public static String getAppId(Context ctx) {
        // Same lazy load as getChannelId, for the "appid" key.
        if (ScreenMetrics.isEmpty(DownloadHelper.appId)) {
            PrefsStore.getInstance(ctx).selectFile("_ROCK_SP_");
            DownloadHelper.appId = PrefsStore.getSharedString("appid", "");
        }
        return DownloadHelper.appId;
    }
}
