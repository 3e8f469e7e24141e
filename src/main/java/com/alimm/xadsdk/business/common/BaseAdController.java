// Stand-in for the ad SDK's (com.alimm.xadsdk) base of an ad controller: keeps the bids handed out
// by impression id, their state (0 handed out, 1 started, 2 clicked, 3 finished, 4 skipped,
// 5 error) and when the last ad started.
package com.alimm.xadsdk.business.common;

import android.os.SystemClock;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.utils.AdUtUtils;
import com.alimm.xadsdk.business.common.interfaces.Callback;
import com.alimm.xadsdk.business.common.model.AdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdController {
    protected final Map<String, BidInfo> mBidInfoMap = new ConcurrentHashMap<>();
    protected final Map<String, Integer> mAdStateMap = new ConcurrentHashMap<>();
    /** The same states under the other name the controllers use. */
    protected final Map<String, Integer> mAdStatusMap = mAdStateMap;
    protected long mAdStartTime;

    public abstract AdInfo getAdSync();

    public abstract void getAdAsync(Map<String, String> params, Callback callback);

    public void onAdStart(String impressionId) {
        mAdStartTime = SystemClock.elapsedRealtime();
        setState(impressionId, 1);
    }

    public void onAdClick(String impressionId) {
        setState(impressionId, 2);
    }

    public void onAdFinish(String impressionId) {
        setState(impressionId, 3);
    }

    public void onAdSkip(String impressionId) {
        setState(impressionId, 4);
    }

    public void onAdError(String impressionId, int errorCode, String errorMessage) {
        setState(impressionId, 5);
    }

    public void onAdInteractionStart(String impressionId) {
        trackInteraction(impressionId, "xad_interaction_start");
    }

    public void onAdInteractionClick(String impressionId) {
        trackInteraction(impressionId, "xad_interaction_click");
    }

    public void onAdInteractionEnd(String impressionId) {
        trackInteraction(impressionId, "xad_interaction_end");
    }

    protected boolean isRequestAllowed() {
        return true;
    }

    public void dispose() {
        mBidInfoMap.clear();
        mAdStateMap.clear();
    }

    private void trackInteraction(String impressionId, String event) {
        BidInfo bidInfo = impressionId != null ? mBidInfoMap.get(impressionId) : null;
        if (bidInfo != null) {
            AdUtUtils.recordAdInteraction(bidInfo, bidInfo.getType(), event);
        }
    }

    private void setState(String impressionId, int state) {
        if (impressionId != null && mAdStateMap.containsKey(impressionId)) {
            mAdStateMap.put(impressionId, state);
        }
    }
}
