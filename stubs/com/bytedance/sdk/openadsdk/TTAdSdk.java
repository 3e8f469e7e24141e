// Stand-in for the ByteDance (CSJ) open ad SDK: no ad server here, so every load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;

/**
 * Initialises at once; its ad manager answers every load with no fill (error 20001) on the
 * caller's thread, and gives no bidding token.
 */
public class TTAdSdk {
    public static final int NO_FILL = 20001;
    private static final String NO_FILL_MSG = "no fill";
    private static volatile boolean initSuccess;
    private static TTAdConfig config;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return NATIVE;
        }

        @Override
        public String getBiddingToken(AdSlot slot, boolean isSplash, int adType) {
            return null;
        }
    };

    private static final TTAdNative NATIVE = new TTAdNative() {
        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            listener.onError(NO_FILL, NO_FILL_MSG);
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            listener.onError(NO_FILL, NO_FILL_MSG);
        }

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            listener.onSplashLoadFail(new CSJAdError() {
                @Override
                public int getCode() {
                    return NO_FILL;
                }

                @Override
                public String getMsg() {
                    return NO_FILL_MSG;
                }
            });
        }
    };

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        initSuccess = true;
        callback.success();
    }

    public static void start(Callback callback) {
        initSuccess = true;
        callback.success();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }
}
