package com.milavan.wireless.update;

/**
 * The "app_version_update" config: hasUpdate is the text "true" when the main package has a new
 * version to offer.
 */
public class UpdateInfo {
    public String hasUpdate;
    public MainBean main;

    public static class MainBean {
        public String version;
        /** The numeric version code, as text. */
        public String verCode;
        public String httpsUrl;
        public String md5;

        @Override
        public String toString() {
            return "MainBean{version=" + version + ", verCode=" + verCode + ", httpsUrl=" + httpsUrl + ", md5=" + md5 + "}";
        }
    }

    @Override
    public String toString() {
        return "UpdateInfo{hasUpdate=" + hasUpdate + ", main=" + main + "}";
    }
}
