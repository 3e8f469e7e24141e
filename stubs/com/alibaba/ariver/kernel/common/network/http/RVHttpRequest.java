/* Stand-in for the mini-app kernel's HTTP request: URL, method, headers, body and timeout, with
 * extra values the caller attaches. */
package com.alibaba.ariver.kernel.common.network.http;

import java.util.HashMap;
import java.util.Map;

public class RVHttpRequest {

    private String url;
    private String method = "GET";
    private Map<String, String> headers;
    private byte[] requestData;
    private long timeout;
    private final Map<String, Object> extParams = new HashMap<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public long getTimeout() {
        return timeout;
    }

    public void addExtParams(String key, Object value) {
        extParams.put(key, value);
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public static class Builder {
        private final RVHttpRequest request = new RVHttpRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder method(String method) {
            if (method != null) request.method = method;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            request.headers = headers;
            return this;
        }

        public Builder requestData(byte[] data) {
            request.requestData = data;
            return this;
        }

        public Builder timeout(long timeout) {
            request.timeout = timeout;
            return this;
        }

        public RVHttpRequest build() {
            return request;
        }
    }
}
