/*
 * Holds one focus ad built from a bid and records its lifecycle events. setBidInfo must run first:
 * it wraps the bid in the AdInfo that getAdSync returns, and registers the bid with status 0 under
 * its impression id in the maps inherited from the base controller. Each lifecycle callback runs
 * the base handling, looks up the bid by impression id, and records the matching event with the
 * bid's type. Ids that were never registered are not recorded here. Async fetching is refused.
 */
package com.alimm.xadsdk.business.splashad;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.utils.AdUtUtils;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.business.common.BaseAdController;
import com.alimm.xadsdk.business.common.interfaces.Callback;
import com.alimm.xadsdk.business.common.model.AdInfo;

import java.util.Map;

/**
 * <p> 大屏焦点图控制管理额 </p>
 */
public class FocusAdController extends BaseAdController {
    private static final String TAG = "FocusAdController";
    /**
     * Only the latest bid is kept here; each setBidInfo call replaces it, while this class only
     * adds to the maps.
     */
    private AdInfo mAdInfo;

    void setBidInfo(@NonNull BidInfo bidInfo) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setBidInfo: bidInfo = " + bidInfo);
        }
        mAdInfo = new AdInfo(bidInfo);
        mBidInfoMap.put(bidInfo.getImpressionId(), bidInfo);
        // Status 0 marks a newly registered impression; a repeated impression id overwrites both
        // map entries.
        mAdStatusMap.put(bidInfo.getImpressionId(), 0);
    }

    @Override
    public void onAdStart(@NonNull final String impressionId) {
        super.onAdStart(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            AdUtUtils.recordAdStart(bidInfo, bidInfo.getType(), null);
        }
    }

    @Override
    public void onAdClick(@NonNull final String impressionId) {
        super.onAdClick(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            AdUtUtils.recordAdClick(bidInfo, bidInfo.getType(), null);
        }
    }

    @Override
    public void onAdFinish(@NonNull final String impressionId) {
        super.onAdFinish(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            AdUtUtils.recordAdFinish(bidInfo, bidInfo.getType(), null);
        }
    }

    @Override
    public void onAdSkip(@NonNull final String impressionId) {
        super.onAdSkip(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            AdUtUtils.recordAdSkip(bidInfo, bidInfo.getType(), null);
        }
    }

    @Override
    public void onAdError(@NonNull final String impressionId, int errorCode, String errorMessage) {
        super.onAdError(impressionId, errorCode, errorMessage);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            // Only the error code is recorded; the message goes to the base handler alone.
            AdUtUtils.recordAdError(bidInfo, bidInfo.getType(), errorCode, null);
        }
    }

    /**
     * 同步获取广告数据
     */
    @Override
    public AdInfo getAdSync() {
        // Null until setBidInfo has been called.
        return mAdInfo;
    }

    /**
     * 不支持异步获取广告数据
     */
    @Override
    public void getAdAsync(Map<String, String> params, @NonNull Callback callback) {
        // Always throws, so callers must use getAdSync instead.
        throw new RuntimeException("Operation not supported.");
    }
}
