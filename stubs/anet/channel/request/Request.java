// Stand-in for the maker's network request (anet.channel.request.Request): a URL, its method and
// headers, as an interceptor sees it.
package anet.channel.request;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class Request {
    private final URL url;
    private final String method;
    private final Map<String, String> headers;

    private Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new HashMap<>(builder.headers);
    }

    public URL getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers.putAll(headers);
        return builder;
    }

    public static class Builder {
        private URL url;
        private String method = "GET";
        private final Map<String, String> headers = new HashMap<>();

        public Builder setUrl(URL url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
