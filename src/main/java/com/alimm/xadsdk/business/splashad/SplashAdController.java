/*
 * Serves splash ads in two ways. getAdSync returns the model's current bid at once. getAdAsync
 * starts a real-time request that ends when the model reports completion or when a main-thread
 * timeout fires, whichever comes first. Both paths store the bid under its impression id, set up a
 * secondary focus ad when the bid carries one, and then ask the model for a follow-up request
 * delayed by the configured update delay. Lifecycle callbacks look the bid up by impression id and
 * send tracking events tagged with the cold-start flag. Requests are refused when the network is
 * down or a request was made within the last second, and dispose() drops any pending handler
 * messages.
 */
package com.alimm.xadsdk.business.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alimm.xadsdk.base.connectivity.NetworkStateObserver;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.business.common.BaseAdController;
import com.alimm.xadsdk.business.common.interfaces.Callback;
import com.alimm.xadsdk.business.common.model.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开屏广告管理类
 */
public class SplashAdController extends BaseAdController {
    /**
     * Codes passed to Callback.onFail: -1 when isRequestAllowed refuses the call, and -2 when the
     * model has no bid after the real-time request.
     */
    private static final int ERROR_REQUEST_NOT_ALLOWED = -1;
    private static final int ERROR_NO_AD = -2;

    private static final String TAG = "SplashAdController";
    private static final int MSG_RT_REQUEST_FINISHED = 0;
    private static final int MSG_RT_REQUEST_TIMEOUT = 1;
    /**
     * Minimum gap between requests in milliseconds, compared against System.currentTimeMillis in
     * isRequestAllowed.
     */
    private static final int REQUEST_CHECK_INTERVAL_MILLIS = 1000;

    private Context mAppContext;
    private SplashAdModel mModel;
    private ControllerHandler mHandler;
    private FocusAdController mFocusAdController;

    /**
     * Passed to every model request and every tracking call. It starts true and changes only
     * through setColdStart.
     */
    private boolean mIsColdStart = true;
    /**
     * Wall-clock time of the last allowed request. It starts at zero, so the first check passes as
     * long as the network is up.
     */
    private long mLastRequestTime;

    public SplashAdController(@NonNull Context context) {
        mAppContext = context;
        mModel = new SplashAdModel(context);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "SplashAdController: this = " + this);
        }
    }

    @Override
    public AdInfo getAdSync() {
        if (!isRequestAllowed()) {
            LogUtils.d(TAG, "getAdSync: request is not allowed.");
            return null;
        }

        // Stamped before the model is read, so a second call within a second is refused even when
        // this call finds no ad.
        mLastRequestTime = System.currentTimeMillis();
        BidInfo bidInfo = mModel.getAd(mIsColdStart);
        AdInfo adInfoResult = null;
        if (bidInfo != null) {

            // A bid without an impression id is still returned, but it is never stored, so the
            // tracking in onAdStart and the other lifecycle methods finds nothing for it.
            if (!TextUtils.isEmpty(bidInfo.getImpressionId())) {
                mBidInfoMap.put(bidInfo.getImpressionId(), bidInfo);
                mAdStateMap.put(bidInfo.getImpressionId(), 0);
            }

            if (bidInfo.getSecondaryBidInfo() != null) {
                initFocusAd(bidInfo.getSecondaryBidInfo());
            }
            adInfoResult = new AdInfo(bidInfo);
        }
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "getAdSync: adInfo = " + adInfoResult + ", bidInfo = " + bidInfo);
        }
        // The follow-up request starts on every allowed call, whether or not an ad was found.
        startPreRequest(SplashAdConfig.getInstance().getUpdateRequestDelayTime());
        return adInfoResult;
    }

    @Override
    public void getAdAsync(Map<String, String> params, final @NonNull Callback callback) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "getAdAsync: callback = " + callback);
        }
        if (!isRequestAllowed()) {
            callback.onFail(ERROR_REQUEST_NOT_ALLOWED, "Request NOT allowed");
            return;
        }
        mLastRequestTime = System.currentTimeMillis();
        // Created lazily on the main looper, so both messages and the callback run on the main
        // thread. After dispose() the field is null, and the next async call creates a new
        // handler.
        if (mHandler == null) {
            mHandler = new ControllerHandler(Looper.getMainLooper());
        }
        // Each call replaces the model's listener. The listener reads mHandler into a local once,
        // so the null check and the send use the same object. Posting at the front of the queue
        // puts the finish message ahead of other pending messages.
        mModel.setRtRequestFinishListener(new SplashAdModel.RtRequestFinishListener() {
            @Override
            public void onRequestFinished() {
                ControllerHandler handler = mHandler;
                if (handler == null) {
                    return;
                }
                Message message = handler.obtainMessage(MSG_RT_REQUEST_FINISHED, callback);
                handler.sendMessageAtFrontOfQueue(message);
            }
        });
        // 实时请求
        mModel.requestAd(1, mIsColdStart, -1);
        // Whichever of the finish and timeout messages is handled first removes the other, so the
        // callback is not answered twice. For example, with the default 1000 ms wait and a
        // response at 300 ms, the finish message runs at about 300 ms and the timeout never fires.
        Message message = mHandler.obtainMessage(MSG_RT_REQUEST_TIMEOUT);
        message.obj = callback;
        mHandler.sendMessageDelayed(message, SplashAdConfig.getInstance().getRtRequestWaitTimeout());
    }

    @Override
    public void onAdStart(@NonNull String impressionId) {
        super.onAdStart(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            SplashAdUtils.trackAdStart(mIsColdStart, bidInfo);
        }
    }

    @Override
    public void onAdClick(@NonNull String impressionId) {
        super.onAdClick(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            // The shown time is SystemClock.elapsedRealtime() minus the base class field
            // mAdStartTime. Elapsed realtime does not jump when the wall clock is changed.
            SplashAdUtils.trackAdClick(mIsColdStart, SystemClock.elapsedRealtime() - mAdStartTime, bidInfo);
        }
    }

    @Override
    public void onAdFinish(@NonNull String impressionId) {
        super.onAdFinish(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            SplashAdUtils.trackAdFinish(mIsColdStart, SystemClock.elapsedRealtime() - mAdStartTime,  bidInfo);
        }
    }

    @Override
    public void onAdSkip(@NonNull String impressionId) {
        super.onAdSkip(impressionId);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            SplashAdUtils.trackAdSkip(mIsColdStart, SystemClock.elapsedRealtime() - mAdStartTime, bidInfo);
        }
    }

    @Override
    public void onAdError(@NonNull String impressionId, int errorCode, String errorMsg) {
        super.onAdError(impressionId, errorCode, errorMsg);
        BidInfo bidInfo = mBidInfoMap.get(impressionId);
        if (bidInfo != null) {
            SplashAdUtils.trackAdError(mIsColdStart, errorCode, bidInfo);
        }
    }

    @Override
    protected boolean isRequestAllowed() {
        return NetworkStateObserver.getInstance().isNetworkAvailable()
                && (System.currentTimeMillis() - mLastRequestTime > REQUEST_CHECK_INTERVAL_MILLIS);
    }

    @Override
    public void dispose() {
        super.dispose();
        // Once both message kinds are removed, a pending async caller gets neither onSuccess nor
        // onFail. Setting mHandler to null also makes the model's finish listener return early.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RT_REQUEST_FINISHED);
            mHandler.removeMessages(MSG_RT_REQUEST_TIMEOUT);
            mHandler = null;
        }
    }

    public FocusAdController getFocusAdController() {
        return mFocusAdController;
    }

    /**
     * The focus controller is created once and reused, and each call points it at the newest
     * secondary bid.
     */
    private void initFocusAd(@NonNull BidInfo info) {
        if (mFocusAdController == null) {
            mFocusAdController = new FocusAdController();
        }
        // The creative file cached under its creative name is preferred. When no such file is
        // found, the remote creative URL is stored as the path instead.
        String creativePath = VbCacheManager.getCachedAssetPath(mAppContext, info.getCreativeName());
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "initFocusAd: focusAdCreativePath = " + creativePath);
        }
        if (!TextUtils.isEmpty(creativePath)) {
            info.setCreativePath(creativePath);
        } else {
            info.setCreativePath(info.getCreativeUrl());
        }
        mFocusAdController.setBidInfo(info);
    }

    public SplashAdController setColdStart(boolean coldStart) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setColdStart: coldStart = " + coldStart);
        }
        mIsColdStart = coldStart;
        return this;
    }

    /**
     * 预请求开屏广告
     * @param subsequentRequestDelay 预请求的延迟时间
     */
    private void startPreRequest(int subsequentRequestDelay) {
        // The only place request type 2 is passed to the model. getAdAsync passes 1 with a delay
        // of -1.
        mModel.requestAd(2, mIsColdStart, subsequentRequestDelay);
    }

    /**
     * Runs on the main looper from either message. Removing both message kinds first keeps the
     * later one from repeating this work. The model's real-time request is ended before the bid is
     * read.
     */
    private void onRtRequestFinishedOrTimeout(Callback callback) {
        mHandler.removeMessages(MSG_RT_REQUEST_FINISHED);
        mHandler.removeMessages(MSG_RT_REQUEST_TIMEOUT);
        mModel.finishRtRequest();
        BidInfo bidInfo = mModel.getAd(mIsColdStart);
        List<AdInfo> adInfoList = null;
        if (bidInfo != null) {
            if (!TextUtils.isEmpty(bidInfo.getImpressionId())) {
                mBidInfoMap.put(bidInfo.getImpressionId(), bidInfo);
                mAdStateMap.put(bidInfo.getImpressionId(), 0);
            }
            if (bidInfo.getSecondaryBidInfo() != null) {
                initFocusAd(bidInfo.getSecondaryBidInfo());
            }
            adInfoList = new ArrayList<>();
            adInfoList.add(new AdInfo(bidInfo));
        }
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "onRtRequestFinishedOrTimeout: adInfoList = " + adInfoList + ", bidInfo = " + bidInfo);
        }
        // The follow-up request below starts whether or not a callback was supplied.
        if (callback != null) {
            if (adInfoList == null || adInfoList.isEmpty()) {
                callback.onFail(ERROR_NO_AD, "No AD item.");
            } else {
                callback.onSuccess(adInfoList);
            }
        }
        startPreRequest(SplashAdConfig.getInstance().getUpdateRequestDelayTime());
    }

    /**
     * An inner, non-static class, so it can call the controller's onRtRequestFinishedOrTimeout
     * directly and keeps the controller referenced while messages are queued.
     */
    class ControllerHandler extends Handler {

        public ControllerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Inside a Handler the short name Callback is Handler.Callback, so the SDK's is named in full.
            com.alimm.xadsdk.business.common.interfaces.Callback callback = null;
            if (msg.obj instanceof com.alimm.xadsdk.business.common.interfaces.Callback) {
                callback = (com.alimm.xadsdk.business.common.interfaces.Callback) msg.obj;
            }
            if (LogUtils.DEBUG) {
                LogUtils.d(TAG, "handleMessage: msg = " + msg.what + ", callback = " + callback);
            }
            // Both message kinds run the same method; the only difference is which arrives first.
            // Unknown message codes are ignored.
            switch (msg.what) {
                case MSG_RT_REQUEST_FINISHED:
                case MSG_RT_REQUEST_TIMEOUT:
                    onRtRequestFinishedOrTimeout(callback);
                    break;
                default:
                    break;
            }
        }
    }
}
