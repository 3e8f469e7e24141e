/*
 * A FrameLayout that shows one native banner ad, in either a single-image or a three-image layout,
 * and reports the ad's exposure, click and error events. The constructor inflates the layout and
 * takes the shared ad data from YLHBannerDataManager. It binds that data to the container, with
 * the root card as the click target, and registers the event listener. setData later parses a JSON
 * payload into a YLHSdkBannerBean, stores it in the bean field and picks a layout by
 * adPatternType. The listener reads that same field, so events that arrive before setData has
 * stored a bean are not reported. Images load asynchronously and are applied on the UI thread.
 */
package com.milavan.wireless.ads.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.ads.bean.YLHSdkBannerBean;
import com.milavan.wireless.ads.sdk.banner.YLHBannerDataManager;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.utils.DensityUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

public class YLHSdkBannerView extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    private TextView singleBannerTitle;
    private YlhSdkBannerImageView singleImage;

    private ImageView singleBannerAdLogo;
    private TextView singleTextTip;

    private TextView singleSdkInfo;
    private ImageView singleSdkLogo;

    private LinearLayout singleBannerGoto;
    private ImageView singleBannerAdClose;
    private RelativeLayout singleBanner;

    private TextView multiBannerTitle;

    /**
     * Filled by bindMultiBanner from the ids ads_banner_image_1 to ads_banner_image_3; slot i
     * shows imgList entry i.
     */
    private final List<YlhSdkBannerImageView> multiImages = new ArrayList<>();
    private ImageView multiBannerAdLogo;
    private TextView multiFloatingTip;

    private TextView multiSdkInfo;
    private ImageView multiSdkLogo;

    private LinearLayout multiBannerGoto;
    private ImageView multiBannerAdClose;
    private RelativeLayout multiBanner;

    private CardView rootCard;
    private NativeAdContainer adContainer;
    /**
     * Comes from YLHBannerDataManager at construction; when it is null, no SDK binding or event
     * listener exists for this view.
     */
    private NativeUnifiedADData adData;
    /**
     * Written only by setData and read by the event listener to build its reports.
     */
    private YLHSdkBannerBean bean;
    private Context mContext;

    private static final String TAG = "YLHSdkBannerView";
    /**
     * Number of image slots in the three-image layout, and the cap on how many imgList URLs are
     * used.
     */
    private static final int IMAGE_COUNT = 3;

    public YLHSdkBannerView(@NonNull Context context) {
        this(context, null);
    }

    public YLHSdkBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so initView runs once on every construction path;
     * mContext is set first because initView passes it to dip2px.
     */
    public YLHSdkBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_banner_ylh_sdk_view, this);
        adContainer = (NativeAdContainer)findViewById(R.id.ylh_native_ad_container_banner);
        rootCard = (CardView) findViewById(R.id.cardview_root_ylh);
        // The cast requires the card's parent to supply margin layout params; the card gets a 9dp
        // bottom margin converted to pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootCard.getLayoutParams();
        layoutParams.bottomMargin = DensityUtil.dip2px(mContext, 9.0F);

        // Runs before the ad-data null check, so setData can still fill the views when the SDK has
        // no ad.
        initBannerViews();

        List<View> clickViews = new ArrayList<>();
        clickViews.add(rootCard);
        // Returning here leaves the views inflated but registers no click view and no listener, so
        // no exposure or click is reported.
        adData = YLHBannerDataManager.INSTANCE.getBannerAdData();
        if (adData == null) {
            MilavanLog.d(TAG, "bannerAd is null");
            return;
        }
        adData.bindAdToView(context, adContainer, null, clickViews);

        boolean shouldRemoveYlhLogo = ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "remove_ylh_banner_logo", true);
        if (shouldRemoveYlhLogo) {
            // Runs after bindAdToView, so any views that binding added to the container are
            // included in the sweep.
            removeNonFrameChildren();
        }

        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                MilavanLog.i(TAG, "优量汇SdkBanner曝光回调");
                // Exposure can fire before setData stores a bean; in that case nothing is
                // reported.
                if (bean == null) {
                    return;
                }
                // Template is three_image for pattern 3 and left_image_right_text otherwise; the
                // pattern-type key is set only for 3, 4 and 1, so adPatternType 2 gives
                // left_image_right_text and no __AD_PATTERN_TYPE__ entry.
                HashMap extraParamMap = new HashMap<>();
                extraParamMap.put("__CLIENT_REQ_ID__", AdsHttpReportUtils.INSTANCE.getClientReqIdMap().get("10"));
                extraParamMap.put("__TEMPLATE_NAME__", bean.adPatternType == 3 ? "three_image" : "left_image_right_text");
                extraParamMap.put("__IS_APP_AD__", bean.isAppAd);
                if (bean.adPatternType == 3) {
                    extraParamMap.put("__AD_PATTERN_TYPE__", "NATIVE_3IMAGE");
                } else if (bean.adPatternType == 4) {
                    extraParamMap.put("__AD_PATTERN_TYPE__", "NATIVE_1IMAGE_2TEXT");
                } else if (bean.adPatternType == 1) {
                    extraParamMap.put("__AD_PATTERN_TYPE__", "NATIVE_2IMAGE_2TEXT");
                }
                AdsFeedsReportUtils.INSTANCE.reportFeedbackUrls("DISPLAY_IMP_CALL_BACK", bean.feedbackUrls, false, CNRecommendView.PageSource.UNKOWN, true, extraParamMap);
            }

            @Override
            public void onADClicked() {
                if (bean == null) {
                    return;
                }
                // The bean is serialized and recorded before the click report is sent.
                AdsInfoUtils.INSTANCE.recordDeepLinkTriple("21", "10", JSONObject.toJSONString(bean));

                // Builds the same parameters as the exposure report, so both reports describe the
                // ad with identical fields.
                HashMap extraParamMap = new HashMap<>();
                extraParamMap.put("__CLIENT_REQ_ID__", AdsHttpReportUtils.INSTANCE.getClientReqIdMap().get("10"));
                extraParamMap.put("__TEMPLATE_NAME__", bean.adPatternType == 3 ? "three_image" : "left_image_right_text");
                extraParamMap.put("__IS_APP_AD__", bean.isAppAd);
                if (bean.adPatternType == 3) {
                    extraParamMap.put("__AD_PATTERN_TYPE__", "NATIVE_3IMAGE");
                } else if (bean.adPatternType == 4) {
                    extraParamMap.put("__AD_PATTERN_TYPE__", "NATIVE_1IMAGE_2TEXT");
                } else if (bean.adPatternType == 1) {
                    extraParamMap.put("__AD_PATTERN_TYPE__", "NATIVE_2IMAGE_2TEXT");
                }
                AdsFeedsReportUtils.INSTANCE.reportFeedbackUrls("CLICK", bean.feedbackUrls, false, CNRecommendView.PageSource.UNKOWN, true, extraParamMap);
            }

            @Override
            public void onADError(AdError adError) {
                // A null error is still counted as a load error, but without message or code, and
                // it goes to a different monitor page key than the non-null branch.
                if (adError == null) {
                    MilavanLog.i(TAG, "优量汇SDKBanner错误回调");
                    StatisticsTracker.trackClick("Page_CNMailDetail", "ylh_sdk_banner_load_error");
                    MonitorManager.getInstance().recordNormalEvent("Page_CNMailDetail_Banner", "YLHSdkBannerLoadError", null);
                    return;
                }
                String errorMsg = adError.getErrorMsg();
                int errorCode = adError.getErrorCode();
                // The code is stored as a string because the map is typed String to String.
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("errorMsg", errorMsg);
                paramsMap.put("errorCode", String.valueOf(errorCode));
                MilavanLog.i(TAG, "优量汇SDKBanner错误回调, 错误原因 = "+errorMsg+", 错误码 = "+errorCode);
                StatisticsTracker.ctrlClick("Page_CNMailDetail", "ylh_sdk_banner_load_error", paramsMap);
                MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "YLHSdkBannerLoadError", paramsMap);
            }

            @Override
            public void onADStatusChanged() {

            }
        });
    }

    /**
     * Looks up the views of both layouts once; the three image slots of the multi layout are
     * resolved later in bindMultiBanner instead.
     */
    private void initBannerViews() {
        //1 张图
        singleBanner = (RelativeLayout) findViewById(R.id.rl_single_banner);
        singleImage = (YlhSdkBannerImageView) findViewById(R.id.single_image_banner);

        singleBannerTitle = (TextView) findViewById(R.id.single_banner_title);
        singleBannerAdLogo = (ImageView) findViewById(R.id.single_banner_ad_logo);
        singleTextTip = (TextView) findViewById(R.id.single_text_tip);
        singleBannerAdClose = (ImageView) findViewById(R.id.single_banner_ad_close);

        singleBannerGoto = (LinearLayout) findViewById(R.id.ll_single_banner_goto);
        singleSdkLogo = (ImageView) findViewById(R.id.single_sdk_logo);
        singleSdkInfo = (TextView) findViewById(R.id.single_sdk_info);

        //3 张图
        multiBanner = (RelativeLayout) findViewById(R.id.multi_banner);
        multiBannerTitle = (TextView) findViewById(R.id.multi_banner_title);

        multiBannerAdLogo = (ImageView) findViewById(R.id.multi_banner_ad_logo);
        multiFloatingTip = (TextView) findViewById(R.id.multi_floating_tip);
        multiBannerAdClose = (ImageView) findViewById(R.id.multi_banner_ad_close);

        multiBannerGoto = (LinearLayout) findViewById(R.id.multi_ll_banner_goto);
        multiSdkLogo = (ImageView) findViewById(R.id.multi_sdk_logo);
        multiSdkInfo = (TextView) findViewById(R.id.multi_sdk_info);
    }

    public NativeAdContainer getYLHNativeAdContainer(){
        return this.adContainer;
    }

    /**
     * jsonObject must be non-null because isEmpty is called on it. The object is round-tripped
     * through a JSON string to map it onto the bean class. An empty payload, a parse failure or a
     * null result hides the whole view. adPatternType 3 selects the multi layout; any other value,
     * including 1 or 4, selects the single layout.
     */
    public void setData(JSONObject jsonObject) {
        if (jsonObject.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        YLHSdkBannerBean bean = null;
        try {
            bean = JSON.parseObject(JSON.toJSONString(jsonObject), YLHSdkBannerBean.class);
        } catch (Exception e) {
            MilavanLog.w(TAG, "parse result error");
        }
        if (bean == null) {
            setVisibility(GONE);
            return;
        }
        // Stored before binding, so later listener reports use this payload.
        this.bean = bean;
        setVisibility(VISIBLE);

        if (bean.adPatternType == 3) {
            multiBanner.setVisibility(VISIBLE);
            singleBanner.setVisibility(GONE);
            bindMultiBanner(bean);
        } else {
            singleBanner.setVisibility(VISIBLE);
            multiBanner.setVisibility(GONE);
            bindSingleBanner(bean);
        }

        // Both close buttons are wired whichever layout is shown; a tap hides this whole banner
        // view.
        bindCloseButton(singleBannerAdClose);
        bindCloseButton(multiBannerAdClose);
    }

    private void bindSingleBanner(YLHSdkBannerBean bean) {
        // The size is set before the image loads, so the next measure pass uses this ad's ratio.
        singleImage.setYlhSdkBannerWidthAndHeight(bean.width ,bean.height);
        loadImage2(singleImage, bean.imgUrl);

        // desc is preferred; a null or empty desc falls back to title.
        singleBannerTitle.setText(TextUtils.isEmpty(bean.desc) ? bean.title : bean.desc);

        // showTag and showAdvertiserLogo are strings compared exactly with "true", so "True" or
        // null hides the element.
        if ("true".equals(bean.showTag)) {
            singleBannerAdLogo.setVisibility(VISIBLE);
            loadImage2(singleBannerAdLogo, bean.adSourceLogo);
            singleTextTip.setVisibility(VISIBLE);
            singleTextTip.setText(bean.adSourceDesc);
        } else {
            singleBannerAdLogo.setVisibility(GONE);
            singleTextTip.setVisibility(GONE);
        }
        if ("true".equals(bean.showAdvertiserLogo)) {
            singleSdkLogo.setVisibility(VISIBLE);
            loadImage2(singleSdkLogo, bean.iconUrl);
        } else {
            singleSdkLogo.setVisibility(GONE);
        }

        singleSdkInfo.setText(bean.buttonText);
    }

    private void bindMultiBanner(YLHSdkBannerBean bean) {
        multiBannerTitle.setText(TextUtils.isEmpty(bean.desc) ? bean.title : bean.desc);
        List<String> imgList = bean.imgList;
        for (int i = 0; i < IMAGE_COUNT; i++) {
            String imgRsNames = "ads_banner_image_" + (i + 1);
            // Ids are resolved by name at runtime; for example, i = 0 looks up ads_banner_image_1.
            int imgRsId = getResources().getIdentifier(imgRsNames, "id", mContext.getPackageName());
            multiImages.add((YlhSdkBannerImageView) findViewById(imgRsId));
            // A failure here, such as a null view from an unresolved id, is swallowed, and that
            // slot keeps its current ratio.
            try {
                multiImages.get(i).setYlhSdkBannerWidthAndHeight(bean.width, bean.height);
            }catch (Throwable t){

            }
        }
        // Slots past the end of imgList are skipped; with two URLs, slots one and two load and the
        // third is left without a loaded image.
        for (int i = 0; i < IMAGE_COUNT; i++) {
            if (i >= imgList.size()) {
                continue;
            }
            String image = imgList.get(i);
            loadImage2(multiImages.get(i), image);
        }
        if ("true".equals(bean.showTag)) {
            multiBannerAdLogo.setVisibility(VISIBLE);
            loadImage2(multiBannerAdLogo, bean.adSourceLogo);
            multiFloatingTip.setVisibility(VISIBLE);
            multiFloatingTip.setText(bean.adSourceDesc);
        } else {
            multiBannerAdLogo.setVisibility(GONE);
            multiFloatingTip.setVisibility(GONE);
        }
        if ("true".equals(bean.showAdvertiserLogo)) {
            multiSdkLogo.setVisibility(VISIBLE);
            loadImage2(multiSdkLogo, bean.iconUrl);
        } else {
            multiSdkLogo.setVisibility(GONE);
        }
        multiSdkInfo.setText(bean.buttonText);
    }

    /**
     * The loader's callbacks may run off the UI thread, so both outcomes post their view change to
     * it. A null or recycled bitmap leaves the view unchanged. A failure hides the view (GONE), so
     * a failed ad logo drops out of the layout.
     */
    private void loadImage2(final ImageView imageView, String url) {
        ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
            @Override
            public void onCompleted(final Bitmap bitmap, String s) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }

            @Override
            public void onFailed(Throwable error) {
                ServiceLocator.INSTANCE.getUiHandle2().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setVisibility(GONE);
                    }
                });
            }
        });
    }

    private void bindCloseButton(ImageView close) {
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    // Removes every child of the ad container that is not a FrameLayout (the views the SDK adds on top).
    public void removeNonFrameChildren() {
        // Acts only when the container has more than one child; it walks backwards so each removal
        // does not shift the indices still to be visited.
        if (adContainer != null && adContainer.getChildCount() > 1) {
            for (int i = adContainer.getChildCount() - 1; i >= 0; i--) {
                View child = adContainer.getChildAt(i);
                if (!(child instanceof FrameLayout)) {
                    adContainer.removeView(child);
                }
            }
        }
    }
}
