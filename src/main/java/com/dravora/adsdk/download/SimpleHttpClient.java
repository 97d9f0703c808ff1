/*
 * Thin wrapper that builds an HttpRequest for GET with UTF-8 encoding and passes execute through.
 */
package com.dravora.adsdk.download;

import java.util.HashMap;
import java.util.Map;

public final class SimpleHttpClient {
    private HttpRequest request;
    private SimpleHttpClient(final String spec, Map params, final String method, final String charset,
                             final int timeoutMillis) {
        // A null map is replaced by an empty one, so HttpRequest skips building a query string.
        if (params == null) {
            params = new HashMap();
        }
        // HttpRequest always receives 10, meaning 10 seconds, whatever timeoutMillis holds.
        this.request = new HttpRequest(spec, params, method, charset, 10);
    }

    public SimpleHttpClient(final String spec) {
        this(spec, null, "GET", "UTF-8", 10);
    }

    public SimpleHttpClient(final String spec, final Map params) {
        this(spec, params, "GET", "UTF-8", 10);
    }

    public final String execute() throws HttpException {
        return this.request.execute();
    }
}
