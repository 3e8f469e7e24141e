package com.milavan.wireless.ads.bean;

/**
 * One pit's package names sent with the installed-app probe.
 */
public class SplashInstalledAppItem {
    private String adsPitId;
    private String appPkgNameList;

    public String getAdsPitId() {
        return adsPitId;
    }

    public void setAdsPitId(String adsPitId) {
        this.adsPitId = adsPitId;
    }

    public String getAppPkgNameList() {
        return appPkgNameList;
    }

    public void setAppPkgNameList(String appPkgNameList) {
        this.appPkgNameList = appPkgNameList;
    }
}
