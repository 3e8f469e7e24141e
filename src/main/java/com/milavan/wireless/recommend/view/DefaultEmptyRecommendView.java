/*
 * An empty recommend view: binding data and toggling feedback both do nothing, and the base
 * class's other setData overloads end in the same no-op.
 */
package com.milavan.wireless.recommend.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.recommend.entity.RecommendContent;

/**
 * 这是一个空的view
 */
public class DefaultEmptyRecommendView extends BaseRecommendView {

    public DefaultEmptyRecommendView(@NonNull Context context) {
        super(context);
    }

    /**
     * Data is dropped and nothing is drawn.
     */
    @Override
    public void setData(RecommendContent recommendContent, JSONObject data,
        GuoGuoRecommendView.OnRecommendViewEvent eventListener) {

    }

    @Override
    public void setRequestMamaFeedbackUrl(boolean needRequest) {

    }

}
