// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a banner ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class BannerAdRequestInfo extends RequestInfo {
    private String mRequestPoint;
    private String mVid;

    public String getRequestPoint() {
        return mRequestPoint;
    }

    public String getVid() {
        return mVid;
    }
}
