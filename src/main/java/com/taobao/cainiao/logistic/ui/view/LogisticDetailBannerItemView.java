/*
 * Renders one banner slot of a logistics detail list, giving the slot either to a light feedback
 * panel or to an ad banner. createView inflates the layout, caches the child views and, when the
 * remote switches allow it, installs a callback that lets the feedback panel take the slot or hand
 * it back. setData stores the map and calls refreshBannerContent, which reads the
 * "logistics_banner_adsdo" entity and routes it through bindAdEntity to at most one of three
 * banner views or the YLH SDK container. The lightFeedbackShown flag is shared by the callback and
 * the refresh path and decides which side owns the slot.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.LogisticDetailBannerEntry;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailBannerView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailLightFeedBackView;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTANXFourImageBannerView;
import com.taobao.milavan.logistic.ui.view.component.LogisticDetailTANX_BannerView;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;
import com.milavan.wireless.utils.DensityUtil;
import java.util.HashMap;
import java.util.Map;

import unnamed.LogisticDetailContainer;
import unnamed.LogisticProtocolUtils;
import unnamed.OrangeProxy;
import unnamed.ServiceManager;

/**
 * 物流详情Banner视图
 */


public class LogisticDetailBannerItemView extends ListItemBase {

    /**
     * Holds the last non-null map passed to setData; refreshBannerContent does nothing until it is
     * set.
     */
    private Map<String, Object> mData;
    /**
     * While true, refreshBannerContent leaves the banner views untouched. It starts true, but
     * createView overwrites it with the switch result, so with the switches off the banners render
     * on the first setData.
     */
    private boolean lightFeedbackShown = true;
    /**
     * Never reassigned in this class, so every margin getter below returns 0.
     */
    private boolean flatStyle = true;

    private LogisticDetailBannerView bannerView;
    private LogisticDetailTANX_BannerView tanxBannerView;
    private LinearLayout ylhAdContainer;
    private LogisticDetailLightFeedBackView lightFeedBackView;
    private LogisticDetailTANXFourImageBannerView tanxFourImageBannerView;
    /**
     * Resolved once per instance by interface name; supplies the YLH DSP id, the YLH native view
     * and the exposure report.
     */
    private LogisticDetailBannerSDKBusiness sdkBusiness = (LogisticDetailBannerSDKBusiness)
            ServiceManager.getInstance().findServiceByInterface(LogisticDetailBannerSDKBusiness.class.getName());

    public LogisticDetailBannerItemView(Context mContext) {
        super(mContext);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_banner_group_item_layout, null);
        bannerView = view.findViewById(R.id.banner_view);
        tanxBannerView = view.findViewById(R.id.tanx_banner_view);
        ylhAdContainer = view.findViewById(R.id.view_ylh_sdk_container);
        tanxFourImageBannerView = view.findViewById(R.id.tanx_four_image_banner_view);
        lightFeedBackView = view.findViewById(R.id.light_search_view);
        // If the switches are off, no callback is installed and initView is not called, so nothing
        // in this class ever shows the panel.
        lightFeedbackShown = isLightFeedbackEnabled();
        if (lightFeedbackShown) {
            lightFeedBackView.setLightFeedbackShowCallback(new LogisticDetailLightFeedBackView.ILightFeedbackShowCallback() {
                @Override
                public void showLightFeedback(boolean show) {
                    lightFeedbackShown = show;
                    // Showing the panel hides every banner view and empties the YLH container, so
                    // the panel and a banner never appear together.
                    if (show) {//展示轻反馈，初始底部设置高一些
                        lightFeedBackView.setRootBottomPadding();
                        lightFeedBackView.setVisibility(View.VISIBLE);
                        clearBannerViews();
                    } else {//关闭轻反馈
                        // The flag is now false, so refreshBannerContent rebinds the last stored
                        // ad data, if there is any.
                        refreshBannerContent();
                    }
                }

                @Override
                public void closeLightFeedback() {
                    lightFeedBackView.setVisibility(View.GONE);
                }
            });
            lightFeedBackView.initView();
        }
        return view;
    }

    /**
     * Removes the YLH child view as well as hiding its container, so a stale SDK view is not kept.
     */
    private void clearBannerViews() {
        bannerView.setVisibility(View.GONE);
        tanxBannerView.setVisibility(View.GONE);
        ylhAdContainer.removeAllViews();
        ylhAdContainer.setVisibility(View.GONE);
        tanxFourImageBannerView.setVisibility(View.GONE);
    }

    /**
     * An entity whose adSource equals the YLH DSP id goes to the SDK container. Otherwise isTanx
     * true picks a TANX view and false picks the plain bannerView, and each branch hides the views
     * it does not use. The TANX branch reads materialContentMapper without a null check, so
     * callers pass true only after isMultiImageTemplate has confirmed that the mapper exists.
     */
    private void bindAdEntity(LdAdsCommonEntity entity, boolean isTanx) {
        if (entity.materialContentMapper != null && TextUtils.equals(sdkBusiness.getYLHSdkDspId(), entity.materialContentMapper.adSource)) {
            // 处理优量汇
            ylhAdContainer.setVisibility(View.VISIBLE);
            renderYlhAd(entity);
            bannerView.setVisibility(View.GONE);
            tanxBannerView.setVisibility(View.GONE);
            tanxFourImageBannerView.setVisibility(View.GONE);
        } else {
            ylhAdContainer.removeAllViews();
            ylhAdContainer.setVisibility(View.GONE);
            if (isTanx) {
                // Template code "banner_union_item" or id "37" selects the four-image TANX view.
                // Other multi-image matches, such as "banner_triple_picture" or id "32", use the
                // standard TANX view.
                if (TextUtils.equals("banner_union_item", entity.materialContentMapper.templateCode) || TextUtils.equals("37", entity.materialContentMapper.templateId)) {
                    tanxFourImageBannerView.setVisibility(View.VISIBLE);
                    tanxFourImageBannerView.bindBanner(entity);
                    tanxBannerView.setVisibility(View.GONE);
                } else {
                    tanxBannerView.setVisibility(View.VISIBLE);
                    tanxBannerView.bindBanner(entity);
                    tanxFourImageBannerView.setVisibility(View.GONE);
                }
                bannerView.setVisibility(View.GONE);
            } else {
                tanxBannerView.setVisibility(View.GONE);
                tanxFourImageBannerView.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                bannerView.bindBanner(entity);
            }
        }
    }

    /**
     * 渲染优量汇广告
     */
    private void renderYlhAd(LdAdsCommonEntity ldAdsCommonEntity) {
        // Builds the SDK parameters from sdkInfoJson, then overlays display fields from the parsed
        // material content and adds the tracking data.
        JSONObject adInfo = JSON.parseObject(ldAdsCommonEntity.sdkInfoJson);
        if (adInfo == null) {
            ylhAdContainer.removeAllViews();
            ylhAdContainer.setVisibility(View.GONE);
        } else {
            LogisticDetailBannerEntry logisticDetailBannerEntry = null;

            // A malformed materialContentString is only logged. The ad still renders from
            // sdkInfoJson, but without the showTag, logo and size overrides.
            try {
                logisticDetailBannerEntry = com.alibaba.fastjson.JSON.parseObject(ldAdsCommonEntity.materialContentString,
                        LogisticDetailBannerEntry.class);
            } catch (Exception e) {
                Log.w("BannerItem", "parse result error");
            }

            if (logisticDetailBannerEntry != null && logisticDetailBannerEntry.adItemDetail != null) {
                adInfo.put("showTag", logisticDetailBannerEntry.adItemDetail.showTag);
                adInfo.put("adSourceLogo", logisticDetailBannerEntry.adItemDetail.adSourceLogo);
                adInfo.put("adSourceDesc", logisticDetailBannerEntry.adItemDetail.adSourceDesc);
                adInfo.put("showAdvertiserLogo", logisticDetailBannerEntry.adItemDetail.showAdvertiserLogo);
                adInfo.put("width", logisticDetailBannerEntry.adItemDetail.width);
                adInfo.put("height", logisticDetailBannerEntry.adItemDetail.height);
            }
            adInfo.put("utLdArgs", ldAdsCommonEntity.utLdArgs);
            adInfo.put("feedbackUrls", ldAdsCommonEntity.materialContentMapper.feedbackUrls);
            View view = sdkBusiness.getYLHNativeAdContainerView(adInfo);
            // When the SDK returns no view, the container's existing children stay as they are and
            // no exposure is reported.
            if (view != null) {
                HashMap<String, String> ulpHashMap = new HashMap<>();
                // Example: adPatternType 3 gives "three_image" and "NATIVE_3IMAGE", 4 gives
                // "left_image_right_text" and "NATIVE_1IMAGE_2TEXT", and 1 gives
                // "left_image_right_text" and "NATIVE_2IMAGE_2TEXT". Any other value, including a
                // missing key read as 0, gets the left-image template and no pattern key.
                ulpHashMap.put("__TEMPLATE_NAME__", adInfo.getIntValue("adPatternType") == 3 ? "three_image" : "left_image_right_text");
                ulpHashMap.put("__IS_APP_AD__", adInfo.getString("isAppAd"));
                if (adInfo.getIntValue("adPatternType") == 3) {
                    ulpHashMap.put("__AD_PATTERN_TYPE__", "NATIVE_3IMAGE");
                } else if (adInfo.getIntValue("adPatternType") == 4) {
                    ulpHashMap.put("__AD_PATTERN_TYPE__", "NATIVE_1IMAGE_2TEXT");
                } else if (adInfo.getIntValue("adPatternType") == 1) {
                    ulpHashMap.put("__AD_PATTERN_TYPE__", "NATIVE_2IMAGE_2TEXT");
                }
                sdkBusiness.ylhBannerExposureNoRepeatReport("EXPOSURE", ulpHashMap,
                        JSON.toJSONString(ldAdsCommonEntity.materialContentMapper.feedbackUrls));
                // Clearing the container first means it holds at most one SDK view across
                // refreshes.
                ylhAdContainer.removeAllViews();
                ylhAdContainer.addView(view);
            }
        }
    }

    /**
     * orange开关是否打开
     */
    private boolean isLightFeedbackEnabled() {
        // Both switches default to "false", so a missing config keeps the panel off; only the
        // exact string "true" enables a switch.
        boolean flag = TextUtils.equals("true", OrangeProxy.getInstance().
                getConfig("logistic_detail", "logistic_detail_light_feedback_show", "false"));
        if (!flag) {
            return false;
        }
        boolean underMap = TextUtils.equals("true", OrangeProxy.getInstance().
                getConfig("logistic_detail", "logistic_detail_light_feedback_show_under_map", "false"));
        // Example: show=true, under_map=true and no map in the current data gives false; show=true
        // and under_map=false gives true whether or not there is a map.
        if (underMap) {
            if (!LogisticProtocolUtils.INSTANCE.hasMap(LogisticDetailContainer.getInstance().getCurrentData())) { // 地图在底下才展示
                return false;
            }
        }
        return true;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // Null data, or a call made before the view exists, is ignored and the previous mData is
        // kept.
        if (mView != null && data != null) {
            mData = data;
            refreshBannerContent();
        }
    }

    private void refreshBannerContent() {
        if (mData == null) {
            return;
        }
        // While the panel owns the slot nothing is bound; the stored mData is rendered later, when
        // the callback reports the panel hidden.
        if (!lightFeedbackShown) {
            LdAdsCommonEntity entity = (LdAdsCommonEntity) mData.get("logistics_banner_adsdo");
            // A pitId of 0 counts as no banner: the panel and all banner views are hidden and the
            // YLH container is emptied.
            if (entity != null && entity.pitId != 0L) {//普通banner
                lightFeedBackView.setVisibility(View.GONE);
                // Entities with no materialContentMapper fail the multi-image test and take the
                // plain path.
                if (!isMultiImageTemplate(entity)) { //单图走单图模板
                    bindAdEntity(entity, false);
                } else {//多图或动态走tanx模板
                    bindAdEntity(entity, true);
                }
            } else {
                lightFeedBackView.setVisibility(View.GONE);
                clearBannerViews();
            }
        }
    }

    /**
     * Returns true for the union or triple-picture templates, matched by code or by id, or when
     * all three showContentUrl fields are non-empty. For example, template id "10" with only
     * showContentUrl1 and showContentUrl2 set gives false.
     */
    private boolean isMultiImageTemplate(LdAdsCommonEntity entity) {
        if (entity == null || entity.materialContentMapper == null) {
            return false;
        }
        return TextUtils.equals("banner_union_item", entity.materialContentMapper.templateCode)
                || TextUtils.equals("37", entity.materialContentMapper.templateId)
                || TextUtils.equals("banner_triple_picture", entity.materialContentMapper.templateCode)
                || TextUtils.equals("32", entity.materialContentMapper.templateId)
                || (!TextUtils.isEmpty(entity.materialContentMapper.showContentUrl1)
                && !TextUtils.isEmpty(entity.materialContentMapper.showContentUrl2)
                && !TextUtils.isEmpty(entity.materialContentMapper.showContentUrl3));
    }

    @Override
    public int getExtraOffset() {
        // Returns a drawable resource id, not a pixel value.
        return R.drawable.logistic_module_background_under_map;
    }

    @Override
    public int getMarginLeft() {
        // With flatStyle false the insets would be 6dp on the left, right and bottom and 3dp on
        // the top, converted to pixels for this context.
        return flatStyle ? 0 : DensityUtil.dip2px(mContext, 6.0F);
    }

    @Override
    public int getMarginTop() {
        return flatStyle ? 0 : DensityUtil.dip2px(mContext, 3.0F);
    }

    @Override
    public int getMarginRight() {
        return flatStyle ? 0 : DensityUtil.dip2px(mContext, 6.0F);
    }

    @Override
    public int getMarginBottom() {
        return flatStyle ? 0 : DensityUtil.dip2px(mContext, 6.0F);
    }

    @Override
    public Object getData() {
        return null;
    }
}
