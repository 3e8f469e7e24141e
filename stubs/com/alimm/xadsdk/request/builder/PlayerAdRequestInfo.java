// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of an ad request made for a video being played; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class PlayerAdRequestInfo extends RequestInfo {
    private String mVid;
    private String mSessionId;
    private int mVideoType;
    private boolean mFullScreen;
    private int mMediaType;
    private String mLiveId;
    private int mLiveState;
    private int mLiveAdFlag;
    private int mIndex;
    private int mPosition;
    private int mWidth;
    private int mHeight;

    public String getVid() {
        return mVid;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public int getVideoType() {
        return mVideoType;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public String getLiveId() {
        return mLiveId;
    }

    public int getLiveState() {
        return mLiveState;
    }

    public int getLiveAdFlag() {
        return mLiveAdFlag;
    }

    public int getIndex() {
        return mIndex;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
