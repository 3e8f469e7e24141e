/* Stand-in for the mini-app kernel (a host program): a mini app package preset with the app: id, version, where to get it. */
package com.alipay.mobile.nebula.appcenter;

public class H5PresetInfo {
    public String appId;
    public String version;
    public String downloadUrl;
}
