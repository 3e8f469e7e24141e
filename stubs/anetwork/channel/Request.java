// Stand-in for the maker's network SDK (anetwork): a network request: its address, method, headers
// and settings (cookies, redirects, retries, timeouts, charset, business id, extra properties).
package anetwork.channel;

import java.util.List;

public interface Request {
    String getUrlString();

    List<Header> getHeaders();

    void addHeader(String name, String value);

    void setMethod(String method);

    void setCharset(String charset);

    void setCookieEnabled(boolean enabled);

    void setFollowRedirects(boolean follow);

    void setRetryTime(int retryTime);

    void setConnectTimeout(int timeoutMillis);

    void setReadTimeout(int timeoutMillis);

    void setBizId(int bizId);

    void setBizId(String bizId);

    void setExtProperty(String key, String value);
}
