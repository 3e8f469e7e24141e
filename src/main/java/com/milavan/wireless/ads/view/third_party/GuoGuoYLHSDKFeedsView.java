package com.milavan.wireless.ads.view.third_party;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.view.GuoGuoRecommendGuessLikeView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * A feeds item whose ad comes from the YLH SDK: the item's DX template, with the SDK's video in
 * it, rendered as a guess-like card. The SDK binds its ad into the ad container; the show
 * container inside it is where the ad shows and what takes the clicks.
 */
public class GuoGuoYLHSDKFeedsView extends GuoGuoRecommendGuessLikeView {

    private final NativeAdContainer ylhNativeAdContainer;
    private final FrameLayout showContainer;

    public GuoGuoYLHSDKFeedsView(Context context, CNRecommendTempInfo tempInfo) {
        super(context, tempInfo);
        ylhNativeAdContainer = new NativeAdContainer(context);
        showContainer = new FrameLayout(context);
        ylhNativeAdContainer.addView(showContainer);
        addView(ylhNativeAdContainer);
    }

    public NativeAdContainer getYlhNativeAdContainer() {
        return ylhNativeAdContainer;
    }

    public FrameLayout getShowContainer() {
        return showContainer;
    }

    /** Drops what the SDK added to the ad container beside the show container (its ad logo). */
    public void removeAdLogo() {
        for (int i = ylhNativeAdContainer.getChildCount() - 1; i >= 0; i--) {
            View child = ylhNativeAdContainer.getChildAt(i);
            if (child != showContainer) {
                ylhNativeAdContainer.removeViewAt(i);
            }
        }
    }
}
