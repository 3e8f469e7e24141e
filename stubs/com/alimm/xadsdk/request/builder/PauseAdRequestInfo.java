// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a pause ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class PauseAdRequestInfo extends PlayerAdRequestInfo {
    private boolean mVert;

    public boolean isVert() {
        return mVert;
    }
}
