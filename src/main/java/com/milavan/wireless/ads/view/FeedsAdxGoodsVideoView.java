package com.milavan.wireless.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ads.view.video.AdxGoodsVideoView;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodDetail;

/**
 * 信息流商品视频广告的视频视图: 云端数据(含 itemId 的商品详情)中的 videoUrl 由内部的
 * AdxGoodsVideoView 播放; 页面可见时继续播放, 不可见时暂停.
 */
public class FeedsAdxGoodsVideoView extends FrameLayout {

    private final AdxGoodsVideoView mVideoView;
    private CNAdxRecommendGoodDetail mGoodDetail;

    public FeedsAdxGoodsVideoView(Context context) {
        this(context, null);
    }

    public FeedsAdxGoodsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new AdxGoodsVideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * adDetailData 为空或不是 JSON 时不播放.
     */
    public void setAdDetailData(Object adDetailData) {
        mGoodDetail = adDetailData instanceof JSONObject
                ? ((JSONObject) adDetailData).toJavaObject(CNAdxRecommendGoodDetail.class) : null;
        if (mGoodDetail == null || TextUtils.isEmpty(mGoodDetail.videoUrl)) {
            mVideoView.stopPlay();
            return;
        }
        mVideoView.setVideo(mGoodDetail.videoUrl);
        mVideoView.start();
    }

    public void resumeVideo() {
        if (mGoodDetail != null && !TextUtils.isEmpty(mGoodDetail.videoUrl) && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    public void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mVideoView.stopPlay();
    }
}
