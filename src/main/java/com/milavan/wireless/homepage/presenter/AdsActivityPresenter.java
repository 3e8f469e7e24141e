/*
 * Drives the splash ad screen. It keeps the ad being shown in a static field, which
 * InteractClickListener and CountdownHandler read. It shows the ad's image, GIF, video or
 * interaction area through IAdsActivityView. It then either counts down to the home page or routes
 * to a landing page. setAdsView must run before setSplashAd, because setSplashAd uses the handler
 * that setAdsView creates. Display methods start CountdownHandler, which ticks the static
 * countdownMillis down once a second. Clicks, gestures and trade interactions stop the countdown
 * and go through openLanding, falling back to the landing list or home. In most methods, an
 * IpChange in $ipChange takes over the call through ipc$dispatch.
 */
package com.milavan.wireless.homepage.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsRouterManager;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.homepage.rpc.callback.IAdInteractCartAddCallback;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.splash.model.InteractionCreativeInfo;
import com.alimm.xadsdk.base.model.detail.InteractionInfo;
import com.milavan.wireless.homepage.util.SplashRouteState;
import com.milavan.wireless.homepage.view.IAdsActivityView;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.util.AdsUTHelper;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.homepage.view.util.DisplayAdLogUtils;
import com.milavan.wireless.mtop.datamodel.Landing;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.falco.ad.AdsFalcoHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.annotation.Nullable;

import unnamed.ActivityLifecycleTracker;
import unnamed.AdCartAddSender;
import unnamed.AdCouponAddSender;
import com.milavan.wireless.homepage.rpc.impl.MamaAdsInteractFollowAddCartApi;
import unnamed.CommerceAppMonitor;
import unnamed.StatisticsTracker;

@TryCatchMonitor(moduleName = "Launch")
public class AdsActivityPresenter extends BasePresenter {
    public static transient volatile IpChange $ipChange;
    /**
     * IMAGE and VIDEO are the message codes that start a countdown. Each tick reposts the same
     * code, so the last tick knows which kind of ad finished, and VIDEO alone marks the ad ready
     * there.
     */
    private static final int IMAGE = 0;
    public static final int UNKNOWN = -1;
    private static final int VIDEO = 1;
    /**
     * Remaining countdown in milliseconds. It is static, so every presenter and CountdownHandler
     * share it. resetCountdown sets it, processVideoDuration may lower it, handleMessage subtracts
     * from it, and the skip report reads it.
     */
    private static int countdownMillis = 3000;
    private static final int COUNTDOWN_INTERVAL = 1000;
    private static final int DEFAULT_STATE = 2;
    /**
     * The ad on screen, static so that listeners and the handler can read it without a presenter.
     * setSplashAd replaces it. The add flows and the video fallback expect it, its interaction
     * info and its material to be set.
     */
    public static SplashAdsDTO currentSplashAd;
    public static final float DESIGN_HEIGHT = 1334.0f;
    /**
     * Action codes passed to reportSplashEvent, reportRtbEvent and reportAction. Several checks
     * here use the literals 0 and 3, which equal ACTION_CLICK and ACTION_EXPOSURE.
     */
    public static final int ACTION_CLICK = 0;
    public static final int ACTION_SKIP = 1;
    public static final int ACTION_FINISH = 2;
    public static final int ACTION_EXPOSURE = 3;
    /**
     * Interaction types that InteractClickListener compares with InteractionInfo.getType(). Any
     * other type ignores the click.
     */
    public static final int INTERACT_TYPE_BUY = 26;
    public static final int INTERACT_TYPE_COUPON = 29;
    public static final int INTERACT_TYPE_FOLLOW = 48;

    private IAdsActivityView adsView;
    private CountdownHandler countdownHandler;
    private float screenScale;
    private float interactScale = 0f;
    private String mJumpUrl;
    private String landingTarget;
    private float downX;
    private float downY;
    private Context mContext;
    /**
     * Set through setGestureEnabled. handleNativeGesture passes it as handleGesture's fromCold
     * argument only on its fallback path without a context.
     */
    private boolean gestureEnabled = true;
    /**
     * Sent as __CLICK_TYPE__ in click reports. It starts as "1", and bindClickListener's handler
     * overwrites it through updateClickType before reporting.
     */
    private String clickType = "1";

    public AdsActivityPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Builds the CountdownHandler, which holds the view only through a weak reference. setSplashAd
     * dereferences that handler, so this call has to come first.
     */
    public void setAdsView(IAdsActivityView adsView) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.adsView = adsView;
            countdownHandler = new CountdownHandler(this.adsView);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, adsView});
    }

    /**
     * Stores the ad globally, then gives the handler the result of testing the landing URLs for
     * the hide-skip parameter. matchLandingParam reads currentSplashAd, so the assignment must
     * come before the test.
     */
    public void setSplashAd(SplashAdsDTO splashAd) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            currentSplashAd = splashAd;
            countdownHandler.setExitVisible(matchLandingParam("cn_hideSkipButton=true"));
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, splashAd});
    }

    public void setGestureEnabled(boolean isEnabled) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.gestureEnabled = isEnabled;
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(isEnabled)});
    }

    public SplashAdsDTO getSplashAd() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return currentSplashAd;
        }
        return (SplashAdsDTO) ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Uses 3000 ms when there is no ad, no material or a duration of 0; otherwise it uses the
     * material's duration unchanged. A duration of 5000 shows 5 down to 0 and finishes about five
     * seconds after the first message.
     */
    public void resetCountdown() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (currentSplashAd == null || currentSplashAd.materialContentMapper == null
                    || currentSplashAd.materialContentMapper.duration == 0) {
                countdownMillis = 3000;
            } else {
                countdownMillis = currentSplashAd.materialContentMapper.duration;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    /**
     * Accepts only videos strictly between 0 and 6000 ms. For those it starts playback, caps the
     * countdown at the video length and starts the VIDEO countdown. Any other length, including 0
     * or 6000 exactly, stops the video and reports the error. It then falls back to the material's
     * image as a downgraded image splash, or goes home when there is no image.
     */
    public void processVideoDuration() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsUtil.reportSplashLog("process video duration", false, null, null);
            // The view reports the video length in milliseconds, and the 6000 bound is compared in
            // the same unit.
            final int videoDuration = adsView.getVideoTime();
            if (videoDuration > 0 && videoDuration < 6000) {
                AdsUTHelper.reportAdsType(AdsUtil.isInteractiveAd(currentSplashAd), new String[]{currentSplashAd.materialContentMapper.splashMime});
                AdsUtil.reportSplashLog("process video duration, can play video", false, null, null);
                adsView.starVideo();
                // Taking the minimum keeps the countdown from outlasting the video. With 4500
                // against a 5000 setting it becomes 4500. The handler then shows 4, 3, 2, 1, 0 and
                // ends after about four seconds, because the last 500 ms is below one tick.
                countdownMillis = Math.min(videoDuration, countdownMillis);
                if (countdownHandler != null) {
                    AdsUtil.reportSplashLog("process video duration, handler start send msg", false, null, null);
                    // Without a handler the video still plays, but no countdown runs to end the
                    // splash.
                    countdownHandler.sendEmptyMessage(VIDEO);
                }
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("source", currentSplashAd == null ? "" : currentSplashAd.adsDataSource);
                params.put("splashRealTime", String.valueOf(videoDuration));
                StatisticsTracker.ctrlClick("Page_CNHome", "milavan_video_duration_exceed_max_setting", params);
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.VIDEO_DURATION_ERROR, "video duration error", params);
                // The video failure is also reported as an exposure failure on the RTB channel,
                // with an empty parameter map.
                AdxRtbReportUtils.Companion.reportEvent("EXPOSURE_FAIL", currentSplashAd, new HashMap<String, String>());
                adsView.stopVideo();
                AdsUtil.onAlimamaAdEvent(currentSplashAd, "10002", "splash ads video not in 0~6s,duration is " + videoDuration);
                // showImageSplash(true) reports downgrade stages, so the monitor can tell this
                // fallback apart from a normal image splash.
                if (!TextUtils.isEmpty(currentSplashAd.materialContentMapper.image)) {
                    AdsUTHelper.reportAdsType(AdsUtil.isInteractiveAd(currentSplashAd), new String[]{currentSplashAd.materialContentMapper.splashMime, "image"});
                    AdsFalcoHelper.INSTANCE.traceError("video_ad", "video error，try to show holder image");
                    showImageSplash(true);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", currentSplashAd.adsDataSource);
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.VIDEO_DURATION_ERROR_SHOW_IMAGE_ERROR, "video duration error，and image is empty", map);
                    AdsFalcoHelper.INSTANCE.traceError("video_ad", "video duration error，and image is empty");
                    // With neither a usable video nor an image, the screen leaves for home at
                    // once.
                    adsView.goHomePage();
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Turns a local file path into a URI and plays it as an animated image through Fresco. The
     * countdown, cover removal and exposure report wait for the final image, so a load that fails
     * starts no countdown and only reports an ad event with the failure message.
     */
    public void showGifAd(String contentUriString) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            Uri contentUri;
            try {
                // On API 24 and later the URI comes from the app's FileProvider authority, the
                // package name plus ".fileprovider". On older versions, or if that call throws, a
                // plain file URI is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(
                            mContext,
                            mContext.getPackageName() + ".fileprovider",
                            new File(contentUriString));
                } else {
                    contentUri = Uri.fromFile(new File(contentUriString));
                }

            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/presenter/AdsActivityPresenter",
                        "", "showAdsGif", 0);
                MilavanLog.e("splash_ads", "splash ads image contentUri error:" + e.getMessage());
                contentUri = Uri.fromFile(new File(contentUriString));
            }
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(contentUri)
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(imageRequest.getSourceUri())
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onFinalImageSet(String str, @Nullable ImageInfo imageInfo, @Nullable Animatable animation) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                // Static accessors are used here because the anonymous listener
                                // reaches the presenter's private fields through them.
                                getAdsView(AdsActivityPresenter.this).coverGone();
                                getCountdownHandler(AdsActivityPresenter.this).sendEmptyMessage(IMAGE);
                                AdsUtil.onAlimamaShow(currentSplashAd);
                                reportSplashEvent(ACTION_EXPOSURE);
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this, str, imageInfo, animation});
                        }

                        @Override
                        public void onIntermediateImageSet(String str, @Nullable ImageInfo imageInfo) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this, str, imageInfo});
                        }

                        @Override
                        public void onIntermediateImageFailed(String str, Throwable throwable) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this, str, throwable});
                        }

                        @Override
                        public void onFailure(String str, Throwable throwable) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                AdsUtil.onAlimamaAdEvent(currentSplashAd, "10001", "splash ads image contentUri error:" + throwable.getMessage());
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this, str, throwable});
                        }

                        @Override
                        public void onRelease(String str) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this, str});
                        }

                        @Override
                        public void onSubmit(String str, Object controllerId) {
                            IpChange ipChange = $ipChange;
                            if (!(ipChange instanceof IpChange)) {
                                return;
                            }
                            ipChange.ipc$dispatch("", new Object[]{this, str, controllerId});
                        }
                    }).build();
            // The view shows the GIF right away; the listener above fires later, once Fresco has
            // the frame.
            adsView.showGif(controller);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, contentUriString});
    }

    /**
     * Shows the interaction overlay once. It scales the design coordinates by device width over
     * 1334 and hands them to an image for isTemplate166 ads or an H5 page for isPlaceholderAdB
     * ads. Ads with no interaction URL, or neither kind, show nothing.
     */
    public void showInteractArea(boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (currentSplashAd != null && currentSplashAd.mInteractionInfo != null) {
                InteractionInfo interactionInfo = currentSplashAd.mInteractionInfo;
                String imagePath = interactionInfo.getUrl();
                // On a 1080-wide screen the scale is about 0.8096. A 300x200 area at (100, 500)
                // then becomes 242x161 at (80, 404), since each int cast truncates.
                float scale = ((float) ServiceLocator.instance.getDevice2().getWidthPixel()) / 1334.0f;
                if (!TextUtils.isEmpty(imagePath)) {
                    int interactWidth = interactionInfo.getWidth();
                    int interactHeight = interactionInfo.getHeight();
                    int x = interactionInfo.getXCoord();
                    int y = interactionInfo.getYCoord();
                    int scaledWidth = (int) (((float) interactWidth) * scale);
                    int scaledHeight = (int) (((float) interactHeight) * scale);
                    int scaledX = (int) (((float) x) * scale);
                    int scaledY = (int) (((float) y) * scale);
                    if (AdsUtil.isTemplate166(currentSplashAd)) {
                        showInteractImage(imagePath, scaledWidth, scaledHeight, scaledX, scaledY, fromCold);
                    } else if (AdsUtil.isPlaceholderAdB(currentSplashAd)) {
                        showInteractH5(imagePath, scaledWidth, scaledHeight, scaledX, scaledY);
                    }
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(fromCold)});
    }

    private void showInteractH5(String path, int interactWidth, int interactHeight, int x, int y) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            File htmlFile = new File(path);
            if (htmlFile.exists() && !path.startsWith("file://")) {
                String htmlFilePath = "file://" + path;
                AdsUTHelper.reportGestureInteraction(1);
                adsView.showInteractH5(htmlFilePath, interactWidth, interactHeight, x, y);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, path, new Integer(interactWidth), new Integer(interactHeight), new Integer(x), new Integer(y)});
    }



    /**
     * Does a substring test over every landing URL and returns true at the first match, logging
     * that match as an ad_hide event. A null ad, material or landing list, no match, or an
     * exception while iterating all give false.
     */
    public boolean matchLandingParam(String param) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (currentSplashAd != null && currentSplashAd.materialContentMapper != null && currentSplashAd.materialContentMapper.landing != null) {
                try {
                    for (Landing landing : currentSplashAd.materialContentMapper.landing) {
                        if (!StringUtil.isEmpty(landing.url) && landing.url.contains(param)) {
                            StatisticsTracker.ctrlClickWithProperty("Page_CNHome", "ad_hide", "adHideMatch", param);
                            return true;
                        }
                    }
                    return false;
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/presenter/AdsActivityPresenter",
                            "", "matchParams", 0);
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("", new Object[]{this, param})).booleanValue();
        }
    }

    /**
     * True only when the item detail carries an explicit showTag of false. Any missing level or a
     * null tag gives false, so an ad is not hidden by default.
     */
    public boolean isHiddenByTag(SplashAdsDTO splashAdsDTO) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (splashAdsDTO != null && splashAdsDTO.materialContentMapper != null && splashAdsDTO.materialContentMapper.adItemDetail != null && splashAdsDTO.materialContentMapper.adItemDetail.getShowTag() != null) {
                return !splashAdsDTO.materialContentMapper.adItemDetail.getShowTag();
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("", new Object[]{this, splashAdsDTO})).booleanValue();
    }

    /**
     * Reads the query parameter from the first landing with a non-empty URL only. If that URL
     * lacks the key the result is null, even when a later landing has it. An empty key, missing
     * landing data or a parse exception also give null.
     */
    public String getLandingParam(String key) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            if (currentSplashAd != null && currentSplashAd.materialContentMapper != null && currentSplashAd.materialContentMapper.landing != null) {
                try {
                    for (Landing landing : currentSplashAd.materialContentMapper.landing) {
                        if (!StringUtil.isEmpty(landing.url)) {
                            return Uri.parse(landing.url).getQueryParameter(key);
                        }
                    }
                    return null;
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/presenter/AdsActivityPresenter",
                            "", "obtainParam", 0);
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return (String) ipChange.ipc$dispatch("", new Object[]{this, key});
        }
    }

    /**
     * Interprets a callback URI from the H5 interaction whose authority is splash_h5_operat.
     * Result -1 stops the countdown and counts an interaction. Results 0, 1 or 2 count a click and
     * route through the gesture creative when interaction info exists. Any other result does
     * nothing. Every URI that passes the scheme and authority test returns true, whatever its
     * result, while all others return false.
     */
    public boolean handleOperatResult(Uri uri, boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            boolean ret = false;
            if (uri != null && !TextUtils.isEmpty(uri.getScheme())
                    && "".equals(uri.getScheme()) && "splash_h5_operat".equals(uri.getAuthority())) {
                String operatResult = uri.getQueryParameter("result");
                // Cancelling on -1 keeps the splash on screen while the user is still interacting
                // with the H5 page.
                if ("-1".equals(operatResult)) {
                    cancelCountdown();
                    AdsUtil.onAlimamaInteract(currentSplashAd);
                    AdsUTHelper.reportGestureInteraction(2);
                } else if ("0".equals(operatResult) || "1".equals(operatResult) || "2".equals(operatResult)) {
                    AdsUtil.onAlimamaClick(currentSplashAd);
                    AdsUTHelper.reportGestureInteraction(3);
                    if (currentSplashAd != null && currentSplashAd.mInteractionInfo != null) {
                        routeGestureDetail(fromCold);
                    }
                }
                ret = true;
            }
            return ret;
        }
        return ((Boolean) ipChange.ipc$dispatch("", new Object[]{this, uri, new Boolean(fromCold)})).booleanValue();
    }

    /**
     * Builds a one-off Landing from the gesture creative, preferring its deep link (open_type 12,
     * sent to openLanding's deep-link path) over its plain link (open_type 1). If neither is set
     * the Landing keeps its defaults. A failed open falls back to the ad's landing list. It opens
     * with the given context, which handleNativeGesture may pass as null.
     */
    private void handleGesture(boolean fromCold, Context context) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsUtil.reportSplashLog("handle gesture with creative is not empty", false, null, null);
            if (currentSplashAd != null && currentSplashAd.mInteractionInfo != null) {
                InteractionCreativeInfo creativeInfo = currentSplashAd.mInteractionInfo.getCreativeInfo();
                if (creativeInfo == null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", currentSplashAd.adsDataSource);
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ROUTER_SPLASH_DETAIL_CREATIVE_ERROR, "try to router ,creative is empty", map);
                    return;
                }
                Landing landing = new Landing();
                if (!TextUtils.isEmpty(creativeInfo.getGestureDeepLink())) {
                    landing.open_type = 12;
                    landing.url = creativeInfo.getGestureDeepLink();
                } else if (!TextUtils.isEmpty(creativeInfo.getGestureLink())) {
                    landing.open_type = 1;
                    landing.url = creativeInfo.getGestureLink();
                }
                boolean jumpSuccess = openLanding(landing, fromCold, creativeInfo.getGestureLink(), context);
                // Set whether or not the open worked, so a fallback through routeToLandingPages is
                // also marked as routed from the splash.
                SplashRouteState.routedFromSplash = true;
                if (!jumpSuccess) {
                    routeToLandingPages(fromCold);
                    return;
                }
                HashMap<String, String> map2 = new HashMap<>();
                map2.put("source", currentSplashAd.adsDataSource);
                map2.put("openType", String.valueOf(landing.open_type));
                AdsUtil.reportSplashLog("handle gesture use creative router detail success", true, "splash_router_detail_use_creative", map2);
                MilavanLog.d("splash_ads", "gesture success");
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(fromCold), context});
    }

    /**
     * Same routing as handleGesture, but it always uses the presenter's own context. It also
     * reports an error when the ad or its interaction info is missing, where handleGesture returns
     * silently.
     */
    private void routeGestureDetail(boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsUtil.reportSplashLog("handle gesture with creative is not empty", false, null, null);
            if (currentSplashAd != null && currentSplashAd.mInteractionInfo != null) {
                InteractionCreativeInfo creativeInfo = currentSplashAd.mInteractionInfo.getCreativeInfo();
                if (creativeInfo != null) {
                    Landing landing = new Landing();
                    if (!TextUtils.isEmpty(creativeInfo.getGestureDeepLink())) {
                        landing.open_type = 12;
                        landing.url = creativeInfo.getGestureDeepLink();
                    } else if (!TextUtils.isEmpty(creativeInfo.getGestureLink())) {
                        landing.open_type = 1;
                        landing.url = creativeInfo.getGestureLink();
                    }
                    // The creative's plain gesture link goes to openLanding as the deep-link
                    // fallback, even when the deep link is the one being opened.
                    boolean jumpSuccess = openLanding(landing, fromCold, creativeInfo.getGestureLink(), mContext);
                    SplashRouteState.routedFromSplash = true;
                    if (jumpSuccess) {
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.put("source", currentSplashAd.adsDataSource);
                        map2.put("openType", String.valueOf(landing.open_type));
                        AdsUtil.reportSplashLog("handle gesture use creative router detail success", true, "splash_router_detail_use_creative", map2);
                        MilavanLog.d("splash_ads", "gesture success");
                    } else {
                        routeToLandingPages(fromCold);
                    }
                } else {
                    HashMap<String, String> map3 = new HashMap<>();
                    map3.put("source", currentSplashAd.adsDataSource);
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ROUTER_SPLASH_DETAIL_CREATIVE_ERROR, "try to router ,creative is empty", map3);
                    return;
                }
                return;
            }
            // Reached when the ad or its interaction info is null; nothing is routed and the
            // countdown keeps running.
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ROUTER_SPLASH_DETAIL_CREATIVE_ERROR, "try to router ,interaction info is empty", null);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(fromCold)});
    }

    /** The H5 interaction finished loading, so it counts as shown, as an image interaction does. */
    public void showInteractImage() {
        // Stage 1 here is the same report the private overload makes when it shows a bitmap.
        // InteractClickListener reports stage 2 on click, and the add callbacks report stage 3 on
        // success.
        if (currentSplashAd != null && currentSplashAd.mInteractionInfo != null) {
            AdsUTHelper.reportTradeInteraction(currentSplashAd.mInteractionInfo.getType(), 1);
        }
    }

    /**
     * Decodes the interaction bitmap from the local path. A decode exception is logged and
     * reported as an ad event, and nothing is shown. On success the view gets an
     * InteractClickListener carrying this presenter, the interaction type and fromCold, which
     * becomes forceHome there.
     */
    private void showInteractImage(String path, int interactWidth, int interactHeight, int x, int y, final boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            Bitmap interact = null;
            try {
                interact = BitmapUtils.getBitmap(path);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/presenter/AdsActivityPresenter",
                        "", "setTradeData", 0);
                MilavanLog.e("splash_ads", e.getMessage());
                AdsUtil.onAlimamaAdEvent(currentSplashAd, "10004", e.getMessage());
            }
            if (interact != null) {
                // The type is read once here and travels with the listener, so later clicks use
                // the type seen when the image was shown.
                final int type = currentSplashAd.mInteractionInfo.getType();
                AdsUTHelper.reportTradeInteraction(type, 1);
                adsView.showInteractImage(interact, interactWidth, interactHeight, x, y, new InteractClickListener(this, type, fromCold));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, path, new Integer(interactWidth), new Integer(interactHeight), new Integer(x), new Integer(y), new Boolean(fromCold)});
    }

    /**
     * Needs currentSplashAd with interaction and creative info. It sends the ad id and goods info
     * to the coupon sender. Either outcome shows a toast and then routes to the landing pages, so
     * the splash always moves on. Success also reports stage 3 and counts a click.
     */
    private void addCouponToCartInternal(final boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Captured as final so the asynchronous callback reports the type as it was when the
            // request was sent.
            final int type = currentSplashAd.mInteractionInfo.getType();
            AdCouponAddSender.getInstance().addCoupon(currentSplashAd.id, currentSplashAd.mInteractionInfo.getCreativeInfo().getGoodsInfo(), new IAdInteractCartAddCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(long cartId) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        AdsUTHelper.reportTradeInteraction(type, 3);
                        // The toast y offset is widthPixel*750/1334 in integer math; a 1080-pixel
                        // width gives 810000/1334 = 607.
                        ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_coupon, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        AdsUtil.onAlimamaClick(currentSplashAd);
                        // Routing happens only after the result arrives, since the countdown was
                        // cancelled on click and nothing else would leave the splash.
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, new Long(cartId)});
                }

                @Override
                public void onFailed(long code) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_coupon_add_fail, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, new Long(code)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(fromCold)});
    }

    /**
     * Same flow as the coupon case, except that the cart sender gets only the goods info and not
     * the ad id.
     */
    private void addBuyItemInternal(final boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            final int type = currentSplashAd.mInteractionInfo.getType();
            AdCartAddSender.getInstance().addToCart(currentSplashAd.mInteractionInfo.getCreativeInfo().getGoodsInfo(), new IAdInteractCartAddCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(long cartId) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        AdsUTHelper.reportTradeInteraction(type, 3);
                        ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_buy, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        AdsUtil.onAlimamaClick(currentSplashAd);
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, new Long(cartId)});
                }

                @Override
                public void onFailed(long code) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_buy_fail, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, new Long(code)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(fromCold)});
    }

    /**
     * Same flow through the follow-and-cart request, which also receives the ad id. Its failure
     * toast depends on the returned code.
     */
    private void addFollowCardInternal(final boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            final int type = currentSplashAd.mInteractionInfo.getType();
            MamaAdsInteractFollowAddCartApi.getInstance().addFollowAndCart(currentSplashAd.id, currentSplashAd.mInteractionInfo.getCreativeInfo().getGoodsInfo(), new IAdInteractCartAddCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(long cartId) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        AdsUTHelper.reportTradeInteraction(type, 3);
                        ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_follow_add_card, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        AdsUtil.onAlimamaClick(currentSplashAd);
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, new Long(cartId)});
                }

                @Override
                public void onFailed(long code) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        // Codes 2001 through 2299 get their own toast, while anything outside, for
                        // example 1500 or 2300, gets the generic one. Routing continues either
                        // way.
                        if (code < 2001 || code > 2299) {
                            ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_follow_add_cart_fail_normal, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        } else {
                            ToastUtil.showToastWithLocation(getContext(AdsActivityPresenter.this), R.string.splash_interact_toast_follow_add_cart_fail, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
                        }
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, new Long(code)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(fromCold)});
    }

    /**
     * Shows the ad's local image or sends the view home. isDowngrade marks the fallback from a
     * rejected video and adds monitor events: stage 1 when there is no image path, stage 2 after
     * decoding, with whether the bitmap came back null. Only a successful decode shows the image,
     * reports exposure and starts the IMAGE countdown.
     */
    public void showImageSplash(boolean isDowngrade) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsFalcoHelper.INSTANCE.startTraceAsChild("image_ad", "adsActivity");
            String imagePath = AdsUtil.getImagePath(currentSplashAd);
            if (TextUtils.isEmpty(imagePath)) {
                if (isDowngrade) {
                    reportDowngrade("1", imagePath, true);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("source", currentSplashAd != null ? currentSplashAd.adsDataSource : "");
                map.put("isDowngrade", isDowngrade ? "1" : "0");
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.BITMAP_RESOURCE_PATH_ERROR, "show image splash bitmap error", map);
                adsView.goHomePage();
                return;
            }
            Bitmap adssBitmap = null;
            try {
                // The cast expects the presenter to have been built with an Activity context. Any
                // exception here, including a failed cast, goes to the catch and leaves the bitmap
                // null.
                adssBitmap = BitmapUtils.getPartOfOriginalBitmap((Activity) mContext, imagePath, false);
                // Logs the size in MiB by integer division, so a 3,000,000-byte bitmap logs 2.
                MilavanLog.d("splash_ads", "get bitmap :" + (adssBitmap.getByteCount() / 1024) / 1024);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/presenter/AdsActivityPresenter",
                        "", "showAdImage", 0);
                MilavanLog.e("splash_ads", e.getMessage());
                AdsUtil.onAlimamaAdEvent(currentSplashAd, "10001", e.getMessage());
                AdsFalcoHelper.INSTANCE.traceError("image_ad", "get bitmap exception");
            }
            // The stage 2 report comes before the null check, so it is recorded for both outcomes.
            if (isDowngrade) {
                reportDowngrade("2", imagePath, adssBitmap == null);
            }
            if (adssBitmap != null) {
                AdsUtil.reportSplashLog("already show image splash view", false, null, null);
                adsView.showImage(adssBitmap);
                AdsFalcoHelper.INSTANCE.endTrace("image_ad");
                AdsUtil.onAlimamaShow(currentSplashAd);
                reportSplashEvent(ACTION_EXPOSURE);
                // Exposure is reported even without a handler, but then no countdown ends the
                // splash.
                if (countdownHandler != null) {
                    countdownHandler.sendEmptyMessage(IMAGE);
                    return;
                }
                return;
            }
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("source", currentSplashAd != null ? currentSplashAd.adsDataSource : "");
            map2.put("isDowngrade", isDowngrade ? "1" : "0");
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.SHOW_IMAGE_ERROR, "show image splash error", map2);
            AdsUtil.onAlimamaAdEvent(currentSplashAd, "10001", "bitmap is null");
            AdsFalcoHelper.INSTANCE.traceError("image_ad", "bitmap is null");
            // A decode failure ends the splash at once instead of showing an empty screen.
            adsView.goHomePage();
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(isDowngrade)});
    }

    /**
     * Records one splashDowngrade monitor event with the stage, the local path and whether the
     * bitmap was null.
     */
    private void reportDowngrade(String stage, String path, boolean isBitmapNull) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            HashMap<String, String> map2 = new HashMap<>();
            map2.put("stage", stage);
            map2.put("downgradeLocalPath", path);
            map2.put("isBitmapIsNull", String.valueOf(isBitmapNull));
            MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "splashDowngrade", map2);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, stage, path, new Boolean(isBitmapNull)});
    }

    /**
     * Caches the link URLs and installs a click handler on the given view. The handler reports the
     * click, routes through the landing list, sends a monitor report and marks the route as coming
     * from the splash. When the material has an identifier, it also commits an ads event once at
     * bind time.
     */
    public void bindClickListener(final View view, final boolean fromCold, final boolean disableScroll) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            mJumpUrl = AdsUtil.getLinkUrl(currentSplashAd);
            landingTarget = AdsUtil.getLinkUrlExt(currentSplashAd);
            view.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (!(ipChange instanceof IpChange)) {
                        // clickType must change before reportSplashEvent, which copies it into the
                        // click report.
                        updateClickType(AdsActivityPresenter.this, "");
                        reportSplashEvent(ACTION_CLICK);
                        // routeToLanding reaches openLanding, which cancels the countdown before
                        // the jump.
                        routeToLanding(AdsActivityPresenter.this, fromCold);
                        AdsUtil.reportMzMonitor(currentSplashAd, fromCold);
                        SplashRouteState.routedFromSplash = true;
                        return;
                    }
                    ipChange.ipc$dispatch("", new Object[]{this, v});
                }
            });
            if (!(currentSplashAd == null || currentSplashAd.materialContentMapper == null || currentSplashAd.materialContentMapper.identifier == null)) {
                CommerceAppMonitor.commitAdsEvent(2, currentSplashAd.materialContentMapper.identifier);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, view, new Boolean(fromCold), new Boolean(disableScroll)});
    }

    /**
     * Runs only for RTB views with material. It stamps eventType onto the shared material and
     * serializes the whole material to JSON as extra arguments. It uploads one log tag per action,
     * and when the remote switch splash_action_need_to_report_ads_callback is on (off by default),
     * it reports click, skip and finish as clicks and exposure as a show.
     */
    public void reportRtbEvent(int eventType) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (adsView.isRtb() && currentSplashAd != null && currentSplashAd.materialContentMapper != null) {
                // This writes to the shared ad's material, so the JSON below and any later reader
                // see the latest event type.
                currentSplashAd.materialContentMapper.eventType = eventType;
                String utArgs = JSON.toJSONString(currentSplashAd.materialContentMapper);
                if (eventType == 0) {
                    DisplayAdLogUtils.uploadLog("splash_rtb_click");
                } else if (eventType == ACTION_SKIP) {
                    DisplayAdLogUtils.uploadLog("splash_rtb_skip");
                } else if (eventType == ACTION_FINISH) {
                    DisplayAdLogUtils.uploadLog("splash_rtb_finish");
                } else if (eventType == 3) {
                    DisplayAdLogUtils.uploadLog("splash_rtb_exposure");
                }
                if (ServiceLocator.instance.getConfig3().isTrue("advertise", "splash_action_need_to_report_ads_callback", false)) {
                    if (eventType == 0 || eventType == ACTION_SKIP || eventType == ACTION_FINISH) {
                        AdEngine.getInstance().reportAdsClickWithExtra(currentSplashAd.utLdArgs, utArgs);
                    } else if (eventType == 3) {
                        AdEngine.getInstance().reportAdsShowWithExtra(currentSplashAd.utLdArgs, utArgs);
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, new Integer(eventType)});
        }
    }

    /**
     * Tries each landing in list order and stops at the first openLanding that succeeds. It goes
     * home if the ad, material or list is missing or empty, if the view is finishing, or if every
     * landing fails. Each attempt passes that landing's h5Url as the deep-link fallback, and
     * isFromHost plays the fromCold role.
     */
    private void routeToLandingPages(boolean isFromHost) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsUtil.reportSplashLog("try to router splash detail with landing", false, null, null);
            if (currentSplashAd == null || currentSplashAd.materialContentMapper == null || currentSplashAd.materialContentMapper.landing == null
                    || currentSplashAd.materialContentMapper.landing.size() <= 0 || adsView.isFinishing()) {
                HashMap<String, String> map2 = new HashMap<>();
                if (currentSplashAd != null) {
                    map2.put("source", currentSplashAd.adsDataSource);
                } else {
                    map2.put("source", "");
                }
                AdsUtil.reportSplashLog("ads info is empty, try to router splash detail with landing error, go to home page", true, "splash_router_detail_use_landing_empty", map2);
                adsView.goHomePage();
                return;
            }
            MilavanLog.d("splash_ads", "landing size:" + currentSplashAd.materialContentMapper.landing.size());
            boolean jumpSuccess = false;
            for (Landing landing : currentSplashAd.materialContentMapper.landing) {
                // openLanding cancels the countdown on every attempt, so even a list where every
                // landing fails leaves no pending tick before goHomePage.
                jumpSuccess = openLanding(landing, isFromHost, landing.h5Url, mContext);
                if (jumpSuccess) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", currentSplashAd.adsDataSource);
                    map.put("openType", String.valueOf(landing.open_type));
                    AdsUtil.reportSplashLog("router to splash detail with landing success", true, "splash_router_detail_use_landing", map);
                    MilavanLog.d("splash_ads", "jump success");
                    break;
                }
            }
            if (!jumpSuccess) {
                HashMap<String, String> map = new HashMap<>();
                map.put("source", currentSplashAd.adsDataSource);
                map.put("landingSize", String.valueOf(currentSplashAd.materialContentMapper.landing.size()));
                // The earlier size check guarantees index 0 exists. Only the first landing's open
                // type is reported, however many were tried.
                map.put("openType", String.valueOf(currentSplashAd.materialContentMapper.landing.get(0).open_type));
                AdsUtil.reportSplashLog("try to router splash detail with landing error, go to home page", true, "splash_router_detail_use_landing_error", map);
                adsView.goHomePage();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, new Boolean(isFromHost)});
    }

    /**
     * Cancels the countdown first, so the handler cannot reach goHomePage after the jump.
     * open_type 12 goes to the deep-link handler with splashDeepLink and the ad, while every other
     * type opens landing.url through the router. A successful jump reports exposure.
     */
    private boolean openLanding(Landing landing, boolean fromCold, String splashDeepLink, Context context) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            cancelCountdown();
            boolean jumpSuccess = false;
            // The home page is added under the landing on a cold start or when no HomePageActivity
            // exists. A warm start with home alive gives false.
            boolean needAddHome = fromCold || !ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class);
            if (landing.open_type != 12) {
                jumpSuccess = AdsRouterManager.instance.openUrl(landing.url, needAddHome, context, true, null);
            } else {
                jumpSuccess = AdsUtil.handleDeepLink(landing.url, needAddHome, splashDeepLink, context, currentSplashAd, true);
            }
            if (jumpSuccess) {
                AdsUtil.reportExpose(currentSplashAd);
            }
            return jumpSuccess;
        }
        return ((Boolean) ipChange.ipc$dispatch("", new Object[]{this, landing, new Boolean(fromCold), splashDeepLink, context})).booleanValue();
    }

    /**
     * Removes every pending message and callback. Since each tick schedules the next, this ends
     * the countdown chain.
     */
    public void cancelCountdown() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (countdownHandler != null) {
                countdownHandler.removeCallbacksAndMessages(null);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Sends what 2, which is neither IMAGE nor VIDEO. The handler treats it as a tick: it shows
     * the remaining seconds and reposts with what 2 while at least 1000 ms remain, then ends
     * through the non-video branch.
     */
    public void finishCountdown() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (countdownHandler != null) {
                countdownHandler.sendEmptyMessage(2);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this});
        }
    }

    /**
     * Static reporter keyed by action: 0 is click, 1 close, 2 finish with duration, and 3
     * exposure. Any other value only logs an error.
     */
    public static void reportAction(int action, int duration) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            switch (action) {
                case 0:
                    AdsUTHelper.reportAdClick(currentSplashAd);
                    return;
                case ACTION_SKIP:
                    AdsUTHelper.reportClose(currentSplashAd);
                    return;
                case ACTION_FINISH:
                    AdsUTHelper.reportSplashFinish(currentSplashAd, duration);
                    return;
                case 3:
                    AdsUTHelper.reportAdExposure(currentSplashAd);
                    return;
                default:
                    MilavanLog.e("splash_ads", "reportActionUT illegal action!");
                    return;
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{new Integer(action), new Integer(duration)});
        }
    }

    /**
     * Picks the reporting channel by ad source. Ads from the source named here send click, with
     * touch position and clickType, or exposure through the HTTP report tracker; skip and finish
     * send nothing. For other sources, RTB views call reportRtbEvent and then the RTB action
     * report. Non-RTB ads from other sources report nothing here.
     */
    public void reportSplashEvent(int action) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            if (currentSplashAd != null && currentSplashAd.materialContentMapper != null) {
                if (TextUtils.equals(currentSplashAd.adsDataSource, "alimama")) {
                    JSONObject extraParams = new JSONObject();
                    extraParams.put("extPidTrack",
                            DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "6"));
                    if (action == 0) {
                        JSONObject extParams = new JSONObject();
                        extParams.put("extPidTrack",
                                DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "6"));
                        // The touch position comes from the view at report time, so it reflects
                        // the last touch the view recorded.
                        extParams.put("__TOUCH_POSITION__",
                                adsView.getTouchPosition());
                        extParams.put("__CLICK_TYPE__", clickType);
                        AdsHttpReportUtils.reportTracker.sendReportWithExt(
                                AdsHttpReportUtils.ActionName.CLICK,
                                AdsHttpReportUtils.reportTracker.getBizCode(),
                                AdsHttpReportUtils.reportTracker.getMainPitType(),
                                false,
                                AdsHttpReportUtils.reportTracker.getSdkCodeB(),
                                extParams);
                    } else if (action == 3) {
                        AdsHttpReportUtils.reportTracker.sendReportWithExt(
                                AdsHttpReportUtils.ActionName.EXPOSURE,
                                AdsHttpReportUtils.reportTracker.getBizCode(),
                                AdsHttpReportUtils.reportTracker.getMainPitType(),
                                false,
                                AdsHttpReportUtils.reportTracker.getSdkCodeB(),
                                extraParams);
                    }
                } else if (adsView.isRtb()) {
                    reportRtbEvent(action);
                    switch (action) {
                        case 0:
                            HashMap<String, String> params = new HashMap<>();
                            params.put("__TOUCH_POSITION__",
                                    adsView.getTouchPosition());
                            params.put("__CLICK_TYPE__",
                                    clickType);
                            // Top-view template ads tag RTB clicks and exposures with a splash
                            // touch point; other ads omit that key.
                            if (currentSplashAd.isTopViewTemplate) {
                                params.put("__TOUCH_POINT__", "splash");
                            }
                            reportRtbAction("CLICK", params);
                            return;
                        case ACTION_SKIP:
                            HashMap<String, String> params2 = new HashMap<>();
                            params2.put("__TOUCH_POSITION__",
                                    adsView.getTouchPosition());
                            // Skip duration is the material duration minus the remaining
                            // countdown, in whole seconds by integer division: 5000 with 2000 left
                            // gives 3.
                            params2.put("__DURATION__",
                                    String.valueOf(
                                            (currentSplashAd.materialContentMapper.duration - countdownMillis)
                                                    / 1000));
                            reportRtbAction("SKIP", params2);
                            return;
                        case ACTION_FINISH:
                            reportRtbAction("FINISH", new HashMap<>());
                            return;
                        case 3:
                            HashMap<String, String> params3 = new HashMap<>();
                            if (currentSplashAd.isTopViewTemplate) {
                                params3.put("__TOUCH_POINT__", "splash");
                            }
                            reportRtbAction("EXPOSURE", params3);
                            return;
                        default:
                            return;
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, new Integer(action)});
        }
    }

    /**
     * The normal path needs the ad, its interaction and creative info, and a live view, and then
     * routes through handleGesture with the view's cold-start flag. Otherwise it reports which
     * pieces were empty. If the remote switch handle_gesture_without_context (on by default) is
     * set and the view is missing or finishing, it still calls handleGesture without a context,
     * using gestureEnabled as fromCold.
     */
    public void handleNativeGesture() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdsUtil.reportSplashLog("handle native gesture action with creative is not empty", false, null, null);
            if (currentSplashAd == null || currentSplashAd.mInteractionInfo == null
                    || currentSplashAd.mInteractionInfo.getCreativeInfo() == null || adsView == null || adsView.isFinishing()) {
                HashMap<String, String> map = new HashMap<>();
                if (currentSplashAd != null) {
                    map.put("source", TextUtils.isEmpty(currentSplashAd.adsDataSource) ? "" : currentSplashAd.adsDataSource);
                    map.put("interactionEmpty", currentSplashAd.mInteractionInfo != null ? "0" : "1");
                    // Reports "1" when the creative cannot be reached, either because the
                    // interaction is null or because its creative is.
                    map.put("creativeEmpty", (currentSplashAd.mInteractionInfo == null || currentSplashAd.mInteractionInfo.getCreativeInfo() == null) ? "1" : "0");
                } else {
                    map.put("source", "");
                    map.put("interactionEmpty", "1");
                    map.put("creativeEmpty", "1");
                }
                if (ServiceLocator.instance.getConfig3().isTrue("advertise", "handle_gesture_without_context", true) && (adsView == null || adsView.isFinishing())) {
                    if (adsView == null) {
                        map.put("viewEmpty", "1");
                    } else {
                        map.put("viewEmpty", "0");
                    }
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ROUTER_SPLASH_DETAIL_INTERACTION_ERROR, "handle native gesture action, creative is empty", map);
                    handleGesture(gestureEnabled, null);
                    return;
                }
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ROUTER_SPLASH_DETAIL_INTERACTION_ERROR, "handle native gesture action, creative is empty", map);
                return;
            }
            AdsUtil.reportSplashLog("handle native gesture action with normal handleGesture", false, null, null);
            // The context passed here is the presenter's own, not one taken from the view.
            handleGesture(adsView.isFromColdStart(), mContext);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    private void reportRtbAction(String event, HashMap<String, String> params) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            AdxRtbReportUtils.Companion.reportEvent(event, currentSplashAd, params);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, event, params});
    }

    /**
     * Static gateway used by the login listeners and the add callbacks to reach the private
     * landing-list routing.
     */
    public static void routeToLanding(AdsActivityPresenter presenter, boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            presenter.routeToLandingPages(fromCold);
        } else {
            ipChange.ipc$dispatch("", new Object[]{presenter, new Boolean(fromCold)});
        }
    }

    /**
     * Static accessors let anonymous listeners and classes in this package read private fields
     * without holding a subclass.
     */
    public static IAdsActivityView getAdsView(AdsActivityPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return presenter.adsView;
        }
        return (IAdsActivityView) ipChange.ipc$dispatch("", new Object[]{presenter});
    }

    /**
     * Sets the presenter's clickType and returns the same value.
     */
    public static String updateClickType(AdsActivityPresenter presenter, String type) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            presenter.clickType = type;
            return type;
        }
        return (String) ipChange.ipc$dispatch("", new Object[]{presenter, type});
    }

    /**
     * Public static gateways that InteractClickListener and the login listeners call to run the
     * private add flows.
     */
    public static void addBuyItem(AdsActivityPresenter presenter, boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            presenter.addBuyItemInternal(fromCold);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{presenter, new Boolean(fromCold)});
    }

    public static CountdownHandler getCountdownHandler(AdsActivityPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return presenter.countdownHandler;
        }
        return (CountdownHandler) ipChange.ipc$dispatch("", new Object[]{presenter});
    }

    public static Context getContext(AdsActivityPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            return presenter.mContext;
        }
        return (Context) ipChange.ipc$dispatch("", new Object[]{presenter});
    }

    public static void addCouponToCart(AdsActivityPresenter presenter, boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            presenter.addCouponToCartInternal(fromCold);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{presenter, new Boolean(fromCold)});
    }

    public static void addFollowCard(AdsActivityPresenter presenter, boolean fromCold) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            presenter.addFollowCardInternal(fromCold);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{presenter, new Boolean(fromCold)});
    }

    public void setClickType(String type) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            this.clickType = type;
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, type});
    }

    /**
     * Runs the once-a-second countdown over the static countdownMillis and currentSplashAd. It
     * holds the view through a WeakReference, so pending messages do not keep the view alive.
     */
    public static class CountdownHandler extends Handler {
        public static transient volatile IpChange $ipChange;
        /**
         * Holds setSplashAd's landing match result, applied to the view on every tick.
         */
        private boolean exitTextVisible;
        private WeakReference<IAdsActivityView> mView;

        public CountdownHandler(IAdsActivityView view) {
            mView = new WeakReference<>(view);
        }

        public void setExitVisible(boolean visible) {
            IpChange ipChange = $ipChange;
            if (!(ipChange instanceof IpChange)) {
                exitTextVisible = visible;
                return;
            }
            ipChange.ipc$dispatch("", new Object[]{this, new Boolean(visible)});
        }

        /**
         * Each tick shows countdownMillis/1000 seconds. While at least 1000 ms remain, it
         * subtracts 1000 and reposts the same what after one second. Below 1000 it ends: VIDEO
         * marks the ad ready, the trace ends, completion is reported with the message kind, and
         * the view goes home. A 3000 ms countdown shows 3, 2, 1, 0 and finishes about three
         * seconds after the first message.
         */
        @Override
        public void handleMessage(Message msg) {
            IpChange ipChange = $ipChange;
            if (!(ipChange instanceof IpChange)) {
                // A collected view ends the chain here, since no further message is posted and no
                // navigation happens.
                if (mView.get() == null) {
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.VIDEO_DURATION_ERROR, "handler timer，view get null", null);
                    return;
                }
                IAdsActivityView tmpView = mView.get();
                if (tmpView == null) {
                    AdsUtil.reportSplashError(AdsUtil.SplashErrorType.VIDEO_DURATION_ERROR, "handler timer，second step，view get null", null);
                    Router.from(ServiceLocator.instance.getEnv2().getApplication())
                            .disableTransition()
                            .withFlags(335544320)
                            .toUri("");
                    return;
                }
                tmpView.setExitTextVisible(exitTextVisible);
                // Integer division floors the seconds shown, so 2500 ms shows 2.
                tmpView.setExitText(countdownMillis / 1000, currentSplashAd);
                if (countdownMillis >= 1000) {
                    countdownMillis -= 1000;
                    sendEmptyMessageDelayed(msg.what, 1000L);
                    return;
                }
                if (msg.what == VIDEO) {
                    AdsUtil.onAdReady(currentSplashAd);
                } else if (MmAdSdkUtil.isMmSdkEnable()) {
                    // the comparison result is not used
                    "alimama".equals(currentSplashAd.adsDataSource);
                }
                AdsFalcoHelper.INSTANCE.endTrace("adsActivity");
                // msg.what tells the view whether an image (0), a video (1) or a finishCountdown
                // message (2) completed.
                tmpView.reportAdCompleted(msg.what, currentSplashAd.adsDataSource);
                AdsUtil.reportSplashLog("count down time over, try to router home page", false, null, null);
                tmpView.goHomePage(true, false);
                return;
            }
            ipChange.ipc$dispatch("", new Object[]{this, msg});
        }
    }

}
