/* Stand-in for the mini-app container's app info: the package the backend or the bundle describes
 * (ids, version, cache keys, download address, switches), and the app's config once it is read. */
package com.taobao.windmill.bundle.container.core;

import java.io.Serializable;
import java.util.List;

public class AppInfoModel implements Serializable {

    public static class InfoModel implements Serializable {
        public String appId;
        public String appKey;
        public String appName;
        public String appLogo;
        public String appDesc;
        public String version;
        public String zCacheKey;
        public String zipUrl;
        public int minSdkVersion;
        public String schemaData;
        public String templateAppId;
        public String templateZcacheKey;
        public String messageUrl;
        public String frameTempType;
        public List<String> supportAppkeys;
        public boolean licenseEnable;
        public boolean footPrintEnable;
        public boolean favorEnable;
        public boolean drawerEnable;
        /** Which cache key the package is kept under: "1" the app's own, "2" its template's. */
        public String type;
    }

    public InfoModel appInfo;

    public AppConfigModel appConfig;

    /**
     * The app's licences as the backend gives them, a JSON object: by API kind, a list of
     * {"name", "needWua"} (the gateway request and the runtime read it so).
     */
    public String licenses;

    /** What the error page shows when the app cannot be had: text, sub text and logo. */
    public String errorInfo;
    public String errorSubInfo;
    public String errorLogo;
}
