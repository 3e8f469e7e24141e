/*
 * Shows a small pill-shaped ad at the end of the pickup card. setData looks the ad up in the
 * package's ADS_SERVICE list through the finder with the key "100" and hides the view when nothing
 * is found. Otherwise it records an exposure, shows the title and subtitle, and installs a click
 * handler that records the click, navigates to the ad's link and then reports the ad's arguments
 * through a lazily created report business. The static hasAds runs the same lookup, so a caller
 * can know beforehand whether setData will show anything.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.milavan.logistic.response.model.LdAdsCommonDTO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import java.util.List;

import unnamed.ActionTracker;
import unnamed.AdsEntityFinder;
import com.milavan.wireless.utils.DensityUtil;
import unnamed.JumpNavigator;
import unnamed.LogisticDetailAdvertiseReportBusiness;

/**
 * 物流详情页 取件卡片 尾广告
 */

public class LogisticDetailEndCardAdsView extends RelativeLayout {

    private Context mContext;
    private TextView mainTextView;
    private TextView subTextView;
    private LogisticDetailAdvertiseReportBusiness mLogisticDetailAdvertiseReportBusiness;

    public LogisticDetailEndCardAdsView(Context context) {
        this(context,null);
    }

    public LogisticDetailEndCardAdsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailEndCardAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_end_card_ads_view_layout, this);
        mainTextView = (TextView) findViewById(R.id.main_textview);
        subTextView = (TextView) findViewById(R.id.sub_textview);

        // Padding is 7dp on the left and 5dp on the other three sides.
        setPadding(
                DensityUtil.dip2px(mContext, 7f),
                DensityUtil.dip2px(mContext, 5f),
                DensityUtil.dip2px(mContext, 5f),
                DensityUtil.dip2px(mContext, 5f)
        );

        // The background is built in code: a 20dp corner radius with the stroke color at alpha 25
        // of 255, which is about 10% opacity.
        GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadius(DensityUtil.dip2px(mContext, 20f));
        drawable.setColor(mContext.getResources().getColor(R.color.logistic_detail_common_storke_color));
        drawable.setAlpha(25);
        setBackgroundDrawable(drawable);
    }

    public void setData(LogisticsPackageDO packageDO){
        // The lookup runs again on every setData call, so each package decides visibility afresh.
        final LdAdsCommonDTO adsDTO = findAdsCommonDTO(packageDO);

        if(adsDTO == null){
            setVisibility(GONE);
        }else{
            ActionTracker.trackExpose("Page_CNMailDetail","detail_pickupcard_adsdisplay");

            setVisibility(VISIBLE);
            mainTextView.setText(adsDTO.title);
            subTextView.setText(adsDTO.subTitle);

            // Each visible setData replaces the listener, so a click always uses the ad from the
            // latest call that found one.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionTracker.ctrlClick("Page_CNMailDetail","detail_pickupcard_adsclick");
                    // Unlike the banner view, navigation here happens before the report is sent.
                    JumpNavigator.getInstance().navigate( mContext,adsDTO.bkgImgLinkUrl);
                    //上报广告点击
                    if(!TextUtils.isEmpty(adsDTO.utLdArgs)){
                        if(mLogisticDetailAdvertiseReportBusiness == null){
                            mLogisticDetailAdvertiseReportBusiness = new LogisticDetailAdvertiseReportBusiness(mContext,null);
                        }
                        mLogisticDetailAdvertiseReportBusiness.report(adsDTO.utLdArgs);
                    }

                }
            });
        }

    }

    private static LdAdsCommonDTO findAdsCommonDTO(LogisticsPackageDO lpdo){
        LdAdsCommonDTO adsCommonDTO = null;
        // Each link of the chain is checked, so a null package, missing attribute, missing
        // service, or null or empty list all yield null without calling the finder.
        if(lpdo != null && lpdo.extPackageAttr != null &&
                lpdo.extPackageAttr.ADS_SERVICE != null &&
                lpdo.extPackageAttr.ADS_SERVICE.ldAdsCommonDTOS != null &&
                lpdo.extPackageAttr.ADS_SERVICE.ldAdsCommonDTOS.size() != 0){
            final List<LdAdsCommonDTO> ldAdsCommonDTOs = lpdo.extPackageAttr.ADS_SERVICE.ldAdsCommonDTOS;


            // Whatever the finder returns for key "100" is passed back, and setData treats a null
            // result as no ad.
            return  AdsEntityFinder.find(ldAdsCommonDTOs,"100");
        }

        // Still null here, so this is the result for every case the condition rejects.
        return adsCommonDTO;
    }


    /**
     * 是否有广告数据
     */
    public static boolean hasAds(LogisticsPackageDO packageDO){
        // True exactly when setData would make the view visible for the same package.
        return findAdsCommonDTO(packageDO) != null;
    }
    
}
