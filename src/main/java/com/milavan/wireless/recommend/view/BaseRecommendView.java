package com.milavan.wireless.recommend.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.entity.RecommendContent;

/**
 * 推荐 view 的基类
 */
public abstract class BaseRecommendView extends FrameLayout {

    /**
     * Context passed at construction. Subclasses use it when building their content views.
     */
    protected Context mContext;

    public BaseRecommendView(@NonNull Context context) {
        this(context, null);
    }

    public BaseRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Binds one recommended item. The event listener may be null, and each subclass decides how
     * taps reach it.
     */
    public abstract void setData(RecommendContent recommendContent, JSONObject data,
        GuoGuoRecommendView.OnRecommendViewEvent eventListener);

    /**
     * Binds one item with its rated good item and page; views that need neither bind it as
     * setData(content, bizContextInfo, eventListener) does.
     */
    public void setData(RecommendContent content, CNAdxRecommendGoodItem rateItem, JSONObject bizContextInfo,
        GuoGuoRecommendView.OnRecommendViewEvent eventListener, CNRecommendView.PageSource pageSource) {
        setData(content, bizContextInfo, eventListener);
    }

    /**
     * Binds one item of the template-driven feed by its position; views built for one template
     * already hold its info, so this binds it as setData(content, data, eventListener) does, the
     * content read from the item itself.
     */
    public void setData(CNRecommendTempInfo tempInfo, JSONObject data,
        GuoGuoRecommendView.OnRecommendViewEvent eventListener, CNRecommendView.PageSource pageSource, int position) {
        setData(data == null ? null : data.toJavaObject(RecommendContent.class), data, eventListener);
    }

    /**
     * Subclasses that send no exposure feedback may ignore this.
     */
    public abstract void setRequestMamaFeedbackUrl(boolean needRequest);

}
