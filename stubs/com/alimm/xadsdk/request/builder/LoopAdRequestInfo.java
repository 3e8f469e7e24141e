// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a loop ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class LoopAdRequestInfo extends RequestInfo {
    private String mRequestPoint;
    private String mCid;
    private int mWidth;
    private int mHeight;
    private int mLoopAdStyle;

    public String getRequestPoint() {
        return mRequestPoint;
    }

    public String getCid() {
        return mCid;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getLoopAdStyle() {
        return mLoopAdStyle;
    }
}
