// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a pre-roll (paster) ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class PasterAdRequestInfo extends PlayerAdRequestInfo {
    private int mAdType;
    private int mReqFrom;
    private int mOfflineVideo;
    private String mIes;
    private String mQuality;
    private boolean mSupportHttps;

    public int getAdType() {
        return mAdType;
    }

    public int getReqFrom() {
        return mReqFrom;
    }

    public int getOfflineVideo() {
        return mOfflineVideo;
    }

    public String getIes() {
        return mIes;
    }

    public String getQuality() {
        return mQuality;
    }

    public boolean isSupportHttps() {
        return mSupportHttps;
    }
}
