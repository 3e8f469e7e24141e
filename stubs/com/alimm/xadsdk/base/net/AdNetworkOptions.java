// Stand-in for the ad SDK's (com.alimm.xadsdk) network layer: the host's adapter does the HTTP call; these are the request settings it reads.
package com.alimm.xadsdk.base.net;

import java.util.HashMap;
import java.util.Map;

public class AdNetworkOptions {
    private String url;
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private String method = "GET";
    private boolean autoRedirect = true;
    private int retryTimes;
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> params;
    private String jsonBody;
    private String charset = "UTF-8";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setAutoRedirect(boolean autoRedirect) {
        this.autoRedirect = autoRedirect;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getJsonBody() {
        return jsonBody;
    }

    public void setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }
}
