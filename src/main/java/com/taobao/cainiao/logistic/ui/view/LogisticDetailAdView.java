/*
 * A banner that shows one ad, taken from the first entry of a list: an optional icon (an animated
 * GIF preferred over a static image), highlighted text, and a click that reports and navigates.
 * setData hides the whole view for a null or empty list. Otherwise it reports the exposure, logs a
 * display event, rebuilds the icon and replaces the click listener, so it can be called repeatedly
 * with new data.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;
import com.milavan.wireless.uikit.utils.RoundBitmapTransformation;

import java.util.List;

/**
 * @Build com.taobao.cainiao.logistic.ui.view
 * @FileName LogisticDetailAdView
 * @Description 物流详情广告 View
 */
public class LogisticDetailAdView extends LinearLayout {
    /**
     * Used for the highlight colour lookup and as the context for navigation on click.
     */
    private final Context mContext;
    private LinearLayout mRootLayout;
    private FrameLayout mIconFrameLayout;
    private TextView mContentTextView;

    private LogisticsPackageDO mLogisticsPackageDO;

    public LogisticDetailAdView(Context context) {
        this(context,null);
    }

    public LogisticDetailAdView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public LogisticDetailAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly into this
        // LinearLayout, so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.milavan_logistic_detail_ad_view_layout,this);
        mRootLayout = (LinearLayout) findViewById(R.id.layout_ad);
        mIconFrameLayout = (FrameLayout) findViewById(R.id.layout_image);
        mContentTextView = (TextView) findViewById(R.id.tv_text);
    }

    public void setData(List<LdAdsInfoBean> content) {
        // A null or empty list hides the banner; only the first element is ever shown.
        if(content == null || content.size() == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        final LdAdsInfoBean infoBean = content.get(0);
        // The exposure is reported whenever utLdArgs is non-null, including the empty string, and
        // on every setData call.
        if(infoBean.utLdArgs != null) {
            AdEngine.getInstance().reportAdsExpose(infoBean.utLdArgs);
        }
        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_taote_ad_display");

        // With neither icon URL set, the icon slot is collapsed to GONE.
        if(TextUtils.isEmpty(infoBean.promptLogo) && TextUtils.isEmpty(infoBean.promptAdsLogo)) {
            mIconFrameLayout.setVisibility(View.GONE);
        } else {
            mIconFrameLayout.setVisibility(View.VISIBLE);
            // Old icon views are removed first so that repeated setData calls do not stack icons.
            mIconFrameLayout.removeAllViews();
            // The GIF URL takes priority over the static logo when both are present.
            if(!TextUtils.isEmpty(infoBean.promptAdsLogo)) {
                View gifView = ImageLoaderSupport.getInstance().generateGifView(this.getContext());
                mIconFrameLayout.addView(gifView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoaderSupport.getInstance().loadGifImage(gifView,infoBean.promptAdsLogo);
            } else {
                ImageView imageView = new ImageView(this.getContext());
                mIconFrameLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Radius 0 on all corners, so the static logo is drawn without rounding.
                LogisticDetailUIUtil.setImageWithRadiusByUrl(imageView,infoBean.promptLogo,0,RoundBitmapTransformation.CornerType.ALL,0);
            }
        }

        // With an empty title, the text view keeps whatever it showed before.
        if(!TextUtils.isEmpty(infoBean.promptTitle)) {
            int color = mContext.getResources().getColor(R.color.logistic_detail_taote_color);
            LogisticDetailUIUtil.setTextViewHighLightWithColor(mContentTextView,infoBean.promptTitle,infoBean.promptHighlight,color);
        }
        // Setting a new listener replaces the previous one, so clicks always use the latest
        // infoBean.
        mRootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a link, a click does nothing: no report, no log and no navigation.
                if(TextUtils.isEmpty(infoBean.promptLink)) {
                    return;
                }
                if(!TextUtils.isEmpty(infoBean.utLdArgs)) {
                    AdEngine.getInstance().reportAdsClick(infoBean.utLdArgs);
                }
                MilavanStatistics.ctrlClick("Page_CNMailDetail","detail_taote_ad");
                RouterSupport.getInstance().navigation(mContext,infoBean.promptLink);
            }
        });
    }
}
