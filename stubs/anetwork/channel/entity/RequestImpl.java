// Stand-in for the maker's network SDK (anetwork): a network request as the caller fills it in
// (GET, UTF-8, cookies on, redirects followed, no retry until set).
package anetwork.channel.entity;

import anetwork.channel.Header;
import anetwork.channel.Request;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestImpl implements Request {
    private final String url;
    private final List<Header> headers = new ArrayList<Header>();
    private final Map<String, String> extProperties = new HashMap<String, String>();
    private String method = "GET";
    private String charset = "UTF-8";
    private boolean cookieEnabled = true;
    private boolean followRedirects = true;
    private int retryTime;
    private int connectTimeout;
    private int readTimeout;
    private String bizId;

    public RequestImpl(String url) {
        this.url = url;
    }

    public RequestImpl(URI uri) {
        this(uri == null ? null : uri.toString());
    }

    public RequestImpl(URL url) {
        this(url == null ? null : url.toString());
    }

    @Override
    public String getUrlString() {
        return url;
    }

    @Override
    public List<Header> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.add(new Header(name, value));
        }
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public void setCookieEnabled(boolean enabled) {
        this.cookieEnabled = enabled;
    }

    @Override
    public void setFollowRedirects(boolean follow) {
        this.followRedirects = follow;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    @Override
    public void setConnectTimeout(int timeoutMillis) {
        this.connectTimeout = timeoutMillis;
    }

    @Override
    public void setReadTimeout(int timeoutMillis) {
        this.readTimeout = timeoutMillis;
    }

    @Override
    public void setBizId(int bizId) {
        this.bizId = String.valueOf(bizId);
    }

    @Override
    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public void setExtProperty(String key, String value) {
        if (key != null) {
            extProperties.put(key, value);
        }
    }
}
