package com.milavan.wireless.ads.view.third_party;

import android.content.Context;

import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.view.GuoGuoRecommendGuessLikeView;

/**
 * A feeds item whose ad comes from the YLH SDK: the item's DX template, with the SDK's video in
 * it, rendered as a guess-like card.
 */
public class GuoGuoYLHSDKFeedsView extends GuoGuoRecommendGuessLikeView {

    public GuoGuoYLHSDKFeedsView(Context context, CNRecommendTempInfo tempInfo) {
        super(context, tempInfo);
    }
}
