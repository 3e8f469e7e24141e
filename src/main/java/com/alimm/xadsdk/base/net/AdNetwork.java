/*
 * Builder collects request settings into one AdNetworkOptions object, build() hands that same
 * object to a new AdNetwork, and send() passes it with a callback to an INetAdapter's asyncCall,
 * so the request itself is carried out by the adapter. Because build() does not copy the options,
 * a Builder reused after build() changes the settings of every AdNetwork it already built.
 */
package com.alimm.xadsdk.base.net;

import java.util.Map;

public class AdNetwork {
    private static final String TAG = "AdNetwork";

    public static final String METHOD_GET = "GET";
    /**
     * 10 * 1000 evaluates to 10000.
     */
    public static final int DEFAULT_TIME_OUT = 10 * 1000;

    /**
     * Set only by Builder.build(), which always passes the Builder's options object, created in
     * its constructor.
     */
    private AdNetworkOptions options;

    private void setOptions(AdNetworkOptions options) {
        this.options = options;
    }

    /**
     * Returns without calling the adapter or the callback when options or adapter is null, so the
     * caller then never hears back; cb itself is passed through unchecked.
     */
    public void send(INetAdapter adapter, INetCallback cb) {
        if (options == null || adapter == null) {
            return;
        }
        adapter.asyncCall(options, cb);
    }

    public static class Builder {

        private AdNetworkOptions options;

        /**
         * Each Builder starts with its own fresh AdNetworkOptions, and every setter below writes
         * into it and returns this for chaining.
         */
        public Builder() {
            options = new AdNetworkOptions();
        }

        public Builder setUrl(String url) {
            options.setUrl(url);
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            options.setConnectTimeout(timeout);
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            options.setReadTimeout(timeout);
            return this;
        }

        public Builder setMethod(String method) {
            options.setMethod(method);
            return this;
        }

        public Builder setAutoRedirect(boolean enable) {
            options.setAutoRedirect(enable);
            return this;
        }

        public Builder setRetryTimes(int times) {
            options.setRetryTimes(times);
            return this;
        }

        public Builder addHeader(String key, String value) {
            options.addHeader(key, value);
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            options.setHeaders(headers);
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            options.setParams(params);
            return this;
        }

        public Builder setJsonBody(String json) {
            options.setJsonBody(json);
            return this;
        }

        public Builder setCharset(String charset) {
            options.setCharset(charset);
            return this;
        }

        /**
         * May be called more than once; each returned AdNetwork shares this Builder's single
         * options instance.
         */
        public AdNetwork build() {
            AdNetwork network = new AdNetwork();
            network.setOptions(options);
            return network;
        }
    }


}
