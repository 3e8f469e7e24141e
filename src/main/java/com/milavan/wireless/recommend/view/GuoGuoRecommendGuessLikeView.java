/*
 * Shows one recommendation card through a DinamicX template, with exposure feedback, click
 * forwarding and Lottie playback. Construction picks a DX manager, requests the template named by
 * tempInfo and adds the resulting view; in debug mode, a text overlay is added above it. Each
 * setData swaps the item's JSON into that view and sends the item's feedback URL unless
 * setRequestMamaFeedbackUrl(false) was called earlier. It also rebinds click and long-click to the
 * listener and passes data and the overlay to ResortEngine's showDebugInfo. The play, resume and
 * pause methods walk the live view tree on each call to reach every Lottie view.
 */
package com.milavan.wireless.recommend.view;

import com.taobao.android.dinamicx.DXRootView;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.entity.DinamicXJsModel;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.milavan.wireless.recommend.rerank.ResortEngine;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper;

public class GuoGuoRecommendGuessLikeView extends BaseRecommendView {

    private CNDxView dxView;
    /**
     * Defaults to on, so feedback is sent unless it is turned off before setData.
     */
    private boolean feedbackEnabled = true;
    private CNDxManager mDxManager;

    /**
     * Null unless debug mode is on and a template was loaded.
     */
    private TextView debugTextView;

    public GuoGuoRecommendGuessLikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, CNRecommendTempInfo tempInfo) {
        super(context, attrs, defStyleAttr);
        initView(context,tempInfo);
    }

    public GuoGuoRecommendGuessLikeView(Context context, CNRecommendTempInfo tempInfo) {
        this(context, null, 0, tempInfo);
    }

    /**
     * XML inflation passes no tempInfo, so neither a template nor an overlay is created.
     */
    public GuoGuoRecommendGuessLikeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, null);
    }

    private void initView(Context context,CNRecommendTempInfo tempInfo) {
        // Same fallback as GuoGuoRecommendDxView: HOMEPAGE, then LOGISTIC_DETAIL; with neither,
        // data binding does nothing.
        mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE);
        if(null == mDxManager){
            mDxManager = DxInstanceManager.getInstance().get(DxInstanceManager.DX_INSTANCE_TYPE.LOGISTIC_DETAIL);
        }
        if (null == tempInfo || null == mDxManager) {
            return;
        }
        //向服务器获取模板
        DXTemplateItem dxTemplateItem = new DXTemplateItem();
        dxTemplateItem.name = tempInfo.dxTemplateName;
        // The version is taken only from a digits-only string; for example, "7" gives 7L, while
        // "v7" is skipped.
        if (!TextUtils.isEmpty(tempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(tempInfo.dxTemplateVersion)) {
            dxTemplateItem.version = Long.parseLong(tempInfo.dxTemplateVersion);
        }

        dxTemplateItem.templateUrl = tempInfo.dxTemplateUrl;
        mDxManager.downloadDxTemplate(dxTemplateItem);
        //获取模板并创建视图
        DinamicXJsModel dinamicXJsModel = new DinamicXJsModel();
        dinamicXJsModel.name = tempInfo.dxTemplateName;
        if (!TextUtils.isEmpty(tempInfo.dxTemplateVersion) && TextUtils.isDigitsOnly(tempInfo.dxTemplateVersion)) {
            dinamicXJsModel.version = Long.parseLong(tempInfo.dxTemplateVersion);
        }
        dinamicXJsModel.url = tempInfo.dxTemplateUrl;
        // mContext is set by the base constructor, which runs before initView.
        dxView = mDxManager.fetchTemplateAndView(mContext, dinamicXJsModel);
        removeAllViews();
        addView(dxView);

        // Added after dxView, so in this FrameLayout it draws on top at the top-left, sized to its
        // text.
        if (AppUtils.isDebugMode()) {
            debugTextView = new TextView(getContext());
            debugTextView.setBackgroundColor(Color.WHITE);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            addView(debugTextView,layoutParams);
        }
    }

    /** The DX root of the card's template view; null when the card has no template. */
    public DXRootView getDxRootView() {
        return dxView == null ? null : dxView.getDxRootView();
    }

    @Override
    public void setData(final RecommendContent recommendContent, JSONObject data, final GuoGuoRecommendView.OnRecommendViewEvent eventListener) {
        refreshDxData(recommendContent,data);

        // Checked on every bind, so rebinding a recycled card sends the feedback request again.
        if (feedbackEnabled && !TextUtils.isEmpty(recommendContent.feedbackURL)) {
            // 进行推荐数据的曝光记录
            SimpleOkHttpHelper.getInstance().request(recommendContent.feedbackURL);
        }

        // The listeners capture this bind's content and replace those of any earlier bind, so
        // clicks report the current item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClick(v, recommendContent.clickUrl, recommendContent);
                }
            }
        });

        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (eventListener != null) {
                    eventListener.onLongClick(GuoGuoRecommendGuessLikeView.this, v, recommendContent.deleteCmd);
                    // The long press is consumed only when a listener exists; otherwise, returning
                    // false leaves it unhandled.
                    return true;
                }

                return false;
            }
        });

        // debugTextView is null outside debug mode, and it is handed to the engine as it is.
        ResortEngine.Companion.getInstance().showDebugInfo(data,debugTextView);
    }

    private void refreshDxData(RecommendContent recommendContent, JSONObject data) {
        if(null == mDxManager){
            return;
        }
        mDxManager.swapDxData(dxView,data);
    }

    /**
     * 是否要反馈给馆长 （曝光）
     *
     * @param needRequest true 反馈 false 不反馈
     */
    @Override
    public void setRequestMamaFeedbackUrl(boolean needRequest) {
        this.feedbackEnabled = needRequest;
    }

    /** Plays the card's Lottie views from the start: the card is fully in sight. */
    public void playAnimation() {
        // A fresh walk on each call, so it reaches whatever Lottie views the tree holds at that
        // moment.
        for (LottieAnimationView lottie : findLottieViews(this, new java.util.ArrayList<LottieAnimationView>())) {
            lottie.playAnimation();
        }
    }

    /** Goes on with the card's paused Lottie views where they stopped: the card is partly in sight. */
    public void playPartialAnimation() {
        for (LottieAnimationView lottie : findLottieViews(this, new java.util.ArrayList<LottieAnimationView>())) {
            lottie.resumeAnimation();
        }
    }

    /** Pauses the card's Lottie views: the card is out of sight. */
    public void pauseAnimation() {
        for (LottieAnimationView lottie : findLottieViews(this, new java.util.ArrayList<LottieAnimationView>())) {
            lottie.pauseAnimation();
        }
    }

    /**
     * Walks depth-first in child order, appending to found and returning it; for example, a root
     * with children [Lottie A, group [Lottie B]] yields [A, B]. Other leaf views, such as the
     * debug overlay, are skipped.
     */
    private static java.util.List<LottieAnimationView> findLottieViews(View view, java.util.List<LottieAnimationView> found) {
        if (view instanceof LottieAnimationView) {
            found.add((LottieAnimationView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findLottieViews(group.getChildAt(i), found);
            }
        }
        return found;
    }
}
