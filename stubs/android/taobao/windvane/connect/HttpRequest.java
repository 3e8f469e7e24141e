/* Stand-in for WindVane's HTTP layer: a request (URL, method, headers, timeouts). */
package android.taobao.windvane.connect;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private final String url;
    private String method = "GET";
    private final Map<String, String> headers = new HashMap<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
