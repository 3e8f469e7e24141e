// Stand-in for the maker's network SDK (anet.channel.Config): the app key, environment and tag that
// SessionCenter.init is given, built with Config.Builder.
package anet.channel;

import anet.channel.entity.ENV;

public class Config {
    private final String appkey;
    private final ENV env;
    private final String tag;

    private Config(Builder builder) {
        this.appkey = builder.appkey;
        this.env = builder.env == null ? ENV.ONLINE : builder.env;
        this.tag = builder.tag;
    }

    public String getAppkey() {
        return appkey;
    }

    public ENV getEnv() {
        return env;
    }

    public String getTag() {
        return tag;
    }

    public static class Builder {
        private String appkey;
        private ENV env;
        private String tag;

        public Builder setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Builder setEnv(ENV env) {
            this.env = env;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
