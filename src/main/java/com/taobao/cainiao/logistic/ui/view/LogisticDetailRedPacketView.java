/*
 * Shows a floating red-packet ad on the logistics detail page in one of two slots: a right slot
 * with a background image and a close button, or a left slot that shows a title with a Lottie
 * animation, GIF or static image, or else a gadget banner. bindAds positions the view, builds the
 * shared tracking parameters and passes the chosen ad to setupRightPit or setupLeftPit, which set
 * click handlers and send exposure reports. A bound gadget ad is kept in lastAdInfo so that openAd
 * and reportBannerMonitor can act on it later. launchAd tries a URL scheme through the business
 * service and falls back to an H5 page. The two business services are static: they are looked up
 * by instances' init and shared by every instance and by the static report methods.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.taobao.cainiao.logistic.constant.LogisticConstants2;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.entity.AdxBannerItemDetail;
import com.taobao.cainiao.service.entity.LdAdsInfoBean;
import com.taobao.cainiao.service.listener.IRouterDeeplinkResult;
import com.milavan.wireless.utils.ToastUtil;
import java.util.HashMap;

import unnamed.LogUtil2;
import unnamed.ImageLoadServiceProxy;
import unnamed.LottieServiceProxy;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

public class LogisticDetailRedPacketView extends FrameLayout {
    /**
     * Static so that launchAd can use it without an instance; it stays null until some instance's
     * init has found it, and until then launchAd logs, tracks and returns.
     */
    private static LogisticDetailGuoguoBusiness mGuoguoBusiness;
    /**
     * Also static; reportLaunchResult, reportTryDeepLink and reportBannerMonitor check it for
     * null, while setupLeftPit and the gadget click handler call it directly.
     */
    private static LogisticDetailBannerSDKBusiness bannerSdkBusiness;

    private Context mContext;

    private RelativeLayout rootLayout;
    private RelativeLayout leftPitLayout;
    private RelativeLayout rightPitLayout;
    private FrameLayout redPacketImage;
    private TextView redPacketTextView;
    private ImageView rightImageBg;
    private ImageView closeImage;

    /**
     * Set only by setupGadget once the gadget image URL has passed its check; openAd and
     * reportBannerMonitor do nothing while it is null.
     */
    private LdAdsInfoBean lastAdInfo;

    private IRedPacketShowSurpriseListener surpriseListener;

    /**
     * Gate for the left-slot ad exposure; while false, setupLeftPit parks the ad's args in
     * pendingUtArgs, where an empty string means nothing is waiting.
     */
    private Boolean canExpose = false;
    private String pendingUtArgs = "";
    /**
     * Rebuilt only when bindAds gets a non-null right ad. The right-slot listeners read this field
     * when clicked, not when created, so a later bind changes what an earlier listener sends.
     */
    private HashMap<String, String> utParams = new HashMap<String, String>();

    public LogisticDetailRedPacketView(Context context) {
        this(context, null);
    }

    public LogisticDetailRedPacketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailRedPacketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        init();
    }

    private void init() {
        // Each lookup runs only while its field is still null, so later instances reuse what an
        // earlier one found.
        if (mGuoguoBusiness == null) {
            mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
        }
        if (bannerSdkBusiness == null) {
            bannerSdkBusiness = (LogisticDetailBannerSDKBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailBannerSDKBusiness.class.getName());
        }

        // Inflating with this view as root attaches the layout's children here, which the
        // findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_redpacket_layout, this);

        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        leftPitLayout = (RelativeLayout) findViewById(R.id.left_pit_layout);
        rightPitLayout = (RelativeLayout) findViewById(R.id.right_pit_layout);
        redPacketImage = (FrameLayout) findViewById(R.id.redpacket_image);
        redPacketTextView = (TextView) findViewById(R.id.redpacket_textview);
        rightImageBg = (ImageView) findViewById(R.id.right_image_bg);
        closeImage = (ImageView) findViewById(R.id.close_image);
    }

    /**
     * The exposure deferred by setupLeftPit is sent when this is called with true. The
     * stored args are then cleared, so it is sent at most once.
     */
    public void setCanExpose(boolean canExpose) {
        this.canExpose = canExpose;
        if (canExpose && !TextUtils.isEmpty(pendingUtArgs)) {
            AdsReporter.getInstance().reportAdShow(pendingUtArgs);
            pendingUtArgs = "";
        }
    }

    /** The same binding, under the name the JS detail page uses. */
    public void bindAdsInfo(boolean isRight, LdAdsInfoBean rightAdsInfo, LdAdsInfoBean leftAdsInfo) {
        bindAds(isRight, rightAdsInfo, leftAdsInfo);
    }

    /**
     * isRight picks the slot and hides the other. Only the chosen slot's ad is set up, but
     * rightAdsInfo fills utParams in both cases, and in the left case a non-null right ad also
     * triggers a field event with those params.
     */
    public void bindAds(boolean isRight, LdAdsInfoBean rightAdsInfo, LdAdsInfoBean leftAdsInfo) {

        // Needs layout params that are MarginLayoutParams, so the view must already be inside a
        // parent that supplies them before bindAds is called.
        updateLayoutMargins(isRight);
        if (rightAdsInfo != null) {
            utParams = new HashMap<String, String>();
            utParams.put("pitId", String.valueOf(LogisticConstants2.REDPACKET_PIT_ID));
            utParams.put("equityType", rightAdsInfo.equityType);
            utParams.put("materialId", String.valueOf(rightAdsInfo.materialId));
        }
        if (isRight) {
            leftPitLayout.setVisibility(View.GONE);
            rightPitLayout.setVisibility(View.VISIBLE);
            setupRightPit(rightAdsInfo);
        } else {
            rightPitLayout.setVisibility(View.GONE);
            leftPitLayout.setVisibility(View.VISIBLE);
            setupLeftPit(leftAdsInfo);
            if (rightAdsInfo != null) {
                SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "taobao_map_float_view_open_url_fail", utParams);
            }
        }
    }
    private void updateLayoutMargins(boolean isRight) {
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.topMargin = ServiceLocator.INSTANCE.getDevice2().dp2px(130f);
        if (isRight) {
            // The right slot sits 80dp in from the right screen edge: if dp2px(80f) returns 240 on
            // a 1080-pixel-wide screen, leftMargin becomes 840. The left slot sits flush at 0;
            // both sit 130dp from the top.
            lp.leftMargin = ServiceLocator.INSTANCE.getDevice2().getWidthPixel() - ServiceLocator.INSTANCE.getDevice2().dp2px(80f);
        } else {
            lp.leftMargin = 0;
        }
        setLayoutParams(lp);
    }

    private void setupRightPit(final LdAdsInfoBean adInfo) {
        // With no right ad the right slot stays visible but gets no image, listeners or reports.
        if (adInfo == null) {
            return;
        }

        LogisticViewUtils.loadScaledImage(rightImageBg, adInfo.imageUrl, false, 0);
        rightImageBg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // An empty link or null context skips navigation, yet the click is still reported
                // below.
                if (!TextUtils.isEmpty(adInfo.link) && mContext != null) {
                    try {
                        // NEW_TASK lets startActivity work from a context that is not an Activity;
                        // any exception, such as no app handling the URI, shows a failure toast
                        // and sends a fail event instead.
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.link));
                        deeplinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(deeplinkIntent);
                    } catch (Exception e) {
                        ToastUtil.show(mContext,  "跳转失败");
                        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "taobao_map_float_view_real_open_url_fail", utParams);
                        e.printStackTrace();
                    }
                }
                AdsReporter.getInstance().reportAdClick(getContext(), adInfo.utLdArgs);
                SpmTracker.sendPageControlProps("Page_CNMailDetail", "taobao_map_float_view_click", utParams);
            }
        });

        closeImage.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Hides this whole view, not only the right slot; bindAds sets only child
                // visibility, so a later bind does not show it again.
                setVisibility(GONE);
                AdsReporter.getInstance().reportAdCloseClick(getContext(), adInfo.utLdArgs);
                SpmTracker.sendPageControlProps("Page_CNMailDetail", "taobao_map_float_view_close", utParams);
            }
        });

        // The right slot reports its exposure at once and ignores canExpose.
        AdsReporter.getInstance().reportAdShow(adInfo.utLdArgs);
        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "taobao_map_float_view_exposure", utParams);
    }

    private void setupLeftPit(final LdAdsInfoBean adInfo) {
        if (adInfo == null) {
            leftPitLayout.setVisibility(View.GONE);
            return;
        }
        // The gadget path sends GET_AD_SUCCESS and EXPOSURE before setupGadget checks the image
        // URL, so both go out even when setupGadget then hides the slot, and neither waits for
        // canExpose.
        if (adInfo.adItemDetail != null) {
            bannerSdkBusiness.bannerMonitorReport("GET_AD_SUCCESS", null, adInfo.feedbackUrls);
            bannerSdkBusiness.bannerMonitorReport("EXPOSURE", null, adInfo.feedbackUrls);
            setupGadget(adInfo);
        } else {
            // Without a logoUrl a non-gadget ad is not shown at all, even if it has Lottie data.
            if (TextUtils.isEmpty(adInfo.logoUrl)) {
                leftPitLayout.setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(adInfo.title)) {
                redPacketTextView.setVisibility(View.VISIBLE);
                redPacketTextView.setText(adInfo.title);
            } else {
                redPacketTextView.setVisibility(View.GONE);
            }
            // Clears the previous bind's image so that repeated binds do not stack views in the
            // frame.
            redPacketImage.removeAllViews();
            // Valid Lottie data wins over the logo; if the proxy returns no animation view, the
            // image area stays empty and the logo is not used.
            if (adInfo.lottieInfo != null && adInfo.lottieInfo.isDataValid()) {
                LottieAnimationView animationView = LottieServiceProxy.getInstance().getLottieAnimationView();
                if (animationView != null) {
                    LottieServiceProxy.getInstance().loadLottieAnimationView(animationView, adInfo.lottieInfo);
                    redPacketImage.addView(animationView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
            } else if (!TextUtils.isEmpty(adInfo.logoUrl)) {
                // A case-sensitive suffix test on the whole URL, so a URL with a query after
                // ".gif" takes the static-image path; setupGadget tests with contains instead.
                if (adInfo.logoUrl.endsWith(".gif")) {
                    View gifImageView = ImageLoadServiceProxy.getInstance().generateGifView(getContext());
                    redPacketImage.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoadServiceProxy.getInstance().loadGifImage(gifImageView, adInfo.logoUrl);
                } else {
                    ImageView iv = new ImageView(getContext());
                    redPacketImage.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    LogisticViewUtils.loadScaledImage(iv, adInfo.logoUrl, false, 0);
                }
            }
            if (!TextUtils.isEmpty(adInfo.clickUrl)) {
                leftPitLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        AdsReporter.getInstance().reportAdClick(LogisticDetailRedPacketView.this.getContext(), adInfo.utLdArgs);
                        SpmTracker.sendPageControlClick("Page_CNMailDetail", "map_redenvelope_click");
                        // The slot hides itself before routing, so it does not stay on screen on
                        // return.
                        leftPitLayout.setVisibility(GONE);
                        RouterProxy.getInstance().navigation(LogisticDetailRedPacketView.this.getContext(), adInfo.clickUrl);
                    }
                });
            }
            // The exposure is reported later by setCanExpose when it is not yet allowed
            if (canExpose) {
                AdsReporter.getInstance().reportAdShow(adInfo.utLdArgs);
            } else {
                // Overwrites any earlier pending args, so only the last left ad bound before
                // setCanExpose(true) is reported.
                pendingUtArgs = adInfo.utLdArgs;
            }
            // The display tracking event is sent straight away, unlike the gated ad exposure
            // above.
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "map_redenvelope_display");
        }
    }

    /**
     * Shows only the gadget image and hides the title; an empty image URL hides the whole left
     * slot and leaves lastAdInfo unchanged.
     */
    private void setupGadget(final LdAdsInfoBean adInfo) {
        final AdxBannerItemDetail gadgetDetail = adInfo.adItemDetail;
        if (gadgetDetail == null || TextUtils.isEmpty(gadgetDetail.gadgetImageUrl)) {
            leftPitLayout.setVisibility(View.GONE);
            return;
        }

        redPacketTextView.setVisibility(View.GONE);
        redPacketImage.removeAllViews();
        if (gadgetDetail.gadgetImageUrl.contains(".gif")) {
            View gifImageView = ImageLoadServiceProxy.getInstance().generateGifView(getContext());
            redPacketImage.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoadServiceProxy.getInstance().loadGifImage(gifImageView, gadgetDetail.gadgetImageUrl);
        } else {
            ImageView iv = new ImageView(getContext());
            redPacketImage.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LogisticViewUtils.loadScaledImage(iv, gadgetDetail.gadgetImageUrl, false, 0);
        }

        // Remembered so that openAd can later launch the same ad from outside a click.
        lastAdInfo = adInfo;
        leftPitLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Appearance mode "2" plays the surprise video instead of launching the ad
                if (TextUtils.equals("2", gadgetDetail.appearanceMode) &&
                        !TextUtils.isEmpty(gadgetDetail.gifUrl) &&
                        surpriseListener != null) {
                    surpriseListener.onShowSurpriseVideo(gadgetDetail.autoClose, gadgetDetail.gifUrl, gadgetDetail.videoDuration);
                    return;
                }

                // Reached when any of the surprise-video conditions fails: mode is not "2", there
                // is no gifUrl, or no listener is set. The click is then reported with the gadget
                // touch point.
                HashMap<String, String> extraMap = new HashMap<String, String>();
                extraMap.put("__TOUCH_POINT__", "gadget");
                bannerSdkBusiness.bannerMonitorReport("CLICK", extraMap, adInfo.feedbackUrls);

                launchAd(adInfo, getContext(), true);
            }
        });
    }

    public void setRedPacketShowSurpriseListener(IRedPacketShowSurpriseListener surpriseListener) {
        this.surpriseListener = surpriseListener;
    }

    /**
     * Sends LAUNCH_BY_URL_SCHEME on success or LAUNCH_FAIL otherwise, tagged "gadget" or
     * "easterEgg" by adByGadget. It sends nothing if the service is not found, the ad is null or
     * it has no feedbackUrls.
     */
    public static void reportLaunchResult(LdAdsInfoBean adInfo, boolean result, boolean adByGadget) {
        if (bannerSdkBusiness != null && adInfo != null && !TextUtils.isEmpty(adInfo.feedbackUrls)) {
            HashMap<String, String> extraMap = new HashMap<String, String>();
            if (adByGadget) {
                extraMap.put("__TOUCH_POINT__", "gadget");
            } else {
                extraMap.put("__TOUCH_POINT__", "easterEgg");
            }
            if (result) {
                bannerSdkBusiness.bannerMonitorReport("LAUNCH_BY_URL_SCHEME", extraMap, adInfo.feedbackUrls);
            } else {
                bannerSdkBusiness.bannerMonitorReport("LAUNCH_FAIL", extraMap, adInfo.feedbackUrls);
            }
        }
    }

    /**
     * Called from launchAd's pre-launch callback just before the deep link is tried; it uses the
     * same guards and touch-point tagging as reportLaunchResult.
     */
    public static void reportTryDeepLink(LdAdsInfoBean adInfo, boolean adByGadget) {
        if (bannerSdkBusiness != null && adInfo != null && !TextUtils.isEmpty(adInfo.feedbackUrls)) {
            HashMap<String, String> extraMap = new HashMap<String, String>();
            if (adByGadget) {
                extraMap.put("__TOUCH_POINT__", "gadget");
            } else {
                extraMap.put("__TOUCH_POINT__", "easterEgg");
            }
            bannerSdkBusiness.bannerMonitorReport("TRY_DEEP_LINK", extraMap, adInfo.feedbackUrls);
        }
    }

    /**
     * Passes adByGadget false, so the launch reports are tagged "easterEgg"; unlike the gadget
     * click, no CLICK monitor report is sent here.
     */
    public void openAd(Context context) {
        if (lastAdInfo == null) {
            return;
        }
        launchAd(lastAdInfo, context, false);
    }

    /**
     * Forwards any task name with the remembered ad's feedbackUrls; nothing is sent until a gadget
     * ad has been bound.
     */
    public void reportBannerMonitor(String taskName, HashMap<String, String> paramMap) {
        if (lastAdInfo != null && bannerSdkBusiness != null) {
            bannerSdkBusiness.bannerMonitorReport(taskName, paramMap, lastAdInfo.feedbackUrls);
        }
    }

    /**
     * Only ads with adItemDetail can launch. Without a urlScheme it opens linkUrl as H5 directly
     * and sends no deep-link reports; with one, it asks the service to route to the other app and
     * reports the try and result through the callback.
     */
    public static void launchAd(final LdAdsInfoBean adInfo, Context context, final boolean adByGadget) {
        if (adInfo == null || adInfo.adItemDetail == null) {
            return;
        }

        final AdxBannerItemDetail gadgetDetail = adInfo.adItemDetail;
        if (mGuoguoBusiness == null) {
            LogUtil2.e("LogisticDetailRedPacketView", "try router other app, mGuoguoBusiness is null");
            SpmTracker.sendPageControlClick("Page_CNMailDetail", "ld_router_other_app_business_null");
            return;
        }

        if (TextUtils.isEmpty(gadgetDetail.urlScheme)) {
            mGuoguoBusiness.handleH5(gadgetDetail.linkUrl, context);
            return;
        }

        // Falls back to the H5 page when the other app cannot be launched
        if (!mGuoguoBusiness.routerOtherAppByPackageName(context, gadgetDetail.urlScheme, gadgetDetail.linkUrl, "", new IRouterDeeplinkResult() {
            public void onPreLaunch() {
                reportTryDeepLink(adInfo, adByGadget);
            }

            public void onResult(boolean result) {
                reportLaunchResult(adInfo, result, adByGadget);
            }
        })) {
            // A false return from the router counts as a failed launch: LAUNCH_FAIL is sent here
            // and linkUrl is opened as H5.
            reportLaunchResult(adInfo, false, adByGadget);
            mGuoguoBusiness.handleH5(gadgetDetail.linkUrl, context);
        }
    }

    /**
     * Implemented by the host to play the gadget's surprise video; closeTime receives the gadget's
     * videoDuration.
     */
    public interface IRedPacketShowSurpriseListener {
        void onShowSurpriseVideo(boolean autoClose, String gifUrl, long closeTime);
    }
}
