/*
 * Click handler for a dialog button. On click it queues a system download of the stored URL into
 * "/rock/" on public external storage, allowed only over Wi-Fi and not roaming, so DownloadManager
 * holds it until Wi-Fi is present. DownloadHelper.downloadManager must be initialized first.
 */
package com.dravora.adsdk.download;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;

final class WifiDownloadListener implements DialogInterface.OnClickListener {
    private final String url;
    private final String name;
    private final String title;

    WifiDownloadListener(final String url, final String name, final String title) {
        this.url = url;
        this.name = name;
        this.title = title;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Uri uri = Uri.parse(this.url);
        final DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setVisibleInDownloadsUi(true);
        // Wi-Fi-only is the one setting that differs from AnyNetworkDownloadListener.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setDestinationInExternalPublicDir("/rock/", this.name);
        request.setTitle(this.title);
        DownloadHelper.downloadManager.enqueue(request);
    }
}
