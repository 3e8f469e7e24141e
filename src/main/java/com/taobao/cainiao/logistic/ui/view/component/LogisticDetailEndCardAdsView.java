/*
 * Shows an advertisement card as a horizontal row holding a logo, a title with one highlighted
 * phrase, and an action label, all filled from the entity passed to setData. The constructor
 * inflates the child views, applies the fixed row styling and logs a display event. setData then
 * loads the logo asynchronously, builds the highlighted title and installs a click handler. That
 * handler opens the ad link, logs a click event under a caller key or a default one, and reports
 * the click to the ad engine.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticDetailEndCardEntity;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 包裹详情广告区域
 * 文案支持高亮，内容都来自data里面的信息，没有写死任何信息
 */

public class LogisticDetailEndCardAdsView extends LinearLayout {

    /**
     * Child views are looked up once in initView, which the constructor runs, so they are set
     * before setData can use them.
     */
    private ImageView mEndCardIcon;

    private TextView mEndCardContentTextView;

    private TextView mEndCardActionTextView;

    private Context mContext;

    public LogisticDetailEndCardAdsView(Context context) {
        this(context, null);
    }

    public LogisticDetailEndCardAdsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailEndCardAdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(DensityUtil.dip2px(mContext, 46));
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.logistic_detail_end_card_ads_background);

        // The display event is logged once per constructed view, before any data arrives, so it is
        // counted even when setData later rejects the entity.
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_pickupcard_newadsdisplay");

    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_end_card_ads_layout, this);
        mEndCardIcon = (ImageView) findViewById(R.id.logo_image_view);
        mEndCardContentTextView = (TextView) findViewById(R.id.content_text_view);
        mEndCardActionTextView = (TextView) findViewById(R.id.action_text_view);
    }


    public void setData(final LogisticDetailEndCardEntity adsDo) {
        // Passes an empty key, so clicks are logged under the default click event with no extra
        // parameters.
        setData(adsDo, "", null);
    }


    public void setData(final LogisticDetailEndCardEntity adsDo, final String key, final HashMap<String, String> parameters) {
        // Any null entity or empty button text, link, logo or title aborts the whole call, leaving
        // earlier content and any earlier click handler in place; the highlight text is not
        // checked here.
        if (adsDo == null || TextUtils.isEmpty(adsDo.buttonText)
                || TextUtils.isEmpty(adsDo.promptLink) || TextUtils.isEmpty(adsDo.promptLogo)
                || TextUtils.isEmpty(adsDo.promptTitle)) {
            return;
        }

        //设置图
        setImageByUrl(mEndCardIcon, adsDo.promptLogo);
        //设置promptHighlight
        String highLightText = adsDo.promptHighlight;
        // The highlight is wrapped as a one-element list because StringUtil.highLight takes a list
        // of phrases.
        List<String> highLights = new ArrayList<>();
        highLights.add(highLightText);
        SpannableStringBuilder spannableString = StringUtil.highLight(adsDo.promptTitle, highLights, getResources().getColor(R.color.logistic_detail_common_storke_color));
        mEndCardContentTextView.setText(spannableString);
        mEndCardActionTextView.setText(adsDo.buttonText);
        // Each successful setData replaces the click handler, so the handler always uses the
        // latest entity, key and parameters.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterSupport.getInstance().navigation(mContext, adsDo.promptLink);
                // A non-empty caller key and its parameters override the default click event name.
                if (!TextUtils.isEmpty(key)) {
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", key, parameters);
                } else {
                    MilavanStatistics.ctrlClick("Page_CNMailDetail", "detail_pickupcard_newadsclick");
                }
                // The ad engine report runs after navigation and logging, once per click.
                AdEngine.getInstance().reportAdsClick(adsDo.adUtArgs);
            }
        });
    }

    private void setImageByUrl(final ImageView imageView, final String url) {
        // The callback may arrive off the main thread, so the bitmap is handed to the UI thread
        // before touching the view.
        ImageLoaderSupport.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
            @Override
            public void onCompleted(final String s, final Bitmap bitmap) {
                LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap leaves whatever image the view already shows.
                        if (null != bitmap) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            // A failed load is ignored, so the previous or layout-default logo stays visible.
            @Override
            public void onFailed(Throwable throwable) {

            }
        });
    }

}
