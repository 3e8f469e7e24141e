// Stand-in for the maker's long-connection push SDK (ACCS): a channel's settings, as the builder makes them.
package com.taobao.accs;

public class AccsClientConfig {
    String appKey;
    String tag;
    int configEnv;
    boolean keepAlive;

    public static class Builder {
        private final AccsClientConfig config = new AccsClientConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setTag(String tag) {
            config.tag = tag;
            return this;
        }

        public Builder setConfigEnv(int configEnv) {
            config.configEnv = configEnv;
            return this;
        }

        public Builder setKeepAlive(boolean keepAlive) {
            config.keepAlive = keepAlive;
            return this;
        }

        public AccsClientConfig build() throws AccsException {
            if (config.appKey == null) {
                throw new AccsException("appkey null");
            }
            return config;
        }
    }
}
