package com.milavan.wireless.ads.bean.response;

/**
 * Devices (by utdid or oaid, listed as text) for which the splash ignores its fatigue limit.
 */
public class CNAdSplashIgnoreFatigueConfigBean {
    private String oaids;
    private String utdids;

    public String getOaids() {
        return oaids;
    }

    public void setOaids(String oaids) {
        this.oaids = oaids;
    }

    public String getUtdids() {
        return utdids;
    }

    public void setUtdids(String utdids) {
        this.utdids = utdids;
    }
}
