/*
 * Background thread that sends one log record with a caller-chosen type to the fixed log endpoint.
 * DownloadHelper.reportEvent starts it.
 */
package com.dravora.adsdk.download;

import java.util.HashMap;

/**
 * 上报日志使用的线程的封装
 *
 */

final class EventLogThread extends Thread {
    private final String uuid;
    private final String gameId;
    private final String channelId;
    private final String appId;
    private final String eventType;

    EventLogThread(final String uuid, final String cid, final String appId, final String gid, final String type) {
        this.uuid = uuid;
        this.gameId = gid;
        this.channelId = cid;
        this.appId = appId;
        this.eventType = type;
    }

    @Override
    public final void run() {
        try {
            // Keys become the query parameter names. HashMap iteration decides their order in the
            // URL.
            final HashMap params = new HashMap();
            params.put("uuid", this.uuid);
            params.put("cid", this.channelId);
            params.put("appid", this.appId);
            params.put("gid", this.gameId);
            params.put("type", this.eventType);
            new SimpleHttpClient("http://log.example:18088/api/log", params).execute();
        } catch (Exception e) {
            // Failures, including HttpException for non-200 replies, are only printed.
            e.printStackTrace();
        }
    }
}
