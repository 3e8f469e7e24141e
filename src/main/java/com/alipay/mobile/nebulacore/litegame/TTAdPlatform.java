/*
 * Loads a rewarded video ad from the TTAdSdk for the inherited ad code and plays it on the
 * activity, reporting results to the inherited AdShowListener. show() builds an AdSlot with the
 * LOAD load type and requests a reward video. Whichever callback delivering an ad arrives first,
 * the load or the cached one, claims the single show through an AtomicBoolean and posts
 * showRewardAd to the UI thread. showRewardAd attaches an interaction listener that forwards show,
 * close and verified-reward events, then starts playback. Failures use -1 for an SDK load error,
 * -2 for an empty ad code and -3 for a null activity.
 */
package com.alipay.mobile.nebulacore.litegame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class TTAdPlatform extends AdPlatform {
    private static final String TAG = "TTAdPlatform";

    public TTAdPlatform(String adCode, Activity activity, AdShowListener listener) {
        super(adCode, activity, listener);
    }

    @Override
    public void show() {
        // A null or empty ad code fails at once with -2, and the SDK is never called.
        if (!TextUtils.isEmpty(adCode)) {
            // The ad native is built from the H5Utils context; the activity is needed only later,
            // to show the ad.
            Context context = H5Utils.getContext();
            TTAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(
                    new AdSlot.Builder()
                            .setCodeId(adCode)
                            .setAdLoadType(TTAdLoadType.LOAD)
                            .build(), new TTAdNative.RewardVideoAdListener() {
                        // Each show() call creates a new listener, so this flag limits that
                        // request to one shown ad even if both onRewardVideoAdLoad and
                        // onRewardVideoCached(ad) deliver one.
                        private final AtomicBoolean shown = new AtomicBoolean(false);

                        @Override
                        public void onError(int code, String message) {
                            H5Log.d(TAG, "load rewardVideo err "+code+" "+message);
                            // The SDK code and message go only into the text; the listener always
                            // receives -1 as the code.
                            listener.onFail(-1, "platform err: "+code+" "+message);
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                            H5Log.d(TAG, "load rewardVideo onRewardVideoAdLoad "+ttRewardVideoAd);
                            // If the cached callback already claimed the show, this returns
                            // without showing or reporting anything.
                            if (!shown.compareAndSet(false, true)) {
                                return;
                            }
                            if (null !=activity) {
                                // showRewardAd registers listeners and calls showRewardVideoAd, so
                                // it is posted to the activity's UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRewardAd(ttRewardVideoAd, adCode);
                                    }
                                });
                            } else {
                                H5Log.e(TAG, "activity is null");
                                // The flag is already set here, so a later cached callback cannot
                                // retry and the request ends with this -3 failure.
                                listener.onFail(-3, "activity null");
                            }
                        }

                        @Override
                        public void onRewardVideoCached() {
                            // This variant carries no ad, so it only logs and leaves the show flag
                            // unclaimed.
                            H5Log.d(TAG, "load rewardVideo onRewardVideoCached ");
                        }

                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                            H5Log.d(TAG, "load rewardVideo onRewardVideoCached "+ttRewardVideoAd);
                            // Mirrors onRewardVideoAdLoad: whichever of the two runs second
                            // returns here.
                            if (!shown.compareAndSet(false, true)) {
                                return;
                            }
                            if (null !=activity) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showRewardAd(ttRewardVideoAd, adCode);
                                    }
                                });
                            } else {
                                H5Log.e(TAG, "activity is null");
                                listener.onFail(-3, "activity null");
                            }
                        }
                    });
        } else {
            listener.onFail(-2, "ad code cannot be empty");
        }
    }

    /**
     * The interaction listener is attached before showRewardVideoAd so that the show, close and
     * reward events of this playback reach the AdShowListener.
     */
    private void showRewardAd(TTRewardVideoAd rewardAd, final String adCode) {
        H5Log.d(TAG, "cacheRewardAd");
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                H5Log.d(TAG, "onAdShow: "+adCode);
                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                H5Log.d(TAG, "onAdVideoBarClick: "+adCode);
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
                H5Log.d(TAG, "onAdClose: "+adCode);
            }

            @Override
            public void onVideoComplete() {
                H5Log.d(TAG, "onVideoComplete: "+adCode);
            }

            @Override
            public void onVideoError() {
                H5Log.d(TAG, "onVideoError:  "+adCode);
            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                H5Log.d(TAG, "onRewardVerify: "+adCode+" "+b+" "+i+" "+s+" "+i1+" "+s1);
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                H5Log.d(TAG, "onRewardArrived: "+adCode+" "+b+" "+i);
                // Only a reward reported with b true is forwarded; a false value is logged and
                // otherwise ignored.
                if (b) {
                    listener.onRewardArrived();
                }
            }

            @Override
            public void onSkippedVideo() {
                H5Log.d(TAG, "onSkippedVideo: "+adCode);
            }
        });
        // Uses the inherited activity, which was checked for null before this method was posted.
        rewardAd.showRewardVideoAd(activity);
    }
}
