package com.milavan.wireless.mini;

import android.app.Application;

/**
 * The mini app set-up's parameters; its builder fills the mini app config (stage, application,
 * app key, device id) and keeps the country.
 */
public class MiniAppParam {

    public static class MiniAppConfigBuilder {

        private final CNMiniConfig.Builder builder = new CNMiniConfig.Builder();

        private String country;

        public MiniAppConfigBuilder setStage(int stage) {
            builder.env(stage);
            return this;
        }

        public MiniAppConfigBuilder setContext(Application application) {
            builder.application(application);
            return this;
        }

        public MiniAppConfigBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public String getCountry() {
            return country;
        }

        public MiniAppConfigBuilder setAppKey(String appKey) {
            builder.appKey(appKey);
            return this;
        }

        public MiniAppConfigBuilder setUtdid(String utdid) {
            builder.utdid(utdid);
            return this;
        }

        public CNMiniConfig build() {
            return builder.build();
        }
    }
}
