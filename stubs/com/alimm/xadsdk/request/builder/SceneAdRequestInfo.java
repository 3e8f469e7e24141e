// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a scene ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class SceneAdRequestInfo extends PlayerAdRequestInfo {
    private int mReqPosition;
    private int mPlayTime;
    private boolean mClosed;
    private String mTag;
    private String mCategory;
    private int mResourceType;

    public int getReqPosition() {
        return mReqPosition;
    }

    public int getPlayTime() {
        return mPlayTime;
    }

    public boolean getClosed() {
        return mClosed;
    }

    public String getTag() {
        return mTag;
    }

    public String getCategory() {
        return mCategory;
    }

    public int getResourceType() {
        return mResourceType;
    }
}
