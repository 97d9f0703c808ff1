/*
 * Turns an HTTP response into its body text after a status check; a response without an entity
 * gives an empty string.
 */
package com.dravora.pay.http;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

class ResponseStringHandler implements ResponseHandler<String> {

    /**
     * 把响应的消息实体转变为字符串
     * @param response
     * @return
     * @throws java.io.IOException
     */
    public String toText(HttpResponse response) throws IOException {
        HttpUtils.checkStatus(response);
        HttpEntity entity = response.getEntity();
        // The fixed response charset is only a fallback, used when the response does not declare a
        // charset of its own.
        return entity != null ? EntityUtils.toString(entity, HttpUtils.RESPONSE_CHARSET) : "";
    }

    @Override
    public String handleResponse(HttpResponse response) throws IOException {
        return toText(response);
    }
}
