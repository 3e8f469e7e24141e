// Stand-in for the ByteDance (CSJ) open ad SDK: no ad server here, so every load answers no fill.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    View getAdView();

    TTImage getVideoCoverImage();

    int getAdViewWidth();

    int getAdViewHeight();

    CustomizeVideo getCustomVideo();

    interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoBreak(long position);

        void reportVideoFinish();
    }

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
