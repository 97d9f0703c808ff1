/*
 * Encodes a map of string parameters into a query string, appends it to the URL and sends the
 * request with HttpURLConnection. It returns the body text on status 200. Any other status or I/O
 * failure becomes HttpException, so callers get either body text or that exception. execute
 * rewrites the url field, so a second call on the same instance appends the parameters again.
 */
package com.dravora.adsdk.download;

import com.dravora.logging.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public final class HttpRequest {
    private Map params;
    private String url;
    private String charset;
    private String method;
    private int timeoutMillis;

    public HttpRequest(String url, Map params, String method, String charset, int timeout) {
        this.url = url;
        if (!this.url.toLowerCase().startsWith("http://") && !this.url.toLowerCase().startsWith("https://")) {
            this.url = "http://" + this.url.toLowerCase();
        }
        this.params = params;
        this.method = method.toUpperCase();
        this.charset = charset;
        this.timeoutMillis = timeout * 1000;
    }

    public final String execute() throws HttpException {
        if (params != null && params.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            try {
                for (Iterator iterator = params.keySet().iterator(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    buffer.append(URLEncoder.encode(key, charset)).append("=")
                            .append(URLEncoder.encode((String) params.get(key), charset));
                    buffer.append("&");
                }

                if (!url.contains("?"))
                    url = url + "?" + buffer;
                else
                    url = url + "&" + buffer;
                // Removes the trailing "&". This step only runs when at least one pair was
                // appended.
                url = url.substring(0, url.length() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            HttpURLConnection conn = (HttpURLConnection) (new URL(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            Logger.logError("rock", "Invoke url:" + url);
            int status = conn.getResponseCode();
            Logger.logError("rock", "Invoke url:" + url + "<status code:" + status + ">");
            // Only exactly 200 counts as success; another 2xx code such as 204 still throws.
            if (status == 200) {

                StringBuffer buffer = new StringBuffer();
                // The body is decoded as UTF-8 whatever charset was given. Lines are rejoined with
                // "\n", so a non-empty result ends with a newline.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                String s = reader.readLine();
                while (s != null) {
                    buffer.append(s).append("\n");
                    s = reader.readLine();
                }
                reader.close();
                return buffer.toString();
            } else {
                conn.disconnect();
                throw new HttpException();
            }
        } catch (UnsupportedEncodingException e) {
            // Each failure is rethrown as a bare HttpException, and the cause is not kept.
            throw new HttpException();
        } catch (MalformedURLException e) {
            throw new HttpException();
        } catch (ProtocolException e) {
            throw new HttpException();
        } catch (IOException e) {
            e.printStackTrace();
            throw new HttpException();
        }
    }
}
