// Stand-in for the ad SDK's (com.alimm.xadsdk) landing of an ad: the kind of target and its url.
package com.alimm.xadsdk.base.model;

public class LandingInfo implements BaseInfo {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
