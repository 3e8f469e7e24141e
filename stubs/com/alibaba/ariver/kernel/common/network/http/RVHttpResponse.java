/* Stand-in for the mini-app kernel's HTTP response: status code, header fields and body stream. */
package com.alibaba.ariver.kernel.common.network.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class RVHttpResponse {

    private int statusCode;
    private Map<String, List<String>> headers;
    private InputStream resStream;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public InputStream getResStream() {
        return resStream;
    }

    public void setResStream(InputStream resStream) {
        this.resStream = resStream;
    }
}
