/*
 * Runs the splash advertisement screen: it reads a SplashAdsDTO and launch flags from the starting
 * Intent, then either hands display to one of three third-party splash SDK controllers or renders
 * the ad itself as video, GIF or static image, with optional shake, trigger, swipe, web or
 * trade-image interaction layouts. AdsActivityPresenter drives countdown, image loading and click
 * binding and calls back through the IAdsActivityView methods here, while this activity owns the
 * views, the reporting and the navigation. Most exits go through goHomePage, which either routes
 * straight home or, for top-view ads that pass a chain of checks, snapshots the splash and hands
 * it to TopViewManager for a transition scene. CountDownStateHolder's static flags and
 * mCountDownMills let the countdown carry across pauses when the continue-countdown config is on.
 */
package com.milavan.wireless.homepage.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.listener.ReplayGestureListener;
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.FrontBackgroundSwitchCallbacks;
import com.milavan.wireless.LaunchPerformanceMonitor;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.ads.topview.AdxTopViewManager;
import com.milavan.wireless.ads.util.AdsEventReporter;
import com.milavan.wireless.ads.util.MSSplashManager;
import com.milavan.wireless.ads.util.YLHSplashManager;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.DynamicServerConfigRequestStrategyManager;
import com.milavan.wireless.ads.widget.SplashAdsVideoView;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.homepage.presenter.AdsActivityPresenter;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils;
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbTransformUtils;
import com.milavan.wireless.homepage.splash.capture.SplashCaptureMaterialManager;
import com.milavan.wireless.homepage.splash.capture.SplashSourceEnum;
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager;
import com.milavan.wireless.homepage.util.CountDownStateHolder;
import com.milavan.wireless.homepage.view.IAdsActivityView;
import com.milavan.wireless.homepage.view.interact.InteractionBaseLayout;
import com.milavan.wireless.homepage.view.interact.shake.SplashShakeLayout;
import com.milavan.wireless.homepage.view.interact.trigger.TriggerFullScreenInteractLayout;
import com.milavan.wireless.homepage.view.manager.topview.TopViewBitmapUtils;
import com.milavan.wireless.homepage.view.manager.topview.TopViewManager;
import com.milavan.wireless.homepage.view.manager.topview.TopViewScene;
import com.milavan.wireless.homepage.view.util.AdsUTHelper;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.homepage.view.util.MmSplashUtil;
import com.milavan.wireless.homepage.view.widget.video.play.GGVideoStateListener;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.utils.AdsUtils;
import com.milavan.wireless.utils.AppUtils;
import com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.FontScaleUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import unnamed.ActivityLifecycleTracker;
import unnamed.StatisticsTracker;

/**
 * Activity that show ads gif or splash image, jump to homepage after count down; jump to ad link if clicked.
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class AdsActivity extends Activity implements ReplayGestureListener.GestureCallback, IAdsActivityView {
    /**
     * When $ipChange holds an IpChange instance, each method that checks it hands its receiver and
     * arguments to ipc$dispatch and returns that result in place of running its own body; while it
     * is null, instanceof fails and the normal body runs.
     */
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Intent extra key for the Serializable SplashAdsDTO; initView casts it back and sends the
     * user home when it is absent or fails to deserialize.
     */
    public static final String ADS_DTO = "ADS_DTO";
    /**
     * Intent extra key for a boolean RTB flag, read in initView with a false default and passed on
     * to each bindClickListener call and through isRtb.
     */
    public static final String ADS_IS_RTB = "ads_is_rtb";
    /**
     * Extra for indicating whether the ad is shown on cold start.
     */
    public static final String ADS_SWITCH_DTO = "ADS_SWITCH";
    private static final String TAG = "AdsActivity-AA";
    /**
     * Type keys passed to setInteractionLayoutListener and obtainStrikeDistance; each one selects
     * its own swipe-distance config entry and default, 75 for the top swipe and 120 for the right
     * and horizontal swipes.
     */
    private static final String STRIKE_MOVE_TO_TOP = "strike_move_to_top";
    private static final String STRIKE_MOVE_TO_RIGHT = "strike_move_to_right";
    private static final String STRIKE_MOVE_HORIZONTAL = "strike_move_horizontal";
    /**
     * Root splash frame; its on-screen bounds and drawn content become the top-view transition
     * rect and bitmap in goHomePage and captureWindow.
     */
    public FrameLayout mSplashContainer;
    /**
     * Skip and countdown text; only setImmersion assigns it, from whichever of the full-screen or
     * bottom layouts it inflates, so on the third-party SDK paths it stays null.
     */
    public TextView mExitView;
    /**
     * Set by the CSJ click callback; onResume uses it to send the user home after a return from
     * the click target and then clears it, and CsjScreenListener uses it to leave a clicked
     * cold-start ad alone on background.
     */
    public boolean isCsjSplashClicked;
    /**
     * Fullscreen layout.
     */
    private ViewStub mFullScreenLayoutStub;

    /**
     * Fullscreen interactive layout.
     */
    private ViewStub mInteractiveLayoutStub;
    private ViewStub mShakeLayoutStub;

    /**
     * move to top layout
     */
    private ViewStub mMoveTopLayoutStub;
    private ViewStub mMoveRightLayoutStub;
    private ViewStub mMoveHorLayoutStub;
    private ViewStub mFullScreenMoveTopLayoutStub;
    private ViewStub mFullScreenMoveRightLayoutStub;
    private ViewStub mFullScreenMoveHorLayoutStub;

    /**
     * Image shown in the trade interaction area; only setTradeInteraction creates it, and
     * showInteractImage does nothing while it is null.
     */
    private ImageView mInteractImageView;
    private FrameLayout mInteractLayout;
    /**
     * Subtitle and description views of whichever interaction layout was shown last (shake,
     * trigger or a swipe layout); each show method overwrites them and setInteractionSubtitle then
     * fills them with ad text.
     */
    private TextView mInteractionSubtitle;
    private TextView mInteractionDesc;
    /**
     * Inflated bottom bar for non-interactive ads; captureWindow draws its bitmap over the bottom
     * of the video frame.
     */
    private View bottomLayout;
    /**
     * Inflated by whichever third-party SDK path runs; holds the container the SDK draws into.
     */
    private View thirdSDKBottomLayout;
    /**
     * Each swipe direction has a regular and a full-screen layout; mFullScreenCanMoveSwitch
     * decides which one is inflated, and null checks keep each stub from being inflated twice.
     */
    private InteractionBaseLayout moveTopInteractionLayout;
    private InteractionBaseLayout moveRightInteractionLayout;
    private InteractionBaseLayout moveHorInteractLayout;
    private InteractionBaseLayout fullScreenMoveTopInteractionLayout;
    private InteractionBaseLayout fullScreenMoveRightInteractionLayout;
    private InteractionBaseLayout fullScreenMoveHorInteractionLayout;
    /**
     * Trigger interaction layout, inflated at most once by showTriggerInteractionView.
     */
    private TriggerFullScreenInteractLayout mTriggerLayout;
    /**
     * Interactive web view.
     */
    private WebView mWebView;

    /**
     * Layout for gif ads.
     */
    private SimpleDraweeView mGifView;

    /**
     * Layout for shake interaction.
     */
    private SplashShakeLayout mShakeLayout;

    /**
     * Layout for static image ads.
     */
    private ImageView mStaticView;

    /**
     * Layout for video ads or video splash.
     */
    private SplashAdsVideoView mVideoView;

    /**
     * Container for third-party SDK ads
     */
    private FrameLayout mThirdAdsContainer;

    /**
     * Stub for gif ads
     */
    private ViewStub mGifViewViewStub;

    /**
     * Stub for static image ads
     */
    private ViewStub mStaticViewViewStub;

    /**
     * Layout for click target
     */
    private ViewGroup mClickBtnContainer;

    /**
     * Stub for video ads
     */
    private ViewStub mVideoViewViewStub;

    private ViewStub mThirdSplashBottomLayoutStub;

    /**
     * Layout for bottom action
     */
    private ViewStub mBottomLayoutStub;
    private ViewStub mTriggerStub;
    /**
     * Cover over the media area; it is hidden on the first video frame, when a static image is
     * shown, through coverGone, and at once on the third-party SDK paths.
     */
    private View mVideoCover;
    private TextView mClickBtnView;
    private TextView mSplashClickTv;
    private TextView mSplashVideoIcon;

    /**
     * Current activity's Resources.
     */
    private Resources mResources;

    /**
     * Current activity's configuration.
     */
    private Configuration mOverrideConfiguration;
    private ViewStub mTradeImageViewStub;
    /**
     * Ad being shown; null until initView parses the intent, and set back to null when an
     * interactive ad is rejected so that isTopViewAds reports false.
     */
    private SplashAdsDTO mAdsDTO;
    /**
     * Created in the constructor with this view and given it again through setAdsView in onCreate;
     * countdown, image loading and click binding are delegated to it.
     */
    private AdsActivityPresenter mPresenter;
    /**
     * Current countdown value
     */
    private int mCountDownMills;
    /**
     * If true，the countdown would continue when Activity back.
     */
    private boolean mContinueCountDownSwitch = false;
    /**
     * 标识 countDown 是否在本 Activity 中被跳过
     */
    private boolean isClickSkipAds = false;
    /**
     * current clicking way, default is click entire screen
     */
    private int mClickType;
    /**
     * touch position example，for split with |，width|height|x|y
     * 1080|1920|100|100
     */
    private String mTouchPosition;
    /**
     * Registered with ScreenReceiver only after a CSJ ad shows successfully, and removed in
     * onDestroy.
     */
    private CsjScreenListener csjScreenReceiverListener;
    /**
     * RTB广告Flag
     */
    private boolean isRTBAd;

    /**
     * Read from the ADS_SWITCH extra with a false default; it gates presenter gesture handling,
     * goes into click binding and exposure reports, and changes what CsjScreenListener does on
     * background.
     */
    private boolean isFromColdStart;
    /**
     * A GestureDetector despite the name, fed every touch by dispatchTouchEvent; its
     * ReplayGestureListener calls onGestureClick with the tap coordinates.
     */
    private GestureDetector mReplayGestureListener;
    /**
     * Picks full-screen versus regular swipe layouts; true by default and overwritten from the
     * strike_full_screen_switch config in initView before setImmersion runs.
     */
    private boolean mFullScreenCanMoveSwitch = true;
    /**
     * Local broadcast receiver made by startCalculate; it unregisters itself after seeing this
     * page's status-1 broadcast, and onDestroy unregisters it as well.
     */
    private BroadcastReceiver mCalculateReceiver;

    /**
     * The presenter exists before onCreate, and the touch position starts as the screen size with
     * 0|0 coordinates, so click and close reports carry a value even if no tap was recorded.
     */
    public AdsActivity() {
        mPresenter = new AdsActivityPresenter(this);
        mTouchPosition = getReportTouchPosition(0, 0);
    }

    /**
     * Shared listener handed to the shake, trigger and swipe layouts; it reports exposure when an
     * interaction view appears and performs the ad's action when a gesture completes.
     */
    public INativeInteractionListener interactionListener = new INativeInteractionListener() {
        public static transient /* synthetic */ IpChange $ipChange;

        @Override
        public void onInteractionViewShow(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3b5b93e6", new Object[]{this, type});
                return;
            }
            // The show report is followed by an interaction_expo point sent through the exposure
            // variant of the tracker.
            AdsUtil.onAlimamaShow(mAdsDTO);
            uploadInteractionPoint(type, "interaction_expo", true);
        }

        @Override
        public void onGestureFinish(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("1075d66e", new Object[]{this, type});
                return;
            }
            AdsUtil.reportSplashLog("splash try to interaction", false, null, null);
            AdsUtil.onAlimamaInteract(mAdsDTO);
            // The gesture report with value 2 goes out only for types other than "shake" and
            // "trigger", so swipe keys such as strike_move_to_top are reported here while shake
            // and trigger are not.
            if (!TextUtils.equals("shake", type) && !TextUtils.equals("trigger", type)) {
                AdsUTHelper.reportGestureInteraction(2);
            }
            // The presenter performs the gesture's action first, then click type "2" is stored on
            // it before the splash event with code 0 is reported, followed by the monitor report
            // and an interaction_click point.
            mPresenter.handleNativeGesture();
            mPresenter.setClickType("2");
            mPresenter.reportSplashEvent(0);
            AdsUtil.reportMzMonitor(mAdsDTO, isFromColdStart);
            uploadInteractionPoint(type, "interaction_click", false);
        }

        @Override
        public void onGestureCancel(String type) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bb090115", new Object[]{this, type});
            }
        }
    };

    /**
     * Sets up in a fixed order: timing start, touch detector, launch-time receiver, layout, click
     * type and cleared top-view cache, then initView. Gesture enabling and the continue-countdown
     * switch come after initView because initView is what reads isFromColdStart from the intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // Taken before super.onCreate, so the interval closed by adActivityPrepareEndTime at the
        // end of this method includes framework setup.
        BootTimeStats.adActivityStartTime = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        ReplayGestureListener gestureListener = new ReplayGestureListener();
        gestureListener.setGestureCallback(this);
        mReplayGestureListener = new GestureDetector(this, gestureListener);
        // The receiver is registered and its start time taken before the layout is built, so the
        // elapsed time it later logs covers view creation too.
        startCalculate();
        // Every ViewStub and view looked up in initView lives in this splash layout.
        setContentView(ViewInflatePreLoader.getInstance().getView(this, R.layout.homepage_full_screen_splash_view, "ad"));
        // mClickType picks the click mode; 0 means portion click (see isPortionClickType), any
        // other value means full-screen click.
        mClickType = AdsUtil.getAdClickType();
        MilavanLog.i(TAG, "ad clickType = " + mClickType);
        AdsUtil.reportSplashLog("enter splash activity", false, null, null);

        //清空顶部浮层广告数据缓存
        AdxTopViewManager.INSTANCE.clearTopViewAdDTO();

        mPresenter.setAdsView(this);

        TopViewManager.getInstance().setFocusGranted(false);
        initView();
        // Must follow initView, which fills isFromColdStart from the intent; before that the field
        // is still false.
        mPresenter.setGestureEnabled(isFromColdStart);
        // The config string is compared to "true" case-sensitively, so a missing entry counts as
        // true while "TRUE" or "1" count as false. Because it is read after initView, code running
        // during initView still sees the field's initial false.
        mContinueCountDownSwitch = TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("home", "continue_countDown_switch", "true"));
        BootTimeStats.adActivityPrepareEndTime = SystemClock.elapsedRealtime();
    }

    /**
     * Validates the intent and the ad, looks up the stubs, then routes to one of three SDK
     * initializers or to the self-rendered path; each failure reports its own error type and goes
     * home at once.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        if (getIntent() == null) {
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.INTENT_ERROR, "enter splash activity，but intent is empty", null);
            goHomePage();
            return;
        }
        // Extras are read inside try because deserializing a Serializable extra can throw, for
        // example on a class mismatch; any Throwable is treated as a parse error.
        try {
            mAdsDTO = (SplashAdsDTO) getIntent().getSerializableExtra(ADS_DTO);
            isFromColdStart = getIntent().getBooleanExtra(ADS_SWITCH_DTO, false);
            isRTBAd = getIntent().getBooleanExtra(ADS_IS_RTB, false);
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "initView", 0);
            throwable.printStackTrace();
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ADS_PARSE_ERROR, "enter splash activity，but ads parse error", null);
            goHomePage();
            return;
        }

        if (mAdsDTO == null) {
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.ADS_IS_EMPTY, "enter splash activity，but ads is empty", null);
            goHomePage();
            return;
        }

        // In portion-click mode a special ad that is not an interactive template is rejected and
        // reported with click type, template id and interaction type. Nulling mAdsDTO before
        // goHomePage makes isTopViewAds false, so the exit takes the direct route and builds no
        // top-view scene.
        if (isPortionClickType() && AdsUtil.isSpecialAd(mAdsDTO) && !AdsUtil.isInteractiveTemplate(mAdsDTO)) {
            AdsUTHelper.reportInteractiveIgnored(mAdsDTO);
            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("clickType", String.valueOf(mClickType));
            extraParams.put("templateId", AdsUtil.getNfId(mAdsDTO));
            extraParams.put("interactionType", AdsUtil.getCreativeTypeString(mAdsDTO));
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.INTERACTIVE_ERROR, "enter splash activity，but interactive is error", extraParams);
            mAdsDTO = null;
            goHomePage();
            return;
        }
        Log.d(TAG, "CnRtbAdController ads activity initView: "+JSON.toJSONString(mAdsDTO));
        mSplashContainer = (FrameLayout) findViewById(R.id.homesplash);
        // Stubs are only looked up here; each is inflated later, at most once, by the method that
        // needs it.
        mStaticViewViewStub = (ViewStub) findViewById(R.id.homesplash_pic_viewstub);
        mGifViewViewStub = (ViewStub) findViewById(R.id.homesplash_gif_viewstub);
        mVideoViewViewStub = (ViewStub) findViewById(R.id.homesplash_mp4_viewstub);
        mBottomLayoutStub = (ViewStub) findViewById(R.id.homesplash_bottom_layout_viewstub);
        mThirdSplashBottomLayoutStub = (ViewStub) findViewById(R.id.third_splash_bottom_layout_viewstub);
        mFullScreenLayoutStub = (ViewStub) findViewById(R.id.homesplash_fullscreen_viewstub);
        mInteractiveLayoutStub = (ViewStub) findViewById(R.id.homesplash_interactive_viewstub);
        mShakeLayoutStub = (ViewStub) findViewById(R.id.homesplash_bottom_shake_viewstub);

        mMoveTopLayoutStub = (ViewStub) findViewById(R.id.homosplash_bottom_move_top_viewstub);
        mMoveRightLayoutStub = (ViewStub) findViewById(R.id.homosplash_bottom_move_right_viewstub);
        mMoveHorLayoutStub = (ViewStub) findViewById(R.id.homosplash_bottom_move_hor_viewstub);
        mFullScreenMoveTopLayoutStub = (ViewStub) findViewById(R.id.home_splash_bottom_full_screen_move_top_viewstub);
        mFullScreenMoveHorLayoutStub = (ViewStub) findViewById(R.id.home_splash_bottom_full_screen_move_hor_viewstub);
        mFullScreenMoveRightLayoutStub = (ViewStub) findViewById(R.id.home_splash_bottom_full_screen_move_right_viewstub);
        mVideoCover = findViewById(R.id.video_cov);
        mClickBtnContainer = (ViewGroup) findViewById(R.id.ad_click_btn_container);
        // The click button container starts hidden; setClickBtnTitleAndVisible shows it only in
        // portion-click mode.
        mClickBtnContainer.setVisibility(View.GONE);
        mClickBtnView = (TextView) mClickBtnContainer.findViewById(R.id.ad_click_jump_btn);
        mTriggerStub = (ViewStub) findViewById(R.id.homesplash_bottom_trigger_viewstub);
        // The presenter gets the ad and a reset countdown before any branch, so the SDK paths and
        // the self-rendered path start from the same countdown state.
        mPresenter.setSplashAd(mAdsDTO);
        mPresenter.resetCountdown();

        // The three SDK checks are tried in order and the first match returns, so those paths skip
        // setImmersion, showSplashView and the top-view flag below and render inside the
        // third-party container instead.
        if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(mAdsDTO)) {
            initCsjView();//穿山甲SDK开屏
            return;
        } else if (AdxRtbTransformUtils.Companion.isTencentAd(mAdsDTO)) {
            initYLHSDKView();//优量汇sdk
            return;
        } else if (AdxRtbTransformUtils.Companion.isBidding162Ad(mAdsDTO)) {
            initMSSDKView();//美数sdk
            return;
        }
        // Read before setImmersion, which inflates the swipe layouts according to it.
        mFullScreenCanMoveSwitch = TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "strike_full_screen_switch", "true"));
        setImmersion(mAdsDTO);
        showSplashView(mAdsDTO);

        // Top-view mode needs a top-view template, non-elder mode and a logged-in user; only then
        // is the ad cached in both top-view managers and the global flag set to true. goHomePage
        // repeats these checks at exit time.
        if (!isTopViewAds()) {
            MilavanLog.i("CN_TopView", "is not topView ads");
            AdsUtils.getInstance().setTopViewAds(false);
        } else if (ElderOpenUtil.getInstance().isElderMode()) {
            MilavanLog.i("CN_TopView", "elder version is not topView ads");
            AdsUtils.getInstance().setTopViewAds(false);
        } else if (!RuntimeUtils.isLogin()) {
            MilavanLog.i("CN_TopView", "not login is not topView ads");
            AdsUtils.getInstance().setTopViewAds(false);
        } else {
            MilavanLog.i("CN_TopView", "set top view cache data");
            TopViewManager.getInstance().setSplashAds(mAdsDTO);
            AdxTopViewManager.INSTANCE.setAdsDTO(mAdsDTO);
            AdsUtils.getInstance().setTopViewAds(true);
        }

    }

    /**
     * 初始化穿山甲开屏广告
     */
    private void initCsjView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cc5a996", new Object[]{this});
            return;
        }
        // Shows a CSJ splash through CsjSplashAdsManager inside the third-party container.
        // Reporting splits on isSdkPreloadAd: preload ads report through AdxRtbReportUtils, direct
        // ones through AdsHttpReportUtils with externalPid and extPidTrack params; a failed show
        // goes home at once.
        AdsUtil.reportSplashLog("init csj splash view", false, null, null);
        // Only one of the three SDK initializers runs per activity, because initView returns after
        // the first match, so this stub is inflated a single time.
        thirdSDKBottomLayout = mThirdSplashBottomLayoutStub.inflate();
        // The status bar turns transparent with the spacer sized to it, and the video cover is
        // hidden because no self-rendered media will replace it.
        setAdsImmersion(thirdSDKBottomLayout.findViewById(R.id.spaceView));
        mVideoCover.setVisibility(View.GONE);
        mThirdAdsContainer = thirdSDKBottomLayout.findViewById(R.id.fl_third_splash_container);
        final boolean isShow = CsjSplashAdsManager.getInstance().showSplashAd(mAdsDTO, mThirdAdsContainer, new CsjSplashAdsManager.CsjSplashAdDisplayCallback() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void csjAdShow(SplashAdsDTO dto) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("e31faceb", new Object[]{this, dto});
                    return;
                }
                // hasShown only picks the capture mode below: true for preload ads gives
                // S2BIDDING, false for direct ads gives SDK_RENDER.
                boolean hasShown = false;
                // Action codes used with reportAction in this file: 3 on show, 0 on click, 1 on
                // skip, 2 on finish; each call passes -1 as the second argument.
                AdsActivityPresenter.reportAction(3, -1);

                if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
                    AdxRtbReportUtils.companion.report("DISPLAY_IMP_CALL_BACK", dto, new HashMap<String, String>());

                    if (AdxRtbTransformUtils.Companion.isS2sBiddingPrefetch(dto)) {
                        MilavanLog.i("CsjAdsManager_Prefetch", "预加载 S2S Bidding 穿山甲开屏广告，展示成功");
                    } else {
                        MilavanLog.i("CsjAdsManager", "实时 S2S Bidding 穿山甲开屏广告，展示成功");
                    }
                    AdsUtil.reportSplashLog("csj S2S Bidding splash sdk callback show", false, null, null);
                    hasShown = true;
                } else {
                    JSONObject params = new JSONObject();
                    params.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                    params.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));
                    AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.DISPLAY_IMP_CALL_BACK,
                            AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                            AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                    AdsUtil.reportSplashLog("csj direct connect splash sdk callback show", false, null, null);
                    MilavanLog.i("CsjAdsManager", "直连穿山甲开屏广告，展示成功");
                    MilavanLog.i(TAG, "穿山甲开屏广告展示 threadName: " + Thread.currentThread().getName());
                    hasShown = false;
                }

                SplashCaptureMaterialManager.getInstance().captureView(hasShown ? SplashCaptureMaterialManager.SplashAdRenderMode.S2BIDDING
                        : SplashCaptureMaterialManager.SplashAdRenderMode.SDK_RENDER, SplashSourceEnum.CSJ, mThirdAdsContainer);
            }

            @Override
            public void csjAdClick(SplashAdsDTO dto) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7de4a19c", new Object[]{this, dto});
                    return;
                }

                // Records the current ad as JSON together with the same two codes used to build
                // extPidTrack, before any click report is sent.
                AdsInfoUtils.INSTANCE.recordDeepLinkTriple("22", "553", JSONObject.toJSONString(mAdsDTO));
                AdsActivityPresenter.reportAction(0, -1);
                if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
                    HashMap<String, String> reportParam = new HashMap<>();
                    // The CLICK report carries click type -1 and the latest tap position, which
                    // dispatchTouchEvent keeps current through onGestureClick.
                    reportParam.put("__CLICK_TYPE__", "-1");
                    reportParam.put("__TOUCH_POSITION__", mTouchPosition);
                    AdxRtbReportUtils.companion.report("CLICK", dto, reportParam);
                } else {
                    JSONObject params = new JSONObject();
                    params.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                    params.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));
                    params.put("__CLICK_TYPE__", "-1");
                    params.put("__TOUCH_POSITION__", mTouchPosition);
                    AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.CLICK,
                            AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                            AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                }
                // Set after reporting; onResume and CsjScreenListener read it to tell a click-away
                // from a plain background or return.
                isCsjSplashClicked = true;
            }

            @Override
            public void csjAdClose(int reason, SplashAdsDTO dto) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("6b7a250b", new Object[]{this, new Integer(reason), dto});
                    return;
                }
                // One param set serves DISMISS and then SKIP or FINISH; the preload path needs it
                // as a HashMap, converted once by jsonObjectToHashMap.
                JSONObject params = new JSONObject();
                params.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
                params.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));
                params.put("__TOUCH_POSITION__", mTouchPosition);
                params.put("__CLICK_TYPE__", "-1");
                HashMap<String, String> hashMap = jsonObjectToHashMap(params);

                if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
                    AdxRtbReportUtils.companion.report("DISMISS", dto, hashMap);
                    if (AdxRtbTransformUtils.Companion.isS2sBiddingPrefetch(dto)) {
                    }
                } else {
                    AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.DISMISS,
                            AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                            AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                }

                // Close reasons as coded: 1 reports SKIP with action 1, 2 or 4 report FINISH with
                // action 2, anything else is only logged. Reason 3, for example, sends DISMISS
                // with no SKIP or FINISH and still goes home.
                if (reason == 1) {
                    AdsActivityPresenter.reportAction(1, -1);
                    if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
                        AdxRtbReportUtils.companion.report("SKIP", dto, hashMap);
                    } else {
                        AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.SKIP,
                                AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                                AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                    }
                } else if (reason == 2 || reason == 4) {
                    AdsActivityPresenter.reportAction(2, -1);
                    if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(dto)) {
                        AdxRtbReportUtils.companion.report("FINISH", dto, hashMap);
                    } else {
                        AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.FINISH,
                                AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                                AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                    }
                } else {
                    MilavanLog.e(TAG, "Unknown csj close type = " + reason);
                }
                MilavanLog.i(TAG, "穿山甲开屏广告关闭 type = " + reason);
                // Every close reason ends on the home page.
                goHomePage();
            }
        });

        // The boolean from showSplashAd chooses exposure or failure reports; only a shown ad
        // registers the background listener, and a failed one goes home immediately.
        if (AdxRtbTransformUtils.Companion.isSdkPreloadAd(mAdsDTO)) {
            if (isShow) {
                AdxRtbReportUtils.companion.report("EXPOSURE", mAdsDTO, new HashMap<String, String>());
                if (AdxRtbTransformUtils.Companion.isS2sBiddingPrefetch(mAdsDTO)) {
                    //架构埋点对外
                    AdsEventReporter.INSTANCE.report(mAdsDTO, "expose");
                }
                // Registered only after a successful show, so background handling applies only
                // while an SDK ad is on screen.
                csjScreenReceiverListener = new CsjScreenListener("CSJ");
                ScreenReceiver.getInstance().addListener(csjScreenReceiverListener);
            } else {
                AdxRtbReportUtils.companion.report("EXPOSURE_FAIL", mAdsDTO, new HashMap<String, String>());

                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.CSJ_SPLASH_ERROR, "show csj real splash error", null);
                MilavanLog.i(TAG, "穿山甲广告展示失败");
                goHomePage();
            }
        } else {
            JSONObject params = new JSONObject();
            params.put("externalPid", CsjSplashAdsManager.getInstance().getDirectAdCodeId());
            params.put("extPidTrack", DynamicServerConfigRequestStrategyManager.Companion.buildExtPidTrack("553", "22"));
            if (isShow) {
                AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.EXPOSURE,
                        AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                        AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                csjScreenReceiverListener = new CsjScreenListener("CSJ");
                ScreenReceiver.getInstance().addListener(csjScreenReceiverListener);
            } else {
                AdsHttpReportUtils.reportTracker.sendReportWithExt(AdsHttpReportUtils.ActionName.EXPOSURE_FAIL,
                        AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                        AdsHttpReportUtils.reportTracker.getSdkCodeA(), params);
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.CSJ_SPLASH_ERROR, "show csj real splash error", null);
                MilavanLog.i(TAG, "穿山甲广告展示失败");
                goHomePage();
            }
        }
    }

    /**
     * Builds a new map on each call and never returns null; null or empty input gives an empty
     * map. Values pass through getString, so a numeric value 5 becomes "5".
     */
    private HashMap<String, String> jsonObjectToHashMap(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (HashMap<String, String>) ipChange.ipc$dispatch("d8fa6b00", new Object[]{this, jsonObject});
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (null == jsonObject || jsonObject.isEmpty()) {
            return hashMap;
        }
        for (String jsonKey : jsonObject.keySet()) {
            hashMap.put(jsonKey, jsonObject.getString(jsonKey));
        }

        return hashMap;
    }

    /**
     * Called by the ReplayGestureListener attached in onCreate; the formatted position goes into
     * CSJ click and close reports and is served through getTouchPosition.
     */
    @Override
    public void onGestureClick(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1ba761e5", new Object[]{this, Integer.valueOf(x), Integer.valueOf(y)});
            return;
        }
        mTouchPosition = getReportTouchPosition(x, y);
        MilavanLog.d(TAG, mTouchPosition);
    }

    /**
     * Screen size comes from the application's display metrics rather than this activity's
     * resources, so the call also works from the constructor before a base context is attached. A
     * tap at 100,200 on a 1080x2340 screen gives "1080|2340|100|200".
     */
    private String getReportTouchPosition(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c4a6a11b", new Object[]{this, Integer.valueOf(x), Integer.valueOf(y)});
        }
        return ServiceLocator.instance.getEnv2().getApplication().getResources().getDisplayMetrics().widthPixels + "|" +
                ServiceLocator.instance.getEnv2().getApplication().getResources().getDisplayMetrics().heightPixels + "|" +
                x + "|" + y;
    }

    /**
     * 初始化优量汇SDK
     */
    private void initYLHSDKView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e8cea141", new Object[]{this});
            return;
        }
        // Shows a YLH splash in the third-party container: server-bidding prefetch ads go through
        // showPrefetchSplash with the DTO, others through showSplash. Failure reports
        // YLH_SPLASH_ERROR with isPreload "1" or "0" and goes home; success logs, updates the
        // request time and captures the container in S2BIDDING mode.
        AdsUtil.reportSplashLog("init ylh splash view", false, null, null);
        thirdSDKBottomLayout = mThirdSplashBottomLayoutStub.inflate();
        setAdsImmersion(thirdSDKBottomLayout.findViewById(R.id.spaceView));
        mVideoCover.setVisibility(View.GONE);
        mThirdAdsContainer = thirdSDKBottomLayout.findViewById(R.id.fl_third_splash_container);

        if (AdxRtbTransformUtils.Companion.isServerBiddingPrefetch(mAdsDTO)) {
            if (!YLHSplashManager.INSTANCE.getController().showPrefetchSplash(mAdsDTO, this, false, mThirdAdsContainer)) {
                HashMap<String, String> extraParams = new HashMap<>();
                extraParams.put("isPreload", "1");
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.YLH_SPLASH_ERROR, "show ylh prefetch splash error", extraParams);
                goHomePage();
            } else {
                AdsUtil.reportSplashLog("show prefetch ylh splash success", false, null, null);
                //架构埋点对外
                AdsEventReporter.INSTANCE.report(mAdsDTO, "expose");
                MmSplashUtil.getInstance().tryUpdateRequestTime(false, "优量汇预加载曝光");
                SplashCaptureMaterialManager.getInstance().captureView(SplashCaptureMaterialManager.SplashAdRenderMode.S2BIDDING,
                        SplashSourceEnum.YLH, mThirdAdsContainer);
            }
        } else {
            if (!YLHSplashManager.INSTANCE.getController().showSplash(this, false, mThirdAdsContainer)) {
                HashMap<String, String> extraParams = new HashMap<>();
                extraParams.put("isPreload", "0");
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.YLH_SPLASH_ERROR, "show ylh real splash error", extraParams);
                goHomePage();
            } else {
                AdsUtil.reportSplashLog("show real ylh splash success", false, null, null);
                MmSplashUtil.getInstance().tryUpdateRequestTime(false, "优量汇实时曝光");
                SplashCaptureMaterialManager.getInstance().captureView(SplashCaptureMaterialManager.SplashAdRenderMode.S2BIDDING, SplashSourceEnum.YLH,
                        mThirdAdsContainer);
            }
        }
    }

    private void initMSSDKView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("569cb670", new Object[]{this});
            return;
        }
        // Single show call for MS ads; success and failure each send an exposure report through
        // AdxRtbReportUtils with the current DTO, and failure goes home after the error report
        // with isPreload "0".
        AdsUtil.reportSplashLog("init ms splash view", false, null, null);
        thirdSDKBottomLayout = mThirdSplashBottomLayoutStub.inflate();
        setAdsImmersion(thirdSDKBottomLayout.findViewById(R.id.spaceView));
        mVideoCover.setVisibility(View.GONE);
        mThirdAdsContainer = thirdSDKBottomLayout.findViewById(R.id.fl_third_splash_container);

        if (!MSSplashManager.SplashAdController2.showSplash(this, false, mThirdAdsContainer)) {
            AdxRtbReportUtils.companion.report("EXPOSURE_FAIL", mAdsDTO, new HashMap<String, String>());
            HashMap<String, String> extraParams = new HashMap<>();
            extraParams.put("isPreload", "0");
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.YLH_SPLASH_ERROR, "show ms real splash error", extraParams);
            MilavanLog.i(TAG, "美数广告展示失败");
            goHomePage();
        } else {
            AdxRtbReportUtils.companion.report("EXPOSURE", mAdsDTO, new HashMap<String, String>());
            AdsUTHelper.reportAdExposure(mAdsDTO);
            AdsUtil.reportSplashLog("show real ms splash success", false, null, null);
            MmSplashUtil.getInstance().tryUpdateRequestTime(false, "美数实时曝光");
            SplashCaptureMaterialManager.getInstance().captureView(SplashCaptureMaterialManager.SplashAdRenderMode.S2BIDDING,
                    SplashSourceEnum.MS, mThirdAdsContainer);
        }

    }

    /**
     * show gif or splash image, and show with countdown
     */
    private void showSplashView(final SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("897663da", new Object[]{this, dto});
            return;
        }
        // Logs an attempt with source and mime (empty strings when absent), then dispatches on
        // splashMime: "video" needs a non-empty local path and a cached file, "image" needs a
        // non-empty local path, any other value fails. Each failure reports its own error type and
        // goes home.
        HashMap<String, String> extraParams = new HashMap<>();

        if (dto != null) {
            extraParams.put("source", dto.adsDataSource);
            if (dto.materialContentMapper != null) {
                extraParams.put("splashMime", dto.materialContentMapper.splashMime);
            } else {
                extraParams.put("splashMime", "");
            }
        } else {
            extraParams.put("source", "");
            extraParams.put("splashMime", "");
        }

        AdsUtil.reportSplashLog("try to show splash view", true, "try_show_splash", extraParams);

        String localImagePath = AdsUtil.getImagePath(dto);
        String localVideoPath = AdsUtil.getVideoPath(dto);
        // A null DTO or mapper stops here, before the skip listener is attached.
        if (dto == null || dto.materialContentMapper == null) {
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.SHOW_SPLASH_MAPPER_ERROR, "show splash view, materialContentMapper is null", null);
            goHomePage();
            return;
        }
        String splashMime = dto.materialContentMapper.splashMime;
        //视频开屏
        if (TextUtils.equals("video", splashMime)) {
            if (!TextUtils.isEmpty(localVideoPath) && AdsUtil.isSplashVideoCached(dto)) {
                AdsUtil.reportSplashLog("local video is exist, try to show video splash", false, null, null);
                showVideoView(localVideoPath, dto);
            } else {
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("source", dto.adsDataSource);
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.VIDEO_RESOURCE_PATH_ERROR,
                        "show splash video view, resource error", reportParams);
                goHomePage();
            }

            //图片开屏
        } else if (TextUtils.equals("image", splashMime)) {
            //静态图片 直接展示
            if (!TextUtils.isEmpty(localImagePath)) {
                AdsUtil.reportSplashLog("local image is exist, try to show image splash", false, null, null);
                showImageView(localImagePath, dto);
            } else {
                HashMap<String, String> reportParams = new HashMap<>();
                reportParams.put("source", dto.adsDataSource);
                AdsUtil.reportSplashError(AdsUtil.SplashErrorType.IMAGE_RESOURCE_PATH_ERROR,
                        "show splash image view, resource error", reportParams);
                goHomePage();
            }
        } else {
            HashMap<String, String> reportParams = new HashMap<>();
            reportParams.put("source", dto.adsDataSource);
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.RESOURCE_PATH_ERROR,
                    "show splash view, resource is not exist", reportParams);
            goHomePage();
        }

        // mExitView was assigned by setImmersion, which initView runs just before this method.
        mExitView.setOnClickListener(new View.OnClickListener() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Skip order: reports, countdown cancel, splash event 1, then isClickSkipAds when
                // the continue-countdown switch is on. That flag makes goHomePage bypass the
                // top-view scene and makes onPause keep the countdown active; with the switch off
                // a skipped top-view ad still goes through the top-view checks.
                AdsUtil.reportSplashLog("splash ads skip btn click", false, null, null);
                AdsUTHelper.reportClose(dto);
                AdsUtil.reportAdDismiss(dto);
                mPresenter.cancelCountdown();
                mPresenter.reportSplashEvent(1);
                if (mContinueCountDownSwitch) {
                    isClickSkipAds = true;
                }
                goHomePage(true, true);
            }
        });
    }

    /**
     * Paths ending in ".gif" (case-sensitive) go to the presenter's GIF loader; any other image
     * asks for the cached static image with false, while the video-failure fallbacks pass true.
     */
    private void showImageView(String localImagePath, final SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("146810be", new Object[]{this, localImagePath, dto});
            return;
        }

        AdsUTHelper.reportAdsType(AdsUtil.isInteractiveAd(dto), new String[]{dto.materialContentMapper.splashMime});
        if (localImagePath.endsWith(".gif")) {
            // The SHOW_GIF entry is sent through the error reporter but does not stop the display.
            AdsUtil.reportSplashError(AdsUtil.SplashErrorType.SHOW_GIF, "show gif splash view", null);
            mPresenter.showGifAd(localImagePath);
        } else {
            //非Gif的静态图片读取本地缓存
            mPresenter.showImageSplash(false);
        }

    }

    /**
     * Inflates the video view once, loads the local file and wires three callbacks: prepare mutes
     * and hands duration to the presenter, play-state reports first frame and real play, and
     * errors fall back to the static image. An exception during setup takes the same fallback with
     * stage "2".
     */
    private void showVideoView(String localVideoPath, final SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ee4ccbde", new Object[]{this, localVideoPath, dto});
            return;
        }

        if (mVideoView == null) {
            View _videoView = mVideoViewViewStub.inflate();
            mVideoView = (SplashAdsVideoView) _videoView.findViewById(R.id.homesplash_mp4);
        }

        mVideoView.setVisibility(View.VISIBLE);
        try {
            // The File-normalized path is captured by the error listener for the monitor event.
            final String finalPath = new File(localVideoPath).getPath();
            AdsUtil.reportSplashLog("show video view, set local path", false, null, null);

            mVideoView.setVideo(finalPath);

            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback is muted on prepare, and only then is the video duration handed to
                    // the presenter.
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("aa6fc624", new Object[]{this, mp});
                        return;
                    }

                    //静音
                    mp.setVolume(0, 0);
                    //Process video duration
                    mPresenter.processVideoDuration();
                }
            });

            //用于标识并监听视频播放行为
            mVideoView.setOnPlayStateListener(new GGVideoStateListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public void onFirstVideoFrameRendered() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("df3076ff", new Object[]{this});
                        return;
                    }

                    // Exposure reports and splash event 3 fire on the first rendered frame, not on
                    // prepare or play, and the cover is removed at the same moment.
                    if (mVideoCover != null) {
                        //视频第一帧渲染时去除cover
                        mVideoCover.setVisibility(View.GONE);
                    }
                    AdsUtil.reportSplashLog("already show video splash view", false, null, null);
                    AdsUtil.reportExpose(dto);
                    mPresenter.reportSplashEvent(3);
                    AdsUtil.reportMzExposure(isFromColdStart, mVideoView, dto);
                    MmSplashUtil.getInstance().tryUpdateRequestTime(false, "普通视频");
                }

                @Override
                public void onPlay() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("150378ba", new Object[]{this});
                        return;
                    }

                    AdsUtil.reportSplashLog("video splash view real play", false, null, null);
                    // The real-play report needs item detail, a non-null adSource and a data
                    // source other than the one compared by string here; any other ad sends
                    // nothing.
                    if (mAdsDTO != null &&
                            mAdsDTO.materialContentMapper != null &&
                            mAdsDTO.materialContentMapper.adItemDetail != null) {
                        if (!TextUtils.equals(mAdsDTO.adsDataSource, "alimama")) {
                            if (mAdsDTO.materialContentMapper.adSource != null) {
                                AdsHttpReportUtils.reportTracker.sendReport(AdsHttpReportUtils.ActionName.SPLASH_VIDEO_REAL_PLAY,
                                        AdsHttpReportUtils.reportTracker.getBizCode(), AdsHttpReportUtils.reportTracker.getMainPitType(), false,
                                        mAdsDTO.materialContentMapper.adSource);
                            }
                        }
                    }
                }

                @Override
                public boolean onStopWithExternalError(int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("bfe5dfca",
                                new Object[]{this, Integer.valueOf(i)})).booleanValue();
                    }
                    return false;
                }

                @Override
                public void onBuffer() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("38aa5806", new Object[]{this});
                    }
                }

                @Override
                public void onPause() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
                    }
                }

            });

            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public static transient /* synthetic */ IpChange $ipChange;

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("a3e3b6fb",
                                new Object[]{this, mp, Integer.valueOf(what), Integer.valueOf(extra)})).booleanValue();
                    }
                    // Returning true reports the error as handled; the splash switches to the
                    // static image with showImageSplash(true) after a stage "1" monitor event
                    // carrying what and extra.
                    MilavanLog.e("splash_ads", "splash ads video error: waht,extra" + what + "," + extra);

                    // The ad type is re-reported with both the original mime and "image" to record
                    // the fallback to a picture.
                    AdsUTHelper.reportAdsType(AdsUtil.isInteractiveAd(dto), new String[]{dto.materialContentMapper.splashMime, "image"});
                    AdsUtil.onAlimamaAdEvent(dto, "10002", "splash ads video error: waht,extra" + what + "," + extra);
                    monitorVideoError("1", String.valueOf(what), String.valueOf(extra), finalPath);
                    mPresenter.showImageSplash(true);
                    return true;
                }
            });
            //设置视频的点击事件
            setClickHandler(mVideoView);
        } catch (Exception e) {
            // Setup exceptions take the same route as player errors, with stage "2", "Exception"
            // and the message in the monitor event.
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "showVideoView", 0);
            MilavanLog.e("splash_ads", "splash ads video error:" + e.getMessage());
            AdsUTHelper.reportAdsType(AdsUtil.isInteractiveAd(dto), new String[]{dto.materialContentMapper.splashMime, "image"});
            AdsUtil.onAlimamaAdEvent(dto, "10002", "splash ads video error:" + e.getMessage());
            monitorVideoError("2", "Exception", e.getMessage(), localVideoPath);
            mPresenter.showImageSplash(true);
        }

    }

    /**
     * Gathers ad data, stage, player codes and facts about the local file into one
     * "videoPlayError" event. Stage "1" comes from the player error callback with numeric what and
     * extra, stage "2" from a setup exception.
     */
    private void monitorVideoError(String stage, String what, String extra, String locationPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb10ee76", new Object[]{this, stage, what, extra, locationPath});
            return;
        }
        HashMap<String, String> args = new HashMap<>();
        if (mAdsDTO != null) {
            args.put("adsData", JSON.toJSONString(mAdsDTO.materialContentMapper));
            args.put("adsDataSource", mAdsDTO.adsDataSource);
        } else {
            args.put("adsData", "");
            args.put("adsDataSource", "");
        }
        args.put("stage", stage);
        args.put("what", what);
        args.put("extra", extra);
        args.put("isColdStart", String.valueOf(isFromColdStart));
        // Existence, size with getFileSize's negative codes, and an MD5 that is null when
        // unreadable let the event separate a missing or altered file from a player failure.
        args.put("locationPathIsExist", String.valueOf(new File(locationPath).exists()));
        args.put("locationPath", locationPath);
        args.put("localFileSize", "" + getFileSize(locationPath));
        args.put("imageType", MmSplashUtil.getMimeType(locationPath));
        args.put("resourceMD5", getFileMD5(locationPath));
        MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "videoPlayError", args);
    }

    /**
     * Returns the byte length or a negative code: -1 for an empty path, -2 when nothing or a
     * directory is there, -3 when the check throws. A 2 MB file gives 2097152 and a directory
     * gives -2.
     */
    private long getFileSize(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("32e74358", new Object[]{this, filePath})).longValue();
        }
        try {
            if (TextUtils.isEmpty(filePath)) {
                return -1;
            }

            File file = new File(filePath);
            if (!file.exists() || !file.isFile()) {
                return -2;
            }
            return file.length();
        } catch (Throwable throwable) {
            TryCatchExceptionHandler.process(throwable, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "getFileSize", 0);
            MilavanLog.e(TAG, "getFileSize error:" + throwable.getMessage());
            return -3;
        }
    }

    /**
     * Streams the file through MD5 in 1024-byte chunks and formats the 16-byte digest as 32
     * lowercase hex digits; an empty path, missing path, directory or any read exception returns
     * null.
     */
    public static String getFileMD5(String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4ea02263", new Object[]{filePath});
        }
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);

        try {
            if (!file.exists()) {
                return null;
            }

            if (!file.isFile()) {
                return null;
            }

            MessageDigest digest = null;
            FileInputStream in = null;
            byte buffer[] = new byte[1024];
            int len;
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // Signum 1 makes the digest an unsigned number, and %032x restores the leading zeros
            // that the number drops, so a digest starting with byte 0x0f still prints as "0f..."
            // with 32 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "getFileMD5", 0);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the chrome around the ad: interactive ads inflate the full-screen layout and pick one
     * interaction style, others inflate the bottom bar with the click button. Both branches assign
     * mExitView and set up the corner tip.
     */
    private void setImmersion(final SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("920a7afa", new Object[]{this, dto});
            return;
        }

        // The tip is hidden when landing params contain cn_hideMamaTips=true or the presenter's
        // tag check says so.
        boolean isTipViewInvisible = mPresenter.matchLandingParam("cn_hideMamaTips=true") ||
                mPresenter.isHiddenByTag(mAdsDTO);

        AdsUtil.reportSplashLog("set immersion view, nf id = " + AdsUtil.getNfId(dto), false, null, null);

        if (AdsUtil.isInteractiveAd(dto)) {
            View fullLayout = mFullScreenLayoutStub.inflate();
            fullLayout.findViewById(R.id.homesplash_fullscreen_layout).setVisibility(View.VISIBLE);
            setAdsImmersion(fullLayout.findViewById(R.id.spaceView));
            mExitView = (TextView) fullLayout.findViewById(R.id.homesplash_close_fullscreen);
            //隐藏斜线右上角文案部分
            setTipViewLayoutVisible(fullLayout, isTipViewInvisible, true, dto);
            View logoContainer = fullLayout.findViewById(R.id.homesplash_logo_layout);
            // cn_hideLogo=true in the landing params hides the logo container; any other value
            // shows it.
            logoContainer.setVisibility(mPresenter.matchLandingParam("cn_hideLogo=true") ? View.GONE : View.VISIBLE);
            mSplashClickTv = (TextView) fullLayout.findViewById(R.id.homesplash_click_btn);
            mSplashVideoIcon = (TextView) fullLayout.findViewById(R.id.homesplash_small_icon);
            //有 dsp_name 时展示
            if (!TextUtils.isEmpty(dto.materialContentMapper.dsp_name)) {
                mSplashVideoIcon.setText(dto.materialContentMapper.dsp_name);
            } else {
                mSplashVideoIcon.setVisibility(View.GONE);
            }
            // 下端按钮不展示
            if (AdsUtil.isTemplate166(dto)) {
                // The template checks from here on run in order and the first match wins, which
                // matters when an ad meets several of them. Each interaction branch hides the
                // bottom click text; only the final fallback may show it.
                mSplashClickTv.setVisibility(View.GONE);
                setTradeInteraction();
            } else if (AdsUtil.isPlaceholderAdB(dto) && !AdsUtil.isInteractiveTemplate(dto)) {
                mSplashClickTv.setVisibility(View.GONE);
                // Placeholder-B ads that are not interactive templates use the web-based gesture
                // area.
                setGestureInteraction();
            } else if (AdsUtil.hasCreativeType58(dto)) {
                mSplashClickTv.setVisibility(View.GONE);
                showTriggerInteractionView();
                setInteractionSubtitle();
            } else if (AdsUtil.isInteractiveFirstGroup(dto)) {
                mSplashClickTv.setVisibility(View.GONE);
                showShakeInteractionView();
                setInteractionSubtitle();
            } else if (AdsUtil.isInteractiveSecondGroup42(dto)) {
                //自定义模板 - 向上滑动
                mSplashClickTv.setVisibility(View.GONE);
                showMoveToTopInteractionView();
                setInteractionSubtitle();
            } else if (AdsUtil.isPlaceholderAdA(dto)) {
                //自定义模板 - 向右滑动
                mSplashClickTv.setVisibility(View.GONE);
                showMoveToRightInteractionView();
                setInteractionSubtitle();
            } else if (AdsUtil.isInteractiveSecondGroup43(dto)) {
                //自定义模板 - 水平滑动
                mSplashClickTv.setVisibility(View.GONE);
                showMoveHorizontalInteractionView();
                setInteractionSubtitle();
            } else {
                //局部点击 - 切换底部按钮样式
                if (isPortionClickType()) {
                    // Final fallback: portion-click mode shows the separate click button and hides
                    // the text; full-screen mode puts the title in the text view, or hides it when
                    // there is no title.
                    setClickBtnTitleAndVisible(dto);
                    mSplashClickTv.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(dto.materialContentMapper.title)) {
                    //全屏点击
                    mSplashClickTv.setText(dto.materialContentMapper.title);
                } else {
                    mSplashClickTv.setVisibility(View.GONE);
                }
            }
        } else {
            //非全屏模板，底部展示带有跳链文案的区域
            bottomLayout = mBottomLayoutStub.inflate();
            bottomLayout.findViewById(R.id.homesplash_bottom_layout).setVisibility(View.VISIBLE);
            mExitView = (TextView) bottomLayout.findViewById(R.id.homesplash_close);
            setTipViewLayoutVisible(bottomLayout, isTipViewInvisible, false, dto);
            // Runs after the bar is made visible, since it lifts the click button only when the
            // bar is visible.
            adjustClickBtnPosition(bottomLayout);
            setClickBtnTitleAndVisible(dto);
        }
    }

    /**
     * 判断斜线部分文字区域是否展示
     *
     * @param topContainer
     * @param isTipViewInvisible
     */
    private void setTipViewLayoutVisible(final View topContainer, final boolean isTipViewInvisible, final boolean isFullScreen,
                                         final SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("17dd318b", new Object[]{this, topContainer, new Boolean(isTipViewInvisible), new Boolean(isFullScreen), dto});
            return;
        }

        // Does nothing without a container or tip layout. When shown, the text starts as a fixed
        // label; the data source matched by string gets a bundled logo (one drawable for full
        // screen, the _blue one for the bottom bar), others get their own source description and
        // remote logo when present.
        if (null == topContainer) {
            return;
        }

        RelativeLayout splashTipRl = (RelativeLayout) topContainer.findViewById(R.id.rl_splash_tip);
        if (null == splashTipRl) {
            return;
        }
        if (isTipViewInvisible) {
            //直接隐藏斜线右上角文本部分
            splashTipRl.setVisibility(View.GONE);
        } else {
            splashTipRl.setVisibility(View.VISIBLE);
            final ImageView iconView = (ImageView) topContainer.findViewById(R.id.iv_alimama_logo_icon);
            final TextView tipsView = (TextView) topContainer.findViewById(R.id.alimama_tips);
            // With neither view present there is nothing to show, so the tip layout is hidden
            // again.
            if (null == tipsView && null == iconView) {
                splashTipRl.setVisibility(View.GONE);
                return;
            }
            if (null != tipsView) {
                tipsView.setText("广告");
            }
            // A null dto keeps the fixed label and sets no logo.
            if (dto == null) {
                return;
            }
            //设置 logo 图标
            if (TextUtils.equals(dto.adsDataSource, "alimama")) {
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(isFullScreen ?
                            getDrawable(R.drawable.icon_alimama_spash_logo) : getDrawable(R.drawable.icon_alimama_spash_logo_blue));
                }
            } else {
                if (dto.materialContentMapper == null) {
                    return;
                }

                if (dto.materialContentMapper.adItemDetail != null) {
                    if (tipsView != null && !TextUtils.isEmpty(dto.materialContentMapper.adItemDetail.getAdSourceDesc())) {
                        tipsView.setText(dto.materialContentMapper.adItemDetail.getAdSourceDesc());
                    }
                    if (!TextUtils.isEmpty(dto.materialContentMapper.adItemDetail.getAdSourceLogo())) {
                        ImageLoaderFacade.getInstance().loadImage(dto.materialContentMapper.adItemDetail.getAdSourceLogo(), new ILoadCallback() {
                            public static transient /* synthetic */ IpChange $ipChange;

                            @Override
                            public void onCompleted(final Bitmap bitmap, String s) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("31620e5", new Object[]{this, bitmap, s});
                                    return;
                                }
                                // View changes are posted to the UI thread because Android views
                                // may only be touched there.
                                ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                                    public static transient /* synthetic */ IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                            return;
                                        }
                                        // A null bitmap hides the icon instead of showing an empty
                                        // image.
                                        if (bitmap != null && iconView != null) {
                                            iconView.setVisibility(View.VISIBLE);
                                            iconView.setImageBitmap(bitmap);
                                        } else {
                                            if (iconView != null) {
                                                iconView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable e) {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("36700252", new Object[]{this, e});
                                    return;
                                }
                                // A failed logo load is only logged.
                                AdsUtil.reportSplashLog("set logo error, error msg: " + e.getMessage(), false, null, null);
                            }
                        });
                    }
                }

            }
        }
    }

    /**
     * Decides which view gets the ad click. Portion-click mode binds the bottom button container
     * unless cn_fullScreenJump=true asks for the whole view; full-screen mode binds the whole view
     * unless cn_fullScreenJump=false, in which case nothing is bound here.
     */
    private void setClickHandler(View clickView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4b52a47", new Object[]{this, clickView});
            return;
        }
        // 是否全屏点击
        boolean fullScreenJumpOpen = mPresenter.matchLandingParam("cn_fullScreenJump=true");
        boolean fullScreenJumpClose = mPresenter.matchLandingParam("cn_fullScreenJump=false");
        if (isPortionClickType()) {
            if (fullScreenJumpOpen) {
                //全区域点击
                mPresenter.bindClickListener(clickView, isFromColdStart, isRTBAd);
            } else {
                //局部点击区域（底部按钮）
                mPresenter.bindClickListener(mClickBtnContainer, isFromColdStart, isRTBAd);
            }
        } else {
            //全区域点击
            if (fullScreenJumpClose) {
                //点击了不跳转了
            } else {
                mPresenter.bindClickListener(clickView, isFromColdStart, isRTBAd);
            }
        }
    }

    /**
     * Only portion-click mode touches the button: the ad title is set first and
     * setClickInteractionTitle may then replace it with the interaction description, so the
     * description wins when both exist. cn_hideJumpButton=true keeps the container hidden.
     */
    private void setClickBtnTitleAndVisible(SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58425a4e", new Object[]{this, dto});
            return;
        }
        if (dto == null) {
            return;
        }
        //底部点击按钮
        if (isPortionClickType()) {
            if (dto.materialContentMapper != null) {
                if (!TextUtils.isEmpty(dto.materialContentMapper.title)) {
                    mClickBtnView.setText(dto.materialContentMapper.title);
                }
                setClickInteractionTitle(); //设置交互文案
            }
            boolean clickBtnViewHid = mPresenter.matchLandingParam("cn_hideJumpButton=true");
            Log.d(TAG, "CnRtbAdController setClickBtnTitleAndVisible: " + clickBtnViewHid);
            mClickBtnContainer.setVisibility((clickBtnViewHid) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 是否局部点击
     *
     * @return
     */
    private boolean isPortionClickType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("cb96c10", new Object[]{this})).booleanValue();
        }
        // 0 is portion click; every other value is full-screen click.
        return (mClickType == 0);
    }

    /**
     * 局部点击且底部区域可见时，上移点击按钮
     *
     * @param fullLayout
     */
    private void adjustClickBtnPosition(View fullLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bec04bf", new Object[]{this, fullLayout});
            return;
        }
        // Only in portion-click mode, with a visible bottom bar, is the button raised so it sits
        // above the bar.
        if (!isPortionClickType() || null == fullLayout || null == mClickBtnContainer) {
            return;
        }
        View mBottomLayout = fullLayout.findViewById(R.id.homesplash_bottom_layout);
        //判断底部区域是否可见
        if (mBottomLayout != null && mBottomLayout.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) mClickBtnContainer.getLayoutParams();
            // 130dp bottom margin, roughly 390 px at density 3.0.
            mLayoutParams.bottomMargin = DensityUtil.dp2px(this, 130);
            mClickBtnContainer.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Show interact layout.
     */
    private void setInteraction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc1f64d7", new Object[]{this});
            return;
        }
        // Inflates the interactive stub and shows its container; it runs at most once because its
        // two callers sit in mutually exclusive branches of setImmersion.
        View _interactiveLayout = mInteractiveLayoutStub.inflate();
        mInteractLayout = (FrameLayout) _interactiveLayout.findViewById(R.id.homesplash_interactive_layout);
        mInteractLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show interact layout.
     */
    private void setTradeInteraction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34fb3717", new Object[]{this});
            return;
        }
        // Called from the template-166 branch of setImmersion; the image view is created here and
        // later filled and positioned by showInteractImage.
        setInteraction();

        if (mInteractLayout != null) {
            mTradeImageViewStub = (ViewStub) mInteractLayout.findViewById(R.id.homesplash_interact_image_viewstub);
            View _tradeImageView = mTradeImageViewStub.inflate();
            mInteractImageView = (ImageView) _tradeImageView.findViewById(R.id.splash_interact_trade_imageview);
            mInteractImageView.setVisibility(View.VISIBLE);
            mPresenter.showInteractArea(isFromColdStart);
        }
    }

    /**
     * Show interact layout.
     */
    private void setGestureInteraction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39780c12", new Object[]{this});
            return;
        }
        // The WebView is created in code and added to the interaction container, and
        // showInteractH5 configures and loads it later; creation failures are logged and the
        // interaction area is then not requested from the presenter.
        setInteraction();
        if (mInteractLayout != null) {
            try {
                mWebView = new WebView(this);
                mInteractLayout.addView(mWebView);
                mPresenter.showInteractArea(isFromColdStart);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "setGestureInteraction", 0);
                MilavanLog.e("splash_ads", "init webview failed:", e);
            }
        }
    }

    private void showShakeInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("266f1c15", new Object[]{this});
            return;
        }
        // Inflated at most once because a ViewStub can only inflate once; the text views are
        // looked up again on each call.
        if (mShakeLayout == null) {
            View _shakeLayout = mShakeLayoutStub.inflate();
            mShakeLayout = (SplashShakeLayout) _shakeLayout.findViewById(R.id.ad_shake_layout);
        }
        mInteractionDesc = (TextView) mShakeLayout.findViewById(R.id.tv_shake_title);
        mInteractionSubtitle = (TextView) mShakeLayout.findViewById(R.id.tv_shake_tips);
        // The shake threshold defaults to 20 and keeps that value when the config string does not
        // parse: "15.5" gives 15.5f, "abc" gives 20f.
        float threshold = 20f;
        try {
            threshold = Float.parseFloat(OrangeConfigManager.getInstance().getConfig("home", "ad_shake_threshold", "20"));
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "showShakeInteractionView", 0);
            e.printStackTrace();
        }
        mShakeLayout.load(interactionListener, threshold, true);
        mShakeLayout.setVisibility(View.VISIBLE);
    }

    private void showTriggerInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ac8d0e3", new Object[]{this});
            return;
        }
        // The trigger layout reports gestures through interactionListener, and its click container
        // is bound to the presenter directly, whatever the click mode.
        if (mTriggerLayout == null) {
            View _triggerLayout = mTriggerStub.inflate();
            mTriggerLayout = (TriggerFullScreenInteractLayout) _triggerLayout.findViewById(R.id.ad_trigger_layout);
        }
        mInteractionDesc = (TextView) mTriggerLayout.findViewById(R.id.ad_trigger_click_jump_btn);
        mInteractionSubtitle = (TextView) mTriggerLayout.findViewById(R.id.tv_trigger_tips);
        mTriggerLayout.setListener(interactionListener);
        View interactionView = mTriggerLayout.findViewById(R.id.ad_trigger_click_container);
        mPresenter.bindClickListener(interactionView, isFromColdStart, isRTBAd);
        mTriggerLayout.setVisibility(View.VISIBLE);
    }

    private void showMoveToTopInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a555432", new Object[]{this});
            return;
        }
        // mFullScreenCanMoveSwitch picks the full-screen or regular swipe layout; each is inflated
        // at most once, and its title and tip views become mInteractionDesc and
        // mInteractionSubtitle.
        if (mFullScreenCanMoveSwitch) {
            if (fullScreenMoveTopInteractionLayout == null) {
                View fullScreenView = mFullScreenMoveTopLayoutStub.inflate();
                fullScreenMoveTopInteractionLayout = (InteractionBaseLayout) fullScreenView.findViewById(R.id.full_screen_move_top_content_layout);
            }
            mInteractionDesc = fullScreenMoveTopInteractionLayout.findViewById(R.id.tv_move_top_title);
            mInteractionSubtitle = fullScreenMoveTopInteractionLayout.findViewById(R.id.tv_move_top_tip);
            setInteractionLayoutListener(fullScreenMoveTopInteractionLayout, STRIKE_MOVE_TO_TOP);
        } else {
            if (moveTopInteractionLayout == null) {
                View triggerView = mMoveTopLayoutStub.inflate();
                moveTopInteractionLayout = (InteractionBaseLayout) triggerView.findViewById(R.id.move_top_content_layout);
            }
            mInteractionDesc = moveTopInteractionLayout.findViewById(R.id.tv_move_top_title);
            mInteractionSubtitle = moveTopInteractionLayout.findViewById(R.id.tv_move_top_tip);
            setInteractionLayoutListener(moveTopInteractionLayout, STRIKE_MOVE_TO_TOP);
        }
    }

    private void showMoveToRightInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5321e1cb", new Object[]{this});
            return;
        }
        // Same layout choice as the top swipe, with STRIKE_MOVE_TO_RIGHT selecting the right-swipe
        // distance.
        if (mFullScreenCanMoveSwitch) {
            if (fullScreenMoveRightInteractionLayout == null) {
                View _rightLayout = mFullScreenMoveRightLayoutStub.inflate();
                fullScreenMoveRightInteractionLayout = (InteractionBaseLayout) _rightLayout.findViewById(R.id.full_screen_move_right_content_layout);
            }
            mInteractionDesc = fullScreenMoveRightInteractionLayout.findViewById(R.id.tv_move_right_title);
            mInteractionSubtitle = fullScreenMoveRightInteractionLayout.findViewById(R.id.tv_move_right_tip);
            setInteractionLayoutListener(fullScreenMoveRightInteractionLayout, STRIKE_MOVE_TO_RIGHT);
        } else {
            if (moveRightInteractionLayout == null) {
                View _rightLayout = mMoveRightLayoutStub.inflate();
                moveRightInteractionLayout = (InteractionBaseLayout) _rightLayout.findViewById(R.id.move_right_content_layout);
            }
            mInteractionDesc = moveRightInteractionLayout.findViewById(R.id.tv_move_right_title);
            mInteractionSubtitle = moveRightInteractionLayout.findViewById(R.id.tv_move_right_tip);
            setInteractionLayoutListener(moveRightInteractionLayout, STRIKE_MOVE_TO_RIGHT);
        }
    }

    private void showMoveHorizontalInteractionView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf09b04c", new Object[]{this});
            return;
        }
        // Same layout choice again for horizontal swipes.
        if (mFullScreenCanMoveSwitch) {
            if (fullScreenMoveHorInteractionLayout == null) {
                View _horView = mFullScreenMoveHorLayoutStub.inflate();
                fullScreenMoveHorInteractionLayout = (InteractionBaseLayout) _horView.findViewById(R.id.full_screen_move_hor_content_layout);
            }
            mInteractionDesc = fullScreenMoveHorInteractionLayout.findViewById(R.id.tv_move_hor_title);
            mInteractionSubtitle = fullScreenMoveHorInteractionLayout.findViewById(R.id.tv_move_hor_tip);
            setInteractionLayoutListener(fullScreenMoveHorInteractionLayout, STRIKE_MOVE_HORIZONTAL);
        } else {
            if (moveHorInteractLayout == null) {
                View _horView = mMoveHorLayoutStub.inflate();
                moveHorInteractLayout = (InteractionBaseLayout) _horView.findViewById(R.id.move_hor_content_layout);
            }
            mInteractionDesc = moveHorInteractLayout.findViewById(R.id.tv_move_hor_title);
            mInteractionSubtitle = moveHorInteractLayout.findViewById(R.id.tv_move_hor_tip);
            setInteractionLayoutListener(moveHorInteractLayout, STRIKE_MOVE_HORIZONTAL);
        }
    }

    /**
     * Attaches the shared listener with the configured swipe distance; in full-screen click mode
     * the layout's interaction view also becomes a click target through setClickHandler, while
     * portion-click mode leaves clicks to the bottom button.
     */
    private void setInteractionLayoutListener(InteractionBaseLayout view, String type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2109fc11", new Object[]{this, view, type});
            return;
        }
        view.setInteractionViewListener(interactionListener, obtainStrikeDistance(type));
        if (!isPortionClickType() && view.getInteractionView() != null) {
            setClickHandler(view.getInteractionView());
        }
    }

    /**
     * Sends a Page_CNHome control point with the interaction type plus, when the ad is known,
     * source, duration and mime; exposure points go through ctrlClickEventWithMap, click points
     * through ctrlClick.
     */
    private void uploadInteractionPoint(String interactionType, String uploadKey, boolean isExposure) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a257d43a", new Object[]{this, interactionType, uploadKey, Boolean.valueOf(isExposure)});
            return;
        }
        HashMap<String, String> dic = new HashMap<>();
        dic.put("interact_type", interactionType);
        if (mAdsDTO != null && mAdsDTO.materialContentMapper != null) {
            dic.put("source", mAdsDTO.adsDataSource);
            dic.put("duration", String.valueOf(mAdsDTO.materialContentMapper.duration));
            dic.put("splashMime", mAdsDTO.materialContentMapper.splashMime);
        }
        if (isExposure) {
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", uploadKey, dic);
        } else {
            StatisticsTracker.ctrlClick("Page_CNHome", uploadKey, dic);
        }
    }

    /**
     * Reads the swipe distance for a type from config: top 75, horizontal and right 120, anything
     * else 50 from the home namespace. A value that fails to parse leaves the initial 50 for every
     * type, so a bad top-swipe entry yields 50, not 75.
     */
    private int obtainStrikeDistance(String strikeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("adde7f50", new Object[]{this, strikeType})).intValue();
        }
        int distance = 50;
        try {
            if (TextUtils.equals(strikeType, STRIKE_MOVE_TO_TOP)) {
                distance = Integer.parseInt(OrangeConfigManager.getInstance().getConfig("advertise", "strike_distance_to_top", "75"));
            } else if (TextUtils.equals(strikeType, STRIKE_MOVE_HORIZONTAL)) {
                distance = Integer.parseInt(OrangeConfigManager.getInstance().getConfig("advertise", "strike_distance_horizontal", "120"));
            } else if (TextUtils.equals(strikeType, STRIKE_MOVE_TO_RIGHT)) {
                distance = Integer.parseInt(OrangeConfigManager.getInstance().getConfig("advertise", "strike_distance_to_right", "120"));
            } else {
                distance = Integer.parseInt(OrangeConfigManager.getInstance()
                        .getConfig("home", "strike_distance", "50"));
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "obtainStrikeDistance", 0);
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * Stop video play, so ads view would dismiss.
     */
    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("44908f9a", new Object[]{this});
            return;
        }
        // Stops video before finishing and, with the continue-countdown switch on, sets
        // CountDownStateHolder.countDownActive to true on the way out.
        AdsUtil.reportSplashLog("splash activity finish", false, null, null);
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "finish", 0);
            MilavanLog.e("splash_ads", "splash ads video stopPlayback error:" + e.getMessage());
        }

        if (mContinueCountDownSwitch) {
            CountDownStateHolder.countDownActive = true;
        }

        super.finish();
    }

    /**
     * Duration from the video view, or 0 when none was inflated, as with image, GIF and SDK ads.
     */
    @Override
    public int getVideoTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("319332ac", new Object[]{this})).intValue();
        }
        if (mVideoView != null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    /**
     * Only logs when no video view was inflated.
     */
    @Override
    public void starVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b89f950", new Object[]{this});
            return;
        }
        AdsUtil.reportSplashLog("process video duration，try to start video play", false, null, null);
        if (mVideoView != null) {
            AdsUtil.reportSplashLog("process video duration，start video play", false, null, null);
            mVideoView.start();
        }
    }

    /**
     * goHomePage calls this before building the top-view scene; without a video view it does
     * nothing.
     */
    @Override
    public void stopVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d778dda0", new Object[]{this});
            return;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * View work runs on the UI thread, so callers may invoke this from any thread. Hiding the
     * cover and any video view lets the video-error fallback replace the video with this image
     * before clicks are bound and exposure reported.
     */
    @Override
    public void showImage(final Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0c33be9", new Object[]{this, bitmap});
            return;
        }

        UIThreadUtil.runOnUiThread(new Runnable() {

            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (mVideoCover != null) {
                    mVideoCover.setVisibility(View.GONE);
                }
                // Logs whole megabytes by integer division: a 1080x1920 ARGB_8888 bitmap is
                // 8294400 bytes, 8100 KB, logged as 7.
                MilavanLog.d("splash_ads", "show image " + (bitmap.getByteCount() / 1024 / 1024));
                if (mStaticView == null) {
                    View inflated = mStaticViewViewStub.inflate();
                    mStaticView = (ImageView) inflated.findViewById(R.id.homesplash_pic);
                }
                mStaticView.setVisibility(View.VISIBLE);

                if (mVideoView != null) {
                    mVideoView.setVisibility(View.GONE);
                }

                mStaticView.setImageBitmap(bitmap);
                setClickHandler(mStaticView);
                AdsUtil.reportMzExposure(isFromColdStart, mStaticView, mAdsDTO);
                MmSplashUtil.getInstance().tryUpdateRequestTime(false, "普通图片");
            }
        });

    }

    /**
     * Positions the trade image and binds the given listener; a no-op unless setTradeInteraction
     * created the image view.
     */
    @Override
    public void showInteractImage(Bitmap bitmap, int width, int height, int x, int y, View.OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8c2722da", new Object[]{this, bitmap, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(x), Integer.valueOf(y), listener});
            return;
        }
        if (mInteractImageView != null) {
            setInteractLayoutParam(mInteractImageView, width, height, x, y);
            mInteractImageView.setImageBitmap(bitmap);
            mInteractImageView.setOnClickListener(listener);
        }
    }

    /**
     * Runs only when setGestureInteraction created mWebView: sizes it, configures settings,
     * appends the app's agent string, routes navigations to the presenter and loads the url.
     */
    @Override
    public void showInteractH5(String url, int width, int height, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5644db51", new Object[]{this, url, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(x), Integer.valueOf(y)});
            return;
        }
        if (mWebView != null) {
            setInteractLayoutParam(mWebView, width, height, x, y);

            try {
                mWebView.getSettings().setJavaScriptEnabled(true);
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "showInteractH5", 0);
                Log.i("splash_ads", "initWebview exception" + e.getMessage());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(0);
            }
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.setBackgroundColor(0);
            mWebView.setEnabled(true);
            //手机保存密码的提示框
            mWebView.getSettings().setSavePassword(false);
            mWebView.getSettings().setNeedInitialFocus(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            String ua = mWebView.getSettings().getUserAgentString();
            // The app's agent string is appended after a space to the WebView's default one.
            mWebView.getSettings().setUserAgentString(ua + " " + UserAgentUtils.getUserAgent());
            mWebView.setWebViewClient(new WebViewClient() {

                public static transient /* synthetic */ IpChange $ipChange;

                // Each navigation request goes to the presenter with the cold-start flag; per the
                // WebViewClient contract, true stops the WebView from loading the url itself and
                // false lets it load.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest res) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("45e77735",
                                new Object[]{this, view, res})).booleanValue();
                    }
                    Log.i("splash_ads", "url=" + res.getUrl());
                    return mPresenter.handleOperatResult(res.getUrl(), isFromColdStart);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request,
                                            WebResourceError error) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("7a2dd279", new Object[]{this, view, request, error});
                        return;
                    }
                    super.onReceivedError(view, request, error);
                }
            });

            //动图关闭等等交互的事件容器
            mWebView.setWebChromeClient(new WebChromeClient() {

                public static transient /* synthetic */ IpChange $ipChange;

                // At 100 percent progress the presenter is asked to show the interaction image, so
                // page load completion drives that step.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("bb22c63b", new Object[]{this, view, new Integer(newProgress)});
                        return;
                    }
                    MilavanLog.d("splash_ads", "newProgress=" + newProgress);
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        AdsUtil.reportSplashLog("webview progress 100%", false, null, null);
                        mPresenter.showInteractImage();
                    }
                }

            });

            mWebView.loadUrl(url);
        }
    }

    /**
     * Gives the interaction container full width and a computed height anchored bottom-center,
     * then sizes the child and shifts it by x and y from its layout position; without
     * mInteractLayout nothing changes.
     */
    private void setInteractLayoutParam(View interactLayout, int width, int height, int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bcafa1a0", new Object[]{this, interactLayout, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(x), Integer.valueOf(y)});
            return;
        }
        if (mInteractLayout != null) {

            // Height is device width times 750 over 1334 with integer division: width 1080 gives
            // 810000 / 1334 = 607 px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, ServiceLocator.instance.getDevice2().getWidthPixel() * 750 / 1334);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            mInteractLayout.setLayoutParams(params);

            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width,
                    height);

            interactLayout.setTranslationX(x);
            interactLayout.setTranslationY(y);
            interactLayout.setLayoutParams(params2);
        }
    }

    /**
     * Inflates the GIF view once, attaches the controller built by the presenter and binds clicks
     * to it.
     */
    @Override
    public void showGif(DraweeController draweeController) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fcebbc4e", new Object[]{this, draweeController});
            return;
        }
        if (mGifView == null) {
            View gifView = mGifViewViewStub.inflate();
            mGifView = (SimpleDraweeView) gifView.findViewById(R.id.homesplash_gif);
        }
        mGifView.setVisibility(View.VISIBLE);
        mGifView.setController(draweeController);
        setClickHandler(mGifView);

    }

    /**
     * Lets the presenter hide the cover once its own content is ready.
     */
    @Override
    public void coverGone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c30ae7d", new Object[]{this});
            return;
        }
        if (mVideoCover != null) {
            mVideoCover.setVisibility(View.GONE);
        }
    }

    /**
     * A true argument hides the skip view and false shows it; nothing happens before setImmersion
     * assigns mExitView.
     */
    @Override
    public void setExitTextVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("833b7088", new Object[]{this, Boolean.valueOf(visible)});
            return;
        }
        if (mExitView != null) {
            // The presenter passes true when the ad's landing url asks to hide the skip button.
            mExitView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows remaining seconds through splash_jump_ads, or through splash_jump_ads_content_text
     * with the ad's skipDesc when it is non-empty. With the continue-countdown switch on the value
     * is kept in mCountDownMills; onPause and onResume act only while it is non-zero, so a
     * countdown at 0 is neither paused nor resumed.
     */
    @Override
    public void setExitText(int seconds, SplashAdsDTO dto) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("652b1b19", new Object[]{this, Integer.valueOf(seconds), dto});
            return;
        }
        //如果跨Activity的计时功能开启，则记录当前读秒值
        if (mContinueCountDownSwitch) {
            mCountDownMills = seconds;
        }
        if (mExitView != null) {
            mExitView.setText(getResources().getString(R.string.splash_jump_ads, seconds));
            if (dto != null) {
                if (dto.materialContentMapper != null && !TextUtils.isEmpty(dto.materialContentMapper.skipDesc)) {
                    mExitView.setText(getResources().getString(R.string.splash_jump_ads_content_text,
                            dto.materialContentMapper.skipDesc, seconds));
                }
            }
        }
    }

    /**
     * Non-top-view ads, a skip click with the continue switch on, elder mode and logged-out users
     * go straight home. An ad whose detail disables top view, has an unsupported focus position,
     * an expired icon end time in the icons area, or 10 or more icons also goes home after its
     * top-view data is removed. Anything else builds a top-view scene.
     */
    @Override
    public void goHomePage(boolean isSkip, final boolean isNative) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e0e7ddd", new Object[]{this, new Boolean(isSkip), new Boolean(isNative)});
            return;
        }
        AdsUtil.reportSplashLog("splash ready to go home page", false, null, null);
        // Only the skip listener passes true; the skip text is hidden before any snapshot of the
        // splash is taken.
        if (isSkip) {
            mExitView.setVisibility(View.INVISIBLE);
        }

        //当前广告非顶部浮层广告 直接跳转
        if (!isTopViewAds()) {
            // Takes effect for ads rejected in initView too, since their DTO was nulled.
            goToHomepageWithNoTopView();
            return;
        }
        //跳过广告了 直接跳转
        if (isClickSkipAds) {
            AdxTopViewManager.INSTANCE.reportTopViewDowngrade("clickSkip");
            AdsUtil.reportSplashLog("skip_topView_ads , click skip", false, null, null);
            goToHomepageWithNoTopView();
            return;
        }
        //适老化判断
        if (ElderOpenUtil.getInstance().isElderMode()) {
            AdxTopViewManager.INSTANCE.reportTopViewDowngrade("elder");
            AdsUtil.reportSplashLog("skip_topView_ads , elder", false, null, null);
            goToHomepageWithNoTopView();
            return;
        }
        //未登录 直接跳转
        if (!RuntimeUtils.isLogin()) {
            AdxTopViewManager.INSTANCE.reportTopViewDowngrade("noLogin");
            AdsUtil.reportSplashLog("skip_topView_ads , not login", false, null, null);
            goToHomepageWithNoTopView();
            return;
        }

        //判空
        if (mAdsDTO != null && mAdsDTO.materialContentMapper != null && mAdsDTO.materialContentMapper.adItemDetail != null) {
            //配置为不支持顶部浮层 - 直接跳转
            if (Boolean.TRUE.equals(mAdsDTO.materialContentMapper.adItemDetail.getTopViewDisabled())) {
                AdsUtil.reportSplashLog("skip_topView_ads , top view disable", false, null, null);
                AdxTopViewManager.INSTANCE.reportTopViewDowngrade("topViewDisable");
                //删除物料
                AdxTopViewManager.INSTANCE.removeTopViewDataIfMatch(true, mAdsDTO.materialContentMapper.adItemDetail.getCreativeId(), null);
                goToHomepageWithNoTopView();
                return;
            }

            //如果是非法值 直接不处理 - 直接跳转
            if (!AdxTopViewManager.INSTANCE.isSupportedFocusPosition(mAdsDTO)) {
                AdsUtil.reportSplashLog("skip_topView_ads , top view focus position error", false, null, null);
                AdxTopViewManager.INSTANCE.reportTopViewDowngrade("unknownFocusPosition");
                AdxTopViewManager.INSTANCE.removeTopViewDataIfMatch(true, mAdsDTO.materialContentMapper.adItemDetail.getCreativeId(), null);
                goToHomepageWithNoTopView();
                return;
            }

            //夹在icons区域，结束时间戳有效，结束时间小于当前时间 - 直接跳转
            if (AdxTopViewManager.INSTANCE.isTopViewInHomeIconsArea()
                    && mAdsDTO.materialContentMapper.adItemDetail.getIconShowEndTime() != null
                    && mAdsDTO.materialContentMapper.adItemDetail.getIconShowEndTime() < System.currentTimeMillis()) {
                // An icon end time 1000 ms in the past fails here; a null end time never does.
                AdsUtil.reportSplashLog("skip_topView_ads , top view icon end time error", false, null, null);
                AdxTopViewManager.INSTANCE.reportTopViewDowngrade("topViewDisable");
                AdxTopViewManager.INSTANCE.removeTopViewDataIfMatch(true, mAdsDTO.materialContentMapper.adItemDetail.getCreativeId(), null);
                goToHomepageWithNoTopView();
                return;
            }

            //配置为夹在icons区域，但是icons数目大于等于10
            if (AdxTopViewManager.INSTANCE.isTopViewInHomeIconsArea()
                    && AdxTopViewManager.INSTANCE.getIconsAreaSize() >= 10) {
                // Icons-area placement is refused at 10 icons or more: 9 continue, 10 go home.
                AdsUtil.reportSplashLog("skip_topView_ads , top view focus position is home icons area, but icons size more than 10", false, null, null);
                AdxTopViewManager.INSTANCE.reportTopViewDowngrade("tabSizeError");
                AdxTopViewManager.INSTANCE.removeTopViewDataIfMatch(true, mAdsDTO.materialContentMapper.adItemDetail.getCreativeId(), null);
                goToHomepageWithNoTopView();
                return;
            }
        }

        // The four detail checks above run only when item detail exists; without it the ad comes
        // straight here. The ad is installed for the home page and video stopped, then the scene
        // asks onCrateTopView for a snapshot and calls onJumpNext to continue.
        TopViewManager.getInstance().hotInstall(mAdsDTO);
        stopVideo();
        AdsUtil.reportSplashLog("try to topView scale animation", false, null, null);
        TopViewManager.getInstance().makeScene(new TopViewScene.SceneProvider() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public Bitmap onCrateTopView(Rect outRect) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Bitmap) ipChange.ipc$dispatch("de41bf7a", new Object[]{this, outRect});
                }
                // 首页已存在但尚未展示时不截图
                if(!FrontBackgroundSwitchCallbacks.instance.getHomePageShown() && ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class)) {
                    return null;
                }
                // Otherwise the shown flag is reset, the container's screen rect goes into outRect
                // and the snapshot comes from captureWindow; a container at 0,0 sized 1080x2340
                // gives Rect(0, 0, 1080, 2340).
                FrontBackgroundSwitchCallbacks.instance.resetHomePageShown();
                int[] location = new int[2];
                mSplashContainer.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                outRect.set(x, y, x + mSplashContainer.getWidth(), y + mSplashContainer.getHeight());
                return captureWindow();
            }

            @Override
            public void onJumpNext() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("eb3b33c7", new Object[]{this});
                    return;
                }
                // Continues the same way as a non-top-view ad.
                goToHomepageWithNoTopView();
            }
        }).load();
    }

    /**
     * Posted to the UI thread. If a home page activity is already alive this one just finishes
     * without animation; otherwise realGoHomePage routes there first.
     */
    private void goToHomepageWithNoTopView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b00212e9", new Object[]{this});
            return;
        }
        ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class)) {
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    realGoHomePage();
                }
            }
        });
    }


    /**
     * False with no ad loaded, so a missing or rejected ad never takes the top-view path.
     */
    private boolean isTopViewAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e6d5e60b", new Object[]{this})).booleanValue();
        }
        return mAdsDTO != null && mAdsDTO.isTopViewTemplate;
    }

    /**
     * First marks a clicked YLH or MS ad as routed. Then, only with the continue-countdown switch
     * on, it either keeps the countdown active after a skip or once for skipPauseOnce (cleared
     * here), or, with seconds left, cancels the countdown and marks it inactive; for video that
     * marking happens only while it plays, and the video is paused.
     */
    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }
        super.onPause();
        if (AdxRtbTransformUtils.Companion.isTencentAd(mAdsDTO) && YLHSplashManager.INSTANCE.getController().hasClicked()) {
            YLHSplashManager.INSTANCE.getController().markClickRouted();
            MilavanLog.i("New_MmSplashUtil", "AdsActivity onPause setClickHasRouter");
        }
        if (AdxRtbTransformUtils.Companion.isBidding162Ad(mAdsDTO) && MSSplashManager.SplashAdController2.isAdClicked()) {
            MSSplashManager.SplashAdController2.markClickRouted();
            MilavanLog.i("New_MmSplashUtil", "AdsActivity onPause setClickHasRouter");
        }
        //仅在跨 Activity 计时开启时处理
        if (!mContinueCountDownSwitch) {
            return;
        }
        if (isClickSkipAds || CountDownStateHolder.skipPauseOnce) {
            //保证计时器继续计时，Block仅可执行一次
            CountDownStateHolder.countDownActive = true;
            CountDownStateHolder.skipPauseOnce = false;
        } else {
            // Seconds left are non-zero only while a countdown is running with the switch on; at 0
            // nothing is paused.
            if (mCountDownMills != 0) {
                //停止计时
                mPresenter.cancelCountdown();
                mPresenter.cancelCountdown();

                if (mAdsDTO != null) {
                    if (TextUtils.equals("video", mAdsDTO.materialContentMapper.splashMime)) {
                        if (mVideoView != null && mVideoView.isPlaying()) {
                            CountDownStateHolder.countDownActive = false;
                            mVideoView.pause();
                        }
                    } else {
                        CountDownStateHolder.countDownActive = false;
                    }
                }
            }
        }

    }

    /**
     * A clicked YLH, MS or CSJ ad means the user has come back from the ad's target, so the splash
     * goes home and stops here. Otherwise, with the continue-countdown switch on and seconds left,
     * the presenter's finishCountdown runs and the countdown is marked active again, resuming
     * video only when it is not already playing.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }
        super.onResume();
        if (AdxRtbTransformUtils.Companion.isTencentAd(mAdsDTO) && YLHSplashManager.INSTANCE.getController().hasClicked()) {
            MilavanLog.i("New_MmSplashUtil", "优量汇广告，触发了点击，进入 H5 或唤端，再热启回来时进入首页");
            goHomePage();
            return;
        } else if (AdxRtbTransformUtils.Companion.isBidding162Ad(mAdsDTO) && MSSplashManager.SplashAdController2.isAdClicked()) {
            MilavanLog.i("New_MmSplashUtil", "美数广告，触发了点击，进入 H5 或唤端，再热启回来时进入首页");
            goHomePage();
            return;
        } else if (CsjAdManagerHolder.getInstance().canShowSplashAd(isFromColdStart) && AdxRtbTransformUtils.Companion.isSdkPreloadAd(mAdsDTO) &&
                this.isCsjSplashClicked) {
            MilavanLog.i(TAG, "onResume 穿山甲广告页面关闭！");
            // Cleared before going home so a later resume does not trigger it again.
            this.isCsjSplashClicked = false;

            goHomePage();
            return;
        }
        //仅在跨 Activity 计时开启时处理
        if (!mContinueCountDownSwitch) {
            return;
        }
        //恢复计时
        if (mCountDownMills != 0) {
            mPresenter.finishCountdown();
            if (mAdsDTO != null) {
                if (TextUtils.equals("video", mAdsDTO.materialContentMapper.splashMime)) {
                    if (mVideoView != null && !mVideoView.isPlaying()) {
                        CountDownStateHolder.countDownActive = true;
                        mVideoView.resumePlay();
                    }
                } else {
                    CountDownStateHolder.countDownActive = true;
                }
            }
        }

    }

    @Override
    public boolean isRtb() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("37645661", new Object[]{this})).booleanValue();
        }
        return isRTBAd;
    }

    @Override
    public boolean isFromColdStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("435681d5", new Object[]{this})).booleanValue();
        }
        return isFromColdStart;
    }

    /**
     * Reports the splash finish with the played duration, then splash event 2.
     */
    @Override
    public void reportAdCompleted(int duration, String link) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("98057812", new Object[]{this, Integer.valueOf(duration), link});
            return;
        }
        AdsUTHelper.reportSplashFinish(mAdsDTO, duration);
        mPresenter.reportSplashEvent(2);
    }

    /**
     * Installs the top-view ad for the home page without any scene, only outside elder mode and
     * for top-view ads; unlike goHomePage it skips the login and detail checks.
     */
    @Override
    public void installTopViewBannerHotStartWithSkip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("422a924c", new Object[]{this});
            return;
        }
        if (!ElderOpenUtil.getInstance().isElderMode() && isTopViewAds()) {
            TopViewManager.getInstance().hotInstall(mAdsDTO);
        }
    }

    /**
     * Exposes the latest tap string in width|height|x|y form through the view interface.
     */
    @Override
    public String getTouchPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("60cdfc67", new Object[]{this});
        }
        return mTouchPosition;
    }

    /**
     * Routes to the home page uri with FLAG_ACTIVITY_CLEAR_TOP and no transition, then finishes
     * without exit animation; CLEAR_TOP reuses a home activity already in the task by clearing the
     * activities above it.
     */
    private void realGoHomePage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e8b4fdb", new Object[]{this});
            return;
        }
        Router.from(this).disableTransition().withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                toUri("guoguo://go/home_page");
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Shorthand used by error paths, SDK callbacks and resume handling: the skip text is left as
     * is and the native flag is true.
     */
    @Override
    public void goHomePage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd73569d", new Object[]{this});
            return;
        }
        goHomePage(false, true);
    }

    /**
     * Release the web view, third-party ads container and screen listener.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        // The WebView is detached from its parent before destroy. Third-party views are cleared,
        // the screen listener and launch receiver removed, the notification point flushed, and
        // both SDK controllers released before super.onDestroy.
        if (mWebView != null) {
            try {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "onDestroy", 0);
                MilavanLog.e("splash_ads", "webview destroy failed", e);
            }
        }
        if (mThirdAdsContainer != null) {
            mThirdAdsContainer.removeAllViews();
        }

        if (null != csjScreenReceiverListener) {
            ScreenReceiver.getInstance().removeListener(csjScreenReceiverListener);
        }

        if (mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(ServiceLocator.instance.getEnv2().getApplication()).unregisterReceiver(mCalculateReceiver);
        }

        //埋点更新
        updateBuriedPoint();

        YLHSplashManager.INSTANCE.getController().releaseActivity();
        MSSplashManager.SplashAdController2.clearSplashState();
        super.onDestroy();

    }

    /**
     * 更新从通知栏点击进去后的信息
     */
    private void updateBuriedPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("38bfa825", new Object[]{this});
            return;
        }
        // When the app was opened from a notification, sends one notification_arrive point with
        // the push id and the un_skip_ad marker, then clears both ScreenReceiver fields so the
        // same push is reported only once.
        if (ScreenReceiver.getInstance().isFromNotification()) {
            String pushId = ScreenReceiver.getInstance().getPushId();
            HashMap<String, String> dic = new HashMap<>();
            dic.put("push_id", pushId);
            dic.put("notify_skip_ad", "un_skip_ad");
            StatisticsTracker.ctrlClick("Page_CNHome", "notification_arrive", dic);
            //重置通知栏进入标记
            ScreenReceiver.getInstance().setFromNotification(false);
            ScreenReceiver.getInstance().setPushId(null);
        }
    }

    /**
     * 获取顶部动效照片
     *
     * @return
     */
    public Bitmap captureWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("68a3f43b", new Object[]{this});
        }
        // Returns null while finishing. With a visible video it composes a container-sized
        // ARGB_8888 bitmap from the current video frame at the top-left and the bottom bar along
        // the bottom edge, recycling it and returning null when no frame is available; otherwise
        // it snapshots the whole container.
        if (isFinishing()) {
            return null;
        }
        Bitmap resultBitmap;
        if (mVideoView != null && mVideoView.getVisibility() == View.VISIBLE) {
            resultBitmap = Bitmap.createBitmap(mSplashContainer.getWidth(), mSplashContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvasResult = new Canvas(resultBitmap);
            Bitmap videoBitmap = null;
            try {
                videoBitmap = mVideoView.getBitmap();
            } catch (Throwable t) {
                TryCatchExceptionHandler.process(t, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "captureWindow", 0);
            }

            if (videoBitmap == null) {
                resultBitmap.recycle();
                return null;
            }
            Paint paint = new Paint();
            canvasResult.drawBitmap(videoBitmap, 0, 0, paint);
            Bitmap bottomBitmap = TopViewBitmapUtils.generateViewBitmap(bottomLayout);
            if (bottomBitmap != null) {
                // The bar's top edge is the result height minus the bar height: a 2340 px result
                // and a 300 px bar put it at y = 2040.
                canvasResult.drawBitmap(bottomBitmap, 0, resultBitmap.getHeight() - bottomBitmap.getHeight(), paint);
            }
        } else {
            resultBitmap = TopViewBitmapUtils.generateViewBitmap(mSplashContainer);
        }
        return resultBitmap;
    }

    /**
     * Built once and cached: when FontScaleUtil's switch is on and the font scale is not 1 (say
     * 1.3), the scale is set to 1 before resources are made from the configuration, so splash text
     * ignores the system font size. Later calls return the cached object without checking again.
     */
    @Override
    public Resources getResources() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Resources) ipChange.ipc$dispatch("36fe0307", new Object[]{this});
        }
        if (mResources == null) {

            if (mOverrideConfiguration == null) {
                mOverrideConfiguration = super.getResources().getConfiguration();
                try {
                    if (FontScaleUtil.getConfigOpen() && null != mOverrideConfiguration && mOverrideConfiguration.fontScale != 1) {
                        mOverrideConfiguration.fontScale = 1;
                    }
                } catch (Exception e) {
                    TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "getResources", 0);
                    e.printStackTrace();
                }

            }

            mResources = createConfigurationContext(mOverrideConfiguration).getResources();
        }
        return mResources;
    }

    /**
     * Applies the same font-scale reset to the base context so resources reached through it match
     * getResources; if the config check throws, the unmodified scale is kept.
     */
    @Override
    public void attachBaseContext(final Context newBase) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1eb0a9a8", new Object[]{this, newBase});
            return;
        }
        final Configuration configuration = newBase.getResources().getConfiguration();
        try {
            if (FontScaleUtil.getConfigOpen() && configuration.fontScale != 1) {
                configuration.fontScale = 1;
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "attachBaseContext", 0);
            e.printStackTrace();
        }
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }

    /**
     * Measures how long this page takes to report itself visible: it keeps a start time and
     * listens for the local ACTIVITY_FRAGMENT_VISIBLE_ACTION broadcast. Only status 1 with
     * page_name equal to this class's full or simple name counts, "AdsActivity" for example; then
     * launch metrics are marked finished and reported and the receiver unregisters itself.
     */
    private void startCalculate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb907fab", new Object[]{this});
            return;
        }
        final String className = this.getClass().getName();
        final String simpleName = this.getClass().getSimpleName();
        final long start = SystemClock.elapsedRealtime();

        mCalculateReceiver = new BroadcastReceiver() {
            public static transient /* synthetic */ IpChange $ipChange;

            @Override
            public void onReceive(Context context, Intent intent) {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3c04d85a", new Object[]{this, context, intent});
                    return;
                }
                if (intent != null) {
                    String pagerName = intent.getStringExtra("page_name");
                    intent.getStringExtra("type");
                    int status = intent.getIntExtra("status", 0);
                    if (status == 1) {
                        if (TextUtils.equals(className, pagerName) || TextUtils.equals(simpleName, pagerName)) {
                            MilavanLog.i("INIT_SCHEDULER_HOMEPAGE", className + " page finish in " + (SystemClock.elapsedRealtime() - start));
                            LaunchPerformanceMonitor.launchFinished = true;
                            LaunchPerformanceMonitor.hookIdle();
                            LaunchPerformanceMonitor.report(null);
                            //统计完成后注销广播
                            if (mCalculateReceiver != null) {
                                LocalBroadcastManager.getInstance(ServiceLocator.instance.getEnv2().getApplication()).unregisterReceiver(mCalculateReceiver);
                            }
                        }
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(ServiceLocator.instance.getEnv2().getApplication())
                .registerReceiver(mCalculateReceiver, new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));

    }

    /**
     * Below API 19 nothing changes. Otherwise the status bar goes transparent and the spacer takes
     * the status bar height, pushing layout content below it.
     */
    private void setAdsImmersion(View spaceView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee73bae", new Object[]{this, spaceView});
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        transparentStatusBar(this);
        ViewGroup.LayoutParams params = spaceView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = DensityUtil.getStatusBarHeight(this);
        spaceView.setLayoutParams(params);
    }

    /**
     * On API 21 and up the window draws its own transparent bar background with layout-fullscreen
     * flags and cutout handling; on API 19 and 20 the translucent status flag is used instead.
     */
    public void transparentStatusBar(@NonNull Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2b125d68", new Object[]{this, activity});
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fitsNotchScreen(window);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // New flags are OR-ed with the current visibility, so flags set elsewhere stay set.
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int vis = window.getDecorView().getSystemUiVisibility();
            window.getDecorView().setSystemUiVisibility(flag | vis);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * On API 28 and up lets content extend into short-edge display cutouts; a failure is logged
     * and the window attributes keep their old value.
     */
    private void fitsNotchScreen(Window window) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9f27fade", new Object[]{this, window});
            return;
        }

        // 9.0  适配刘海屏
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);

            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/view/activity/AdsActivity", "", "fitsNotchScreen", 0);
                MilavanLog.i(TAG, "Fits notch screen error");

            }
        }

    }

    /**
     * Writes the ad's interaction description and subtitle into the views of the interaction
     * layout shown last; empty values or missing views keep the layout's own text.
     */
    private void setInteractionSubtitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8968e90f", new Object[]{this});
            return;
        }
        if (mAdsDTO != null && mAdsDTO.materialContentMapper != null && mAdsDTO.materialContentMapper.adItemDetail != null) {
            if (!TextUtils.isEmpty(mAdsDTO.materialContentMapper.adItemDetail.getInteractionDesc())) {
                if (null != mInteractionDesc)
                    mInteractionDesc.setText(mAdsDTO.materialContentMapper.adItemDetail.getInteractionDesc());
            }
            if (!TextUtils.isEmpty(mAdsDTO.materialContentMapper.adItemDetail.getInteractionSubTitle())) {
                if (null != mInteractionSubtitle) {
                    mInteractionSubtitle.setText(mAdsDTO.materialContentMapper.adItemDetail.getInteractionSubTitle());
                }
            }
        }
    }

    /**
     * Only when the interaction type equals the click interaction type and a description exists
     * does the description replace the button text; it reads mAdsDTO's mapper, which its caller
     * has already checked for null.
     */
    private void setClickInteractionTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26049c53", new Object[]{this});
            return;
        }
        if (mAdsDTO.materialContentMapper.adItemDetail != null &&
                TextUtils.equals(mAdsDTO.materialContentMapper.adItemDetail.getInteractionType(),
                        AdxRtbTransformUtils.Companion.getClickInteractionType())) {
            if (!TextUtils.isEmpty(mAdsDTO.materialContentMapper.adItemDetail.getInteractionDesc()))
                mClickBtnView.setText(mAdsDTO.materialContentMapper.adItemDetail.getInteractionDesc());
        }
    }

    /**
     * Every touch reaches the gesture detector before normal dispatch, so taps are recorded even
     * when a child view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev})).booleanValue();
        }
        //记录点击位置
        mReplayGestureListener.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back press is ignored on the splash page.
     */
    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88afc63", new Object[]{this});
        }
    }

    /**
     * Reacts to the app going to background while a CSJ ad is shown, only for instances named
     * "CSJ". On cold start a clicked ad is only logged and an unclicked one routes home unless a
     * home page activity exists; on hot start the splash finishes.
     */
    public class CsjScreenListener implements ScreenReceiver.ScreenReceiverListener {
        public static transient /* synthetic */ IpChange $ipChange;
        private String name;

        public CsjScreenListener(String name) {
            this.name = name;
        }

        @Override
        public void onEnterBackground() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("8bfce34e", new Object[]{this});
                return;
            }
            if (!TextUtils.equals(name, "CSJ")) {
                return;
            }

            MilavanLog.i(TAG, "穿山甲广告页进入到后台");
            if (isFromColdStart) {
                if (isCsjSplashClicked) {
                    MilavanLog.i(TAG, "冷启动穿山甲广告发生了唤端行为");
                } else {
                    MilavanLog.i(TAG, "冷启动穿山甲广告切后台后直接跳转到homepage");
                    if (!ActivityLifecycleTracker.INSTANCE.hasActivityOf(HomePageActivity.class)) {
                        realGoHomePage();
                    }
                }
            } else {
                MilavanLog.i(TAG, "关闭穿山甲广告页面");
                finish();
            }
        }

        /**
         * Returning to foreground changes nothing here; the clicked-ad case is handled in
         * onResume.
         */
        @Override
        public void onEnterForeground() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("14aae4e3", new Object[]{this});
            }
        }
    }

}
