package com.milavan.wireless.homepage.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.commonlibrary.navigation.IPageScrollMonitor;
import com.milavan.commonlibrary.navigation.NavigationTabView;
import com.milavan.commonlibrary.navigation.NavigationView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.commonlibrary.navigation.entity.TabAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabEffectEntity;
import com.milavan.commonlibrary.navigation.entity.TabGuideAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabIconAdEntity;
import com.milavan.commonlibrary.navigation.entity.TabItemEntity;
import com.milavan.commonlibrary.navigation.mgr.TabItemEffectMgr;
import com.milavan.commonlibrary.navigation.utils.TabBarUT;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTime;
import com.milavan.wireless.CNApmRegister;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.CampusTakeScreenTrackUtils;
import com.milavan.wireless.FrontBackgroundSwitchCallbacks;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.R;
import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.milavan.wireless.common.PageNameMapper;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.clipboard.CNClipboardManager;
import com.milavan.wireless.components.clipboard.ReportIdentifyHandler;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.event.ElderModeEvent;
import com.milavan.wireless.components.event.HomePageUIEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.components.hybrid.hybridinterface.IPopupWindowInterface;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;
import com.milavan.wireless.components.hybrid.rn.CNRNFragment;
import com.milavan.wireless.components.hybrid.windvane.activity.WebViewExtraConfig;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.login.ILoginCallback;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.components.update.UpdateConfig;
import com.milavan.wireless.components.update.UpdateInfoPopupWindow;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.elder.mvvm.view.ElderHomePageFragment;
import com.milavan.wireless.elder.mvvm.view.ElderPersonalFragment;
import com.milavan.wireless.feedbackV2.FeedbackV2DataMgr;
import com.milavan.wireless.homepage.mvvm.view.NewHomePageLoginFragment;
import com.milavan.wireless.homepage.presenter.HomePageFragmentPresenter;
import com.milavan.wireless.homepage.presenter.HomepageActivityPresenter;
import com.milavan.wireless.homepage.view.IHomepageActivityView;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.homepage.view.manager.HomePageUIConfig;
import com.milavan.wireless.homepage.view.manager.HomepageLoginBuryManager;
import com.milavan.wireless.homepage.view.manager.SoLoaderEventManager;
import com.milavan.wireless.homepage.view.manager.topview.TopViewReceiver;
import com.milavan.wireless.homepage.view.manager.topview.FocusView;
import com.milavan.wireless.homepage.view.manager.topview.TopViewManager;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.homepage.view.util.ConfigurationChangedEvent;
import com.milavan.wireless.homepage.view.util.JumpUrlUtil;
import com.milavan.wireless.homepage.view.widget.LayerParentView;
import com.milavan.wireless.homepage.view.widget.PoplayerInfoDialog;
import com.milavan.wireless.login.util.CommonLoginHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.mvp.activities.base.IBaseHybridInterface;
import com.milavan.wireless.mvp.activities.base.IBaseRNInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.mvp.activities.base.IBaseWeexInterface;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.ocr.OCRDecoderManager;
import com.milavan.wireless.packagelist.event.DxTemplateNotifyEvent;
import com.milavan.wireless.packagelist.event.HomeSwitchToForegroundEvent;
import com.milavan.wireless.packagelist.event.PickUpTabClickShouldSendToJSEvent;
import com.milavan.wireless.packagelist.event.PickupTabClickEvent;
import com.milavan.wireless.packagelist.view.fragment.PackageListFragment;
import com.milavan.wireless.recommend.reward.HarmonizeRewardWithOtherManager;
import com.milavan.wireless.school.mvvm.view.SchoolTabFragment;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.station.StationTabFragment;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ScreenCaptureListenUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.status.ActivityUtil;
import com.milavan.wireless.widget.express.IdentifyAddressManager;
import com.milavan.wireless.widget.util.WidgetBroadcastUtil;
import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.zcache.ZCacheManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HomePageActivity extends BaseFragmentActivity implements PageNameMapper.PageNameCallback, IPopupWindowInterface, IHomepageActivityView
        , IBaseRNInterface, IBaseWebviewInterface, IBaseWeexInterface, ScreenCaptureListenUtil.IScreenCaptureListener {

    static {
        // 全局开启
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * When this static field holds an IpChange, each guarded method builds an Object array of this
     * plus its arguments and calls ipc$dispatch with its own signature string. It casts the result
     * to its return type and returns without running its own body. While the field is null, each
     * method runs normally. Because the field is static, one value applies to every instance of
     * the class.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Fixed positions in the five-slot bottom bar. handleLayer works in the same 0 to 4 range when
     * it splits the screen width into five equal slots.
     */
    public final static int HOME_TAB_INDEX=0;
    public final static int PICKUP_TAB_INDEX=1;
    private static final int SEND_TAB_INDEX=2;
    private static final int STATION_TAB_INDEX=3;
    private static final int PERSONAL_TAB_INDEX=4;

    /**
     * Set in the constructor from the runtime class's simple name, so log lines carry the name of
     * the concrete class.
     */
    final String TAG;
    /**
     * newWebViewFragment writes the same literal key, is_need_fill_action_bar, into the argument
     * bundle it builds.
     */
    public final static String IS_NEED_FILL_ACTIONBAR="is_need_fill_action_bar";

    /**
     * Static, so it keeps its value across instances in one process. onResume clears it after the
     * first ScreenReceiver refresh. Until then, showToView skips the top view, because onCreate
     * has already asked for it.
     */
    private static boolean isFirstEnter = true;
    /**
     * Back-press state. exit sets it on the first press, and the ExitHandler message posted 2000
     * ms later clears it. Only a second press inside that window leaves the app.
     */
    private static Boolean isExit = false;

    /**
     * Process-wide guard for zCacheForXiNiao. Once it is true, no instance runs the preload check
     * again.
     */
    private static boolean hasInit=false ;//xiniao Z缓存标志

    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity. Its only job is to clear isExit.
     */
    private final ExitHandler mExitHandler ;
    private Runnable mMaskViewRunnable;
    private Handler mMaskViewHandler;

    /**
     * Public so other code can reach the bar. initView looks it up, and the event handlers that
     * use it only run after onCreate has registered with EventBus, by which time it is set.
     */
    public NavigationView mNavigationView;
    private View mNavigationBarLayout;
    private LayerParentView mLayerParentView;

    /**
     * Current tab key, starting as homepage. switchFragment also uses it as the fragment tag and
     * the back-stack name. Keys seen here are homepage, retrieve, send, station, personal_center,
     * xiaoyuan_shenghuo, yizan_shenghuo and all_packagelist, plus any key the bar's config
     * supplies.
     */
    public String mTabKey;

    /**
     * Created in the constructor with this activity as its view. onCreate sets the view again with
     * setHomepageView, and onDestroy calls releaseResources.
     */
    private HomepageActivityPresenter mPresenter;

    /**
     * 首次外部打开，直接跳到其他 tab，若直接跳到首页，值为 false
     */
    private boolean mOuterDirectToOtherTab = false;

    // 拾取页面
    private Fragment mPickUpFragment;

    // 设置弹窗
    private IGuoguoDialog mSettingDialog;

    /**
     * 上次点击 tab 的时间
     */
    public long mLastClickTabTime;

    /**
     * 最小点击间隔
     */
    public final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * 当前显示的页面fragment.
     */
    private Fragment mCurrentFragment;

    /**
     * Set by recreatePickupFragment when a retrieve fragment exists but is hidden. The next switch
     * to retrieve then builds a new pickup fragment and clears the flag.
     */
    private boolean mResetPickupFragment;
    /**
     * Set by recreateStationFragment under the same rule, for the station fragment.
     */
    private boolean mResetStationFragment;
    /**
     * Caches filled by setCurrentFragment after each switch. Each one is only overwritten when the
     * new current fragment implements that interface, so it keeps pointing at the last fragment
     * that did. The forwarding methods near the end of the class call through these caches.
     */
    private IBaseHybridInterface mBaseHybridFragment;
    private IBaseRNInterface  mBaseRNFragment;
    private IBaseWebviewInterface mBaseWebviewFragment;
    private IBaseWeexInterface mBaseWeexFragment;


    /**
     * 弹层信息弹窗
     */
    private PoplayerInfoDialog mPoplayerInfoDialog;

    private static final String DEFAULT_STATION_ORANGE_KEY = "guoguo://go/stationProfile";

    /**
     * 默认驿站URL.
     */
    public static String STATION_DEFAULT_URL = "http://cn.alicdn.com/milavan-weex/station/1.0.8/homepage/station-homepage.js";

    /**
     * Ad slot id that getTabGuideInfo sends for the tab guide text.
     */
    private static final long TAB_GUIDE_PIT = 215L;
    /**
     * Ad slot id for tab icons. getTabIconInfo sends the same value, 224, as a literal.
     */
    public static final int TAB_ICON_PIT = 224;

    /**
     * Updated from PickUpTabClickShouldSendToJSEvent. While it is true, tapping the retrieve tab
     * posts PickupTabClickEvent and preOnClick returns true at that point.
     */
    private boolean shouldInterPickClick;

    private FocusView focusView;
    private static final int FOCUS_VIEW_DEFAULT_DURATION = 6;

    /**
     * Start-up timing receiver created by startCalculate. It unregisters itself after its first
     * matching broadcast, and onDestroy unregisters it again if the field is still set.
     */
    private BroadcastReceiver mCalculateReceiver;

    /**
     * These fields are set here, before onCreate, so the presenter and the exit handler exist from
     * construction. mTabKey starts at homepage, and before the first switch only initTab or a tab
     * tap changes it.
     */
    public HomePageActivity() {
        TAG = this.getClass().getSimpleName();
        mExitHandler = new ExitHandler(this);
        mTabKey = "homepage";
        mPresenter = new HomepageActivityPresenter(this);
        mOuterDirectToOtherTab = false;
        focusView = null;
    }

    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        // Any Throwable during start-up is logged and the activity is finished. A failure in any
        // step therefore ends this screen rather than leaving it half built.
        try {
            // Runs first so that the start time it captures covers the rest of onCreate and
            // everything up to the home page reporting itself visible.
            startCalculate();
            // Start-up stage timestamp in elapsed real time, stored in a static field for start-up
            // timing.
            BootTime.bootStageThreeMillis = SystemClock.elapsedRealtime();
            // Hooks up the hot-start report; the cold-start report is sent a few lines below.
            setFrontBackgroundSwitchListener();
            ScreenCaptureForPickupInject.registerActivityCallbacks();
            // Must run before super.onCreate. The support FragmentManager restores saved fragments
            // during super.onCreate from the bundle keys this call removes. With those keys gone,
            // no fragments are restored and switchFragment builds the tab fragment afresh.
            if (savedInstanceState != null) {
                discardOldFragments(savedInstanceState);
            }
            setNeedFillActionBar(true);
            needUnregisteOnPause = false;
            super.onCreate(savedInstanceState);

            // Reports a call_app event with startMode cold. The hot-start counterpart comes from
            // the callback set in setFrontBackgroundSwitchListener.
            HashMap<String, String> startupIndexMap = new HashMap<>();
            startupIndexMap.put("startMode", "cold");
            MilavanStatistics.ctrlClick("Page_CNHome", "call_app", startupIndexMap);
            HomepageLoginBuryManager.getInstance().recordColdStart();
            OCRDecoderManager.INSTANCE.init();
            // When privacy consent is missing, handlePrivacyNotAgreed has already started the
            // welcome page and finished this activity. The layout, tabs and registrations below
            // are then skipped, and EventBus is not registered on this path.
            if (handlePrivacyNotAgreed()) return;
            // Registered here and unregistered in onDestroy.
            SoLoaderEventManager.getInstance().register();
            // Runs before the layout is set, because it only reads intent extras and either routes
            // away or registers a login callback for later.
            handleShortcuts(getIntent());//快捷方式进入，跳转app内页面
            setContentView(R.layout.navtest_activity_frame);
            // Sets mTabKey from the intent data. It must run before initView, which passes mTabKey
            // to the bar with setNavigationIndex, and before switchFragment, which picks the
            // fragment from it.
            initTab(getIntent());
            initView();
            getWindow().setBackgroundDrawable(null);
            // True only when the intent came from an entrust push with a valid URL that is not a
            // home-tab page, and that URL has been routed. That outcome suppresses the splash ads
            // and the top view below.
            boolean isStartEntrustActivity = startEntrustActivity(getIntent());

            if (!isStartEntrustActivity) {
                // Splash ads are shown only on a fresh start, not on recreation from saved state.
                // They also require the other ad SDK checked by MmAdSdkUtil to be off.
                if (savedInstanceState == null && !MmAdSdkUtil.isMmSdkEnable()) {
                    mPresenter.showSplashAds(this, AdsUtil.isColdSwitchOn());
                }
            }

            TaskGuideManager.getInstance().init();
            // Shows the fragment for the mTabKey chosen by initTab. This also sets
            // mCurrentFragment, which the top-view check just below reads.
            switchFragment();
            // Registered after the views and the first fragment exist, because the event handlers
            // use mNavigationView and mCurrentFragment.
            EventBus.getDefault().register(this);
            mPresenter.setHomepageView(this);
            // The top view is only tried when the first fragment shown is a HomePageFragment and
            // no entrust page was opened over it.
            if (!isStartEntrustActivity && mCurrentFragment instanceof HomePageFragment) {
                tryShowTopView();
            }

            registerFragmentLifecycleListener();
            // Runs after the first switch; see setGlobalProperty for what it registers.
            setGlobalProperty();
            // For a logged-in user, the presenter checks the privacy dialog and the custom login
            // entrance flag is turned on.
            if (RuntimeUtils.isLogin()) {
                mPresenter.checkOpenPrivacyDialog();
                CommonLoginHelper.customLoginEntranceEnabled = true;
            }
        } catch (Throwable e) {
            MilavanLog.e("HOME_PAGE", "start error", e);
            finish();
        }
    }

    /**
     * Registers non-recursive callbacks (the false argument), so only fragments held directly by
     * this activity's manager are reported. The attach callback only forwards to the default
     * implementation.
     */
    private void registerFragmentLifecycleListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("registerFragmentLifecycleListener.()V", new Object[]{this});
        } else {
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("onFragmentAttached.(Landroid/support/v4/app/FragmentManager;Landroid/support/v4/app/Fragment;Landroid/content/Context;)V", new Object[]{this, fm, f, context});
                        return;
                    }
                    super.onFragmentAttached(fm, f, context);
                }
            }, false);
        }
    }

    /**
     * Hands a callback to the front/background switch singleton. The condition here is inverted
     * relative to the other methods: the body runs when no IpChange is set. Each time the
     * singleton invokes the callback, it passes a page id string, and reportHotStart sends a
     * call_app event with startMode hot, mirroring the cold event from onCreate. The callback
     * returns null as its Unit result.
     */
    private void setFrontBackgroundSwitchListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FrontBackgroundSwitchCallbacks.INSTANCE.setSwitchCallback(new Function1() {
                public transient volatile IpChange $ipChange;

                @Override
                // kotlin.jvm.functions.Function1
                public Object invoke(Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return ipChange2.ipc$dispatch("invoke.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj});
                    }
                    return reportHotStart((String) obj);
                }

                public Unit reportHotStart(String str) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (Unit) ipChange2.ipc$dispatch("gf.(Ljava/lang/String;)Lkotlin/Unit;", new Object[]{this, str});
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("pageId", str);
                    hashMap.put("startMode", "hot");
                    MilavanLog.d("wills-shot", "\u57cb\u70b9\u4e0a\u62a5:" + str);
                    MilavanStatistics.ctrlClick("Page_CNHome", "call_app", hashMap);
                    return null;
                }
            });
        } else {
            ipChange.ipc$dispatch("setFrontBackgroundSwitchListener.()V", new Object[]{this});
        }
    }

    /**
     * Three conditions must all hold: the top-view scene is ready, its ad is a top-view ad, and no
     * top view is flagged as showing. The work is not run here but queued through the reward
     * coordination manager's postTopViewTask, so that manager decides when tryShowTopViewInner
     * runs.
     */
    private void tryShowTopView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("tryShowTopView.()V", new Object[]{this});
        } else if (TopViewManager.getInstance().isSceneReady() && TopViewManager.getInstance().isTopViewAds() && !HarmonizeRewardWithOtherManager.INSTANCE.getTopViewShowing()) {
            HarmonizeRewardWithOtherManager.INSTANCE.postTopViewTask(new Runnable() {
                public transient volatile IpChange $ipChange;

                @Override
                // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        tryShowTopViewInner();
                    }
                }
            });
        }
    }

    /**
     * Installs a top-view receiver on this activity and starts its transition towards the
     * rectangle from makeDestRect. The finish callback clears the manager's showing flag, which
     * tryShowTopView checks before queuing another top view.
     */
    private void tryShowTopViewInner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("tryShowTopViewInner.()V", new Object[]{this});
            return;
        }
        Log.d(HarmonizeRewardWithOtherManager.INSTANCE.getTAG(), "开始进行topview动画");
        TopViewManager.getInstance().createReceiver().installTopView(this).setFinishCallback(new TopViewReceiver.FinishCallback() {
            public transient volatile IpChange $ipChange;

            @Override
            // com.milavan.wireless.homepage.view.manager.topview.TopViewReceiver.FinishCallback
            public void finish() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("finish.()V", new Object[]{this});
                } else {
                    HarmonizeRewardWithOtherManager.INSTANCE.setTopViewShowing(false);
                }
            }
        }).startTransition(makeDestRect(), 0, false, this);
    }

    /**
     * Only acts when the intent carries both the jumpPath and entrance extras, each non-empty. A
     * logged-in user is routed at once. Otherwise a toast asks for login, and a login callback
     * that captures both strings performs the same jump after a successful login. A failed login
     * does nothing.
     */
    private void handleShortcuts(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("handleShortcuts.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            String jumpPath = extras.getString("jumpPath");
            String entrance = extras.getString("entrance");
            if (TextUtils.isEmpty(jumpPath) || TextUtils.isEmpty(entrance)) {
                return;
            }
            MilavanLog.i(this.TAG, String.format("entrance:%s,jumpPath:%s", entrance, jumpPath));
            MilavanStatistics.ctrlClickIfEnabled("Page_CNHome", "shortcuts_enter", false);
            if (RuntimeUtils.isLogin()) {
                shortcutJump(entrance, jumpPath);
            } else {
                ToastUtil.show(this, getString(R.string.login_first_tip), 0);
                LoginRegister.getInstance().addLoginCallback(new ILoginCallback() {
                    public transient volatile IpChange $ipChange;

                    @Override
                    public void onLoginFailed(LoginRegister loginRegister) {
                    }

                    @Override // com.milavan.wireless.components.login.ILoginCallback
                    public void onLoginOK(LoginRegister loginRegister) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                            ipChange2.ipc$dispatch("onLoginSuccess.()V", new Object[]{this});
                        } else {
                            shortcutJump(entrance, jumpPath);
                        }
                    }
                });
            }
        }
    }

    /**
     * Package-private entry used by handleShortcuts and by its login callback. A jumpPath
     * containing postman_order and any other path both end in the same realShortcutJump call.
     */
    final void shortcutJump(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("shortcutJump.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
        } else if (str2.contains("postman_order")) {
            realShortcutJump(str, str2);
        } else {
            realShortcutJump(str, str2);
        }
    }

    /**
     * The entrance string is reused as the control name of the click statistic.
     * MiniNavUtils.source is set to shortcut before routing, so code that reads it while this
     * navigation runs sees the shortcut origin.
     */
    private void realShortcutJump(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("realShortcutJump.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
            return;
        }
        MilavanStatistics.ctrlClickIfEnabled("Page_CNHome", str, false);
        MiniNavUtils.source = "shortcut";
        Router.from(this).toUri(str2);
    }

    /**
     * Computes a square target 60 dp per side, 15 dp in from the right edge. Its top sits 208 dp
     * above the reward floating height, measured up from the screen bottom. Example: a 1080 x 2340
     * px screen, a floating height of 150 px, and dp2px giving 180, 45 and 624. Then top = 2340 -
     * 150 - 624 = 1566, left = 1080 - 180 - 45 = 855, bottom = 1746 and right = 1035.
     */
    private Rect makeDestRect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Rect) ipChange.ipc$dispatch("makeDestRect.()Landroid/graphics/Rect;", new Object[]{this});
        }
        Rect rect = new Rect();
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.guoguo_reward_floating_height);
        int dp2px = DensityUtil.dp2px(this, 60.0f);
        int dp2px2 = DensityUtil.dp2px(this, 15.0f);
        int dp2px3 = DensityUtil.dp2px(this, 208.0f);
        rect.top = (getResources().getDisplayMetrics().heightPixels - dimensionPixelSize) - dp2px3;
        rect.left = (getResources().getDisplayMetrics().widthPixels - dp2px) - dp2px2;
        rect.bottom = rect.top + dp2px;
        rect.right = rect.left + dp2px;
        return rect;
    }

    /**
     * Registers the stored edition version as the g_user_version global statistics property.
     */
    public void setGlobalProperty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setGlobalProperty.()V", new Object[]{this});
            return;
        }
        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
        HashMap<String, String> map = new HashMap<>();
        map.put("g_user_version", currentEditionVersion);
        MilavanStatistics.setGlobalProperties(map);
    }


    /**
     * 深度截图拾取
     * 注册截屏事件
     */
    private void registerScreenCaptureEvent() {
        // This activity is the listener, and onScreenCaptured receives the captures.
        // homePageLoadComplate registers it after the start-up broadcast arrives, and onDestroy
        // removes it through unRegisterCaptureEvent.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("registerScreenCaptureEvent.()V", new Object[]{this});
        } else {
            ScreenCaptureListenUtil.getInstance().registerScreenCaptureEvent(this);
        }
    }


    /**
     * Returns false when consent is stored. Otherwise it takes the launch intent's extras, or a
     * new bundle, and adds outer_data_string pointing at the home page link. It then opens the
     * welcome link with a VIEW intent carrying those extras, finishes this activity and returns
     * true so that onCreate stops.
     */
    private boolean handlePrivacyNotAgreed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("handlePrivacyNotAgreed.()Z", new Object[]{this})).booleanValue();
        }
        if (SharedPreUtils.hasPrivacyAgreed()) {
            return false;
        }
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putString("outer_data_string", "guoguo://go/home_page");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("guoguo://go/welcome"));
        intent.putExtras(extras);
        startActivity(intent);
        finish();
        return true;
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The step order matters. changeTrackFragment and showToView run before isFirstEnter is
        // cleared, so the top view is not retried on the first resume right after onCreate tried
        // it.
        super.onResume();
        changeTrackFragment();
        showToView();
        WebViewExtraConfig.getInstance().reset();
        if (isFirstEnter) {
            ScreenReceiver.getInstance().refresh();
            isFirstEnter = false;
        }
        // Posted to the decor view, so the clipboard fingerprint, address identification and
        // clipboard check run on the main thread after the current resume work finishes.
        getWindow().getDecorView().post(new Runnable() {
            public transient volatile IpChange $ipChange;

            @Override
            // java.lang.Runnable
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                ReportIdentifyHandler.getInstance().collectClipboardFingerprint(HomePageActivity.this);
                mPresenter.initIdentifyAddress();
                CNClipboardManager.getInstance().checkClipboard(HomePageActivity.this);
            }
        });
        mPresenter.triggerPushReward();
        // Paired with the disappear notification that onStop posts.
        EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerDidAppearNotification"));
        zCacheForXiNiao();
        // A failure in the widget refresh broadcast is printed and ignored, so it cannot abort
        // onResume.
        try {
            WidgetBroadcastUtil.Companion.sendRefreshTokenBroadcast(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries the top view on resumes after the first one, and only while the home fragment is
     * current.
     */
    public void showToView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showToView.()V", new Object[]{this});
        } else if (!isFirstEnter && (this.mCurrentFragment instanceof HomePageFragment)) {
            tryShowTopView();
        }
    }

    /**
     * Maps mTabKey to a tracking call. c starts at 65535, meaning no match. The hash value is
     * checked first and then confirmed with equals, giving 0 for homepage and 1 for retrieve. Any
     * other key, such as station, returns without tracking.
     */
    private void changeTrackFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("changeTrackFragment.()V", new Object[]{this});
            return;
        }
        char c = 65535;
        int iHashCode = this.mTabKey.hashCode();
        if (iHashCode != -485371922) {
            if (iHashCode == -310034372 && this.mTabKey.equals("retrieve")) {
                c = 1;
            }
        } else if (this.mTabKey.equals("homepage")) {
            c = 0;
        }
        if (c != 0) {
            if (c != 1) {
                return;
            }
            CampusTakeScreenTrackUtils.trackPickPackagePage();
        } else {
            CampusTakeScreenTrackUtils.trackHomePage();
        }
    }

    /**
     * Posts the disappear notification after the base class stops, matching the appear
     * notification sent from onResume.
     */
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
        } else {
            super.onStop();
            EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerDidDisappearNotification"));
        }
    }

    /**
     * The stored int show_guide_260 defaults to -1 when absent. Only that value opens the guide
     * page and returns true; any stored value returns false.
     */
    private boolean startGuidePage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("startGuidePage.()Z", new Object[]{this})).booleanValue();
        }
        int intStorage = SharedPreUtils.getInstance().getIntStorage("show_guide_260", -1);
        if (intStorage != -1) {
            return false;
        }
        Router.from(this).toUri("guoguo://go/guide");
        return true;
    }

    /**
     * Removes the saved fragment state under both the support library key and the framework key,
     * so neither FragmentManager restores old fragments.
     */
    private void discardOldFragments(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("discardOldFragments.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            bundle.remove("android:support:fragments");
            bundle.remove("android:fragments");
        }
    }

    /**
     * A tab jumps instead of switching when its item's action_type is fullScreen or its type is
     * miniApp. Failing that, it jumps when its ad entity is a mini app with a non-empty URL. The
     * item is checked first, so a matching item decides even when an ad entity is present. A null
     * view returns false.
     */
    private boolean shouldTabJumpAd(NavigationTabView navigationTabView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("shouldTabJumpAd.(Lcom/milavan/commonlibrary/navigation/NavigationTabView;)Z", new Object[]{this, navigationTabView})).booleanValue();
        }
        if (navigationTabView == null) {
            return false;
        }
        TabItemEntity tabItemEntity = navigationTabView.getTabItemEntity();
        if (tabItemEntity != null && (TextUtils.equals(tabItemEntity.action_type, "fullScreen") || TextUtils.equals(tabItemEntity.type, "miniApp"))) {
            return true;
        }
        TabAdEntity tabAdEntity = navigationTabView.getTabAdEntity();
        if (tabAdEntity != null) {
            return tabAdEntity.isMiniApp && !TextUtils.isEmpty(tabAdEntity.miniAppUrl);
        }
        return false;
    }

    /**
     * Uses an inclusive 800 ms window and stores the current time on every call, including
     * rejected ones. Example: for taps at 0, 500 and 1200 ms, each compared with the previous tap,
     * 500 is rejected (500 <= 800) and 1200 is also rejected (700 <= 800); a tap at 2100 passes.
     * The field starts at 0, so the first call passes.
     */
    private boolean judgeTooFastClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("judgeTooFastClick.()Z", new Object[]{this})).booleanValue();
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        boolean z = jCurrentTimeMillis - this.mLastClickTabTime <= 800;
        if (z) {
            MilavanLog.i(this.TAG, "judgeTooFastClick and delayTime:" + (jCurrentTimeMillis - this.mLastClickTabTime));
        }
        this.mLastClickTabTime = jCurrentTimeMillis;
        return z;
    }

    /**
     * The start index and the listener are set before mNavigationView.init, and the two ad
     * requests run after it. Their callbacks look tabs up with getTargetTabView.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        this.mLayerParentView = (LayerParentView) findViewById(R.id.content_container);
        this.mNavigationBarLayout = findViewById(R.id.navigation_bar_layout);
        this.mNavigationView = (NavigationView) findViewById(R.id.navigation_tab_view);
        this.mNavigationView.setNavigationIndex(this.mTabKey);
        this.mNavigationView.setTabClickListener(new NavigationView.TabClickListener(){
            public transient volatile IpChange $ipChange;

            // Returns true when it has dealt with the tap here: a login toast, an ad or mini-app
            // route, the pickup event or the send page. It also returns true when the tapped key
            // is already mTabKey. It returns false for a null view or for a tap on a different tab
            // that none of the checks handled.
            @Override
            public boolean preOnClick(NavigationTabView tabView) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Boolean)ipChange.ipc$dispatch("preOnClick.(Lcom/milavan/commonlibrary/navigation/NavigationTabView;)Z", new Object[]{this, tabView});
                }
                if (tabView == null) {
                    return false;
                }
                // A logged-out tap is consumed with a toast before any badges are cleared, so red
                // dots stay until login.
                if (!RuntimeUtils.isLogin()) {
                    ToastUtil.show(tabView.getContext(), "\u8bf7\u5148\u767b\u5f55\u54e6");
                    return true;
                }
                HomePageActivity.this.clearNumRedPoint(tabView);
                HomePageActivity.this.clearRedPoint(tabView);
                // An effect entity is reported once and then removed from the tab, so later taps
                // do not report it again. The effect data is refreshed either way.
                TabEffectEntity tabEffectEntity = tabView.getTabEffectEntity();
                if (tabEffectEntity != null) {
                    TabItemEffectMgr.getInstance().sendTabClickEvent(tabEffectEntity.tabType, tabEffectEntity.key);
                    TabBarUT.onTabItemEffectClick(tabEffectEntity);
                    tabView.setTabEffectEntity(null);
                }
                TabItemEffectMgr.getInstance().refreshEffectData();
                HomePageActivity.this.hideTabViewGuideText(tabView);
                // Because of short-circuiting, judgeTooFastClick runs only when the tab is an ad
                // jump and the user is logged in, so only those taps update mLastClickTabTime.
                // When the tap is too fast, the ad jump is skipped and the tap falls through to
                // the checks below.
                if (HomePageActivity.this.shouldTabJumpAd(tabView) && RuntimeUtils.isLogin()
                        && !HomePageActivity.this.judgeTooFastClick()) {
                    // The ad entity wins over the item's own action: its exposure is reported and
                    // its mini-app URL routed. Only when there is no ad entity is the item's
                    // action URL routed.
                    TabAdEntity tabAdEntity = tabView.getTabAdEntity();
                    if (tabAdEntity != null) {
                        AdEngine.getInstance().reportAdsExpose(tabAdEntity.utLdArgs);
                        Router.from((Context)HomePageActivity.this).toUri(tabAdEntity.miniAppUrl);
                        return true;
                    }
                    TabItemEntity tabItemEntity = tabView.getTabItemEntity();
                    if (tabItemEntity != null) {
                        Router.from((Context)HomePageActivity.this).toUri(tabItemEntity.action);
                        return true;
                    }
                }
                // While JS has asked to receive pickup tab taps, the tap is passed on as an event
                // and the tab does not change here.
                if ("retrieve".equals(tabView.getKey()) && HomePageActivity.this.shouldInterPickClick) {
                    EventBus.getDefault().post(new PickupTabClickEvent());
                    MilavanLog.i(HomePageActivity.this.TAG, "jump to pickUp tab 1");
                    return true;
                }
                // A tap on the send tab never makes it the selected tab; it opens the
                // postman_order page instead.
                if ("send".equals(tabView.getKey()) && RuntimeUtils.isLogin()) {
                    MilavanLog.i(HomePageActivity.this.TAG, "jump to send express tab 2");
                    Router.from((Context)HomePageActivity.this).toUri("guoguo://go/postman_order");
                    return true;
                }
                return HomePageActivity.this.mTabKey.equals(tabView.getKey());
            }

            // Stores the tapped key and switches; for homepage it also posts the will-appear
            // notification. It returns false in every case.
            @Override
            public boolean postOnClick(NavigationTabView tabView) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Boolean)ipChange.ipc$dispatch("postOnClick.(Lcom/milavan/commonlibrary/navigation/NavigationTabView;)Z", new Object[]{this, tabView});
                }
                if (tabView == null) {
                    return false;
                }
                HomePageActivity.this.mTabKey = tabView.getKey();
                HomePageActivity.this.switchFragment();
                if (!"homepage".equals(tabView.getKey())) return false;
                EventBus.getDefault().post(new NotificationCenterEvent("homeViewControllerWillAppearNotification"));
                return false;
            }
        });
        this.mNavigationView.init();
        getTabGuideInfo();
        getTabIconInfo();
    }

    /**
     * Hides the tip red point on a non-null tab. With an IpChange set, the call goes to
     * ipc$dispatch instead.
     */
    private void clearRedPoint(NavigationTabView navigationTabView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (navigationTabView == null) {
                return;
            }
            navigationTabView.showTipRedPoint(false);
            return;
        }
        ipChange.ipc$dispatch("clearRedPoint.(Lcom/milavan/commonlibrary/navigation/NavigationTabView;)V", new Object[]{this, navigationTabView});
    }

    private void clearNumRedPoint(NavigationTabView navigationTabView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (navigationTabView == null) {
                return;
            }
            navigationTabView.setNumberRedDot("");
            return;
        }
        ipChange.ipc$dispatch("clearNumRedPoint.(Lcom/milavan/commonlibrary/navigation/NavigationTabView;)V", new Object[]{this, navigationTabView});
    }

    /**
     * Hiding a guide text that came from an ad counts as that ad's click. The click is reported
     * and the entity cleared, so the click is reported only once.
     */
    private void hideTabViewGuideText(NavigationTabView navigationTabView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (navigationTabView != null) {
                navigationTabView.hideGuideText();
                if (navigationTabView.getTabGuideAdEntity() != null) {
                    AdEngine.getInstance().reportAdsClick(navigationTabView.getTabGuideAdEntity().utLdArgs);
                    navigationTabView.clearTabGuideAdEntity();
                }
            }
            return;
        }
        ipChange.ipc$dispatch("hideTabViewGuideText.(Lcom/milavan/commonlibrary/navigation/NavigationTabView;)V", new Object[]{this, navigationTabView});
    }

    /**
     * Only indices 1 to 4 set the static HOME_FRAGMENT_STATE_CHANGE flag, which makes handleLayer
     * keep the layer hidden. Index 0 or out-of-range values leave the flag as it was.
     */
    private void changeHomeState(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("changeHomeState.(I)V", new Object[]{this, Integer.valueOf(i)});
        } else if (i > 0 && i <= 4) {
            LayerParentView.HOME_FRAGMENT_STATE_CHANGE = true;
        }
    }

    /**
     * Shows a highlight layer with a circular hole over one bottom tab. i is the tab slot (0 to
     * 4), i2 plus the radius i3 gives the hole's y, and str and str2 go to the home presenter when
     * the hole or the layer is tapped. The layer stays hidden unless the index is in range,
     * HOME_FRAGMENT_STATE_CHANGE is false, both strings are non-empty and the radius is positive.
     */
    public void handleLayer(boolean z, final int i, final int i2, int i3, final String str, final String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("handleLayer.(ZIIILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, Boolean.valueOf(z), Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), str, str2});
            return;
        }
        this.mLayerParentView.setShowLayer(false);
        if (i >= 0 && i < 5 && !LayerParentView.HOME_FRAGMENT_STATE_CHANGE && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str) && i3 > 0) {
            MilavanLog.i("layerTroubleShoot", "HomepageActivity setShowLayer index:" + i);
            this.mLayerParentView.setShowLayer(true);
            // Each slot is a fifth of the screen width, and the hole is centred in slot i.
            // Example: a width of 1080 gives 216 per slot, so i = 2 gives x = 108 + 432 = 540.
            // With i2 = 1800 and i3 = 60, y = 1860.
            int i4 = getResources().getDisplayMetrics().widthPixels / 5;
            int i5 = (i4 / 2) + (i * i4);
            int i6 = i2 + i3;
            MilavanLog.i(this.TAG, "icon\u533ahandleLayer: " + i5 + " " + i6);
            // For the first and last slot the layer is hidden again, although the hole position,
            // radius and click listener are still set.
            if (i == 0 || i == 4) {
                this.mLayerParentView.setShowLayer(false);
            }
            this.mLayerParentView.setCircleHoleCoordinate(i5, i6);
            this.mLayerParentView.setCircleHoleRadius(i3);
            // A tap on the hole and a tap elsewhere on the layer both hide it and report the same
            // click.
            this.mLayerParentView.setOnHoleClickListener(new LayerParentView.OnLayerClickListener(){
                public transient volatile IpChange $ipChange;

                public void onHoleClick() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onHoleClick.()V", new Object[]{this});
                        return;
                    }
                    HomePageActivity.this.mLayerParentView.setShowLayer(false);
                    HomePageActivity.this.exposeLayerClick(str, str2);
                }

                public void onLayerClickListener() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onLayerClickListener.()V", new Object[]{this});
                    } else {
                        HomePageActivity.this.mLayerParentView.setShowLayer(false);
                        HomePageActivity.this.exposeLayerClick(str, str2);
                    }
                }
            });
        } else {
            this.mLayerParentView.setShowLayer(false);
        }
    }

    /**
     * Forwards only when the current fragment is a HomePageFragment, whose presenter handles the
     * pair as a multi-function icon click. Other fragments ignore it.
     */
    private void exposeLayerClick(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("exposeLayerClick.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
            return;
        }
        Fragment fragment = this.mCurrentFragment;
        if (fragment != null && (fragment instanceof HomePageFragment)) {
            ((HomePageFragmentPresenter) ((HomePageFragment) fragment).getPresenter()).multiFunctionIconClick(str, str2);
        }
    }

    /**
     * Requests the guide ad for slot TAB_GUIDE_PIT. Only the first list entry is used, and only
     * when its tagText is non-empty and its tabID matches a tab in the bar. In that case the guide
     * is set and the exposure reported. Failures are ignored.
     */
    private void getTabGuideInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("getTabGuideInfo.()V", new Object[]{this});
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = TAB_GUIDE_PIT;
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<TabGuideAdEntity>() {
            public transient volatile IpChange $ipChange;

            public void notifyAdUpdate(List<TabGuideAdEntity> list) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("notifyAdUpdate.(Ljava/util/List;)V", new Object[]{this, list});
                } else if (list != null && list.size() != 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).tagText)) {
                    NavigationTabView targetTabView = mNavigationView.getTargetTabView(list.get(0).tabID);
                    if (targetTabView == null) {
                        return;
                    }
                    targetTabView.setGuideEntity(list.get(0));
                    AdEngine.getInstance().reportAdsExpose(list.get(0).utLdArgs);
                }
            }

            @Override
            public void onFail(int code, int i2, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onFail.(IILjava/lang/String;)V", new Object[]{this, Integer.valueOf(code), Integer.valueOf(i2), msg});
                }
            }
        });
    }

    /**
     * Requests tab icon ads for slot 224 and passes each result list to updateTabIconInfo, whether
     * or not it came from cache. Failures are ignored.
     */
    public void getTabIconInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("getTabIconInfo.()V", new Object[]{this});
            return;
        }
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 224;
        adRequest.appName = "GUOGUO";
        AdEngine.getInstance().getNewAdInfoByPitIdIfEnabled(adRequest, new NewGetAdInfoListener<TabIconAdEntity>() {
            public transient volatile IpChange $ipChange;

            public void notifyAdUpdate(List<TabIconAdEntity> list, boolean isFromCache) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("notifyAdUpdate.(Ljava/util/List;Z)V", new Object[]{this, list, Boolean.valueOf(isFromCache)});
                } else {
                    updateTabIconInfo(list);
                }
            }

            @Override
            public void onFail(int code, int i2, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onFail.(IILjava/lang/String;)V", new Object[]{this, Integer.valueOf(code), Integer.valueOf(i2), msg});
                }
            }
        });
    }

    /**
     * There are three outcomes. A first entry with a non-empty tabID and normal image URL sets the
     * guide icon on the matching tab and reports exposure. A null or empty list asks the bar to
     * refresh without a click. A non-empty list whose first entry is null or lacks either field
     * changes nothing.
     */
    private void updateTabIconInfo(List<TabIconAdEntity> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("updateTabIconInfo.(Ljava/util/List;)V", new Object[]{this, list});
        } else if (list != null && list.size() != 0 && list.get(0) != null && !TextUtils.isEmpty(list.get(0).tabID) && !TextUtils.isEmpty(list.get(0).normalImageURL)) {
            NavigationTabView targetTabView = mNavigationView.getTargetTabView(list.get(0).tabID);
            if (targetTabView == null) {
                return;
            }
            targetTabView.setGuideIcon(list.get(0));
            AdEngine.getInstance().reportAdsExpose(list.get(0).utLdArgs);
        } else if (list == null || list.size() == 0) {
            mNavigationView.refreshNavigationsNoClick();
        }
    }

    private void initTab(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("initTab.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
            String dataString = intent.getDataString();
            this.mOuterDirectToOtherTab = true;
            if (dataString.contains("take_express_rn")) {
                this.mTabKey = "retrieve";
            } else if (dataString.contains("sendpackage")) {
                this.mTabKey = "send";
            } else if (dataString.contains("stationHome")) {
                this.mTabKey = "station";
            } else if (dataString.contains("personal")) {
                this.mTabKey = "personal_center";
            } else if (dataString.contains("xiaoyuan_shenghuo")) {
                this.mTabKey = "xiaoyuan_shenghuo";
            } else if (dataString.contains("yizan_shenghuo")) {
                this.mTabKey = "yizan_shenghuo";
            } else {
                this.mOuterDirectToOtherTab = false;
            }
        }
    }

    /**
     * Slides the bar down by its own height over 100 ms with fill-after set, so it stays off
     * screen when the animation ends.
     */
    public void hideNavigation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hideNavigation.()V", new Object[]{this});
        } else if (this.mNavigationBarLayout != null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float)this.mNavigationBarLayout.getHeight());
            translateAnimation.setDuration(100L);
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
            this.mNavigationBarLayout.setAnimation(translateAnimation);
            translateAnimation.start();
        }
    }

    /**
     * Runs a zero-length animation from the hidden offset back to 0. This replaces the fill-after
     * animation set by hideNavigation, so the bar reappears at once.
     */
    public void showNavigation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showNavigation.()V", new Object[]{this});
            return;
        }
        if (this.mNavigationBarLayout == null) {
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float)this.mNavigationBarLayout.getHeight(), 0.0f);
        translateAnimation.setDuration(0L);
        this.mNavigationBarLayout.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    /**
     * Turns address auto-show back on for any tab except send. It then looks up a fragment already
     * tagged with mTabKey and passes it on, or null when none exists.
     */
    private void switchFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("switchFragment.()V", new Object[]{this});
        } else {
            handleAddressDialog();
            switchFragment(getSupportFragmentManager().findFragmentByTag(this.mTabKey));
        }
    }

    /**
     * Builds or reuses the fragment for mTabKey and shows it. A fragment passed in is reused by
     * the tab cases that accept one; cases 0, 2 and 7 pick the home fragment instead.
     */
    private void switchFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("switchFragment.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
            return;
        }
        if (TextUtils.isEmpty(this.mTabKey)) {
            return;
        }
        Fragment currentFragment = this.mCurrentFragment;
        String str = "";
        // When no fragment is shown yet but a tagged one is found, the back stack is popped at
        // once and the found fragment dropped, so the case below creates a new one.
        if (currentFragment == null && fragment != null) {
            getSupportFragmentManager().popBackStackImmediate();
            fragment = null;
        }
        // The top view manager is told it has focus only on the homepage tab.
        TopViewManager.getInstance().setFocusState("homepage".equals(this.mTabKey));
        int c;
        // Maps the key to a case number. An unknown key gives -1, and the default branch handles
        // it as a configurable tab.
        switch (this.mTabKey) {
            case "yizan_shenghuo":
                c = 4;
                break;
            case "station":
                c = 3;
                break;
            case "xiaoyuan_shenghuo":
                c = 5;
                break;
            case "homepage":
                c = 0;
                break;
            case "retrieve":
                c = 1;
                break;
            case "personal_center":
                c = 6;
                break;
            case "send":
                c = 2;
                break;
            case "all_packagelist":
                c = 7;
                break;
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 0:
                // The home tab shows HomePageFragment or ElderHomePageFragment for a real login,
                // and the login fragment otherwise. It also clears mOuterDirectToOtherTab, so once
                // home has been shown, Back on another tab returns to home instead of exiting.
                fragment = getHomePageFragment();
                this.mOuterDirectToOtherTab = false;
                CampusTakeScreenTrackUtils.trackHomePage();
                str = "Page_CNHome";
                break;
            case 1:
                // A found retrieve fragment is reused unless recreatePickupFragment asked for a
                // reset. Building a new one clears that flag.
                if (fragment == null || this.mResetPickupFragment) {
                    fragment = newPickupFragment();
                    this.mResetPickupFragment = false;
                }
                CampusTakeScreenTrackUtils.trackPickPackagePage();
                str = "Page_CNpickpackage";
                break;
            case 2:
                // Send is not kept as a tab. The home fragment is shown, mTabKey is rewritten to
                // homepage, and a logged-in user is routed to the postman_order page on top.
                fragment = getHomePageFragment();
                this.mOuterDirectToOtherTab = false;
                this.mTabKey = "homepage";
                if (RuntimeUtils.isLogin()) {
                    MilavanLog.i(this.TAG, "jump to send express tab 2");
                    Router.from(this).toUri("guoguo://go/postman_order");
                }
                break;
            case 3:
            // Station and yizan_shenghuo both create a StationTabFragment with the same scene name
            // when none is tagged yet. Each one lives under its own key as its tag.
            case 4: {
                if (fragment == null) {
                    fragment = new StationTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sceneName", "chimera_227343");
                    fragment.setArguments(bundle);
                }
                break;
            }
            case 5: {
                if (fragment == null) {
                    fragment = new SchoolTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("sceneName", "chimera_227272");
                    fragment.setArguments(bundle);
                }
                break;
            }
            case 6:
                // The personal tab; see obtainPersonalFragment for the elder and normal variants.
                // Its result can be null.
                fragment = obtainPersonalFragment(fragment);
                str = "Page_CNPersonalCenter";
                break;
            case 7:
                // Handled the same way as send, but routes to the all-package page.
                fragment = getHomePageFragment();
                this.mOuterDirectToOtherTab = false;
                this.mTabKey = "homepage";
                if (RuntimeUtils.isLogin()) {
                    MilavanLog.i(this.TAG, "jump to send express tab 2");
                    Router.from(this).toUri("guoguo://go/allpackage");
                }
                break;
            default: {
                // Keys from the bar's config. A tab whose item is H5 with an embed action gets a
                // webview fragment on its URL. Anything else, including a tab with no item, falls
                // back to a new HomePageFragment stored under that key.
                NavigationTabView targetTabView = this.mNavigationView.getTargetTabView(this.mTabKey);
                if (fragment == null && targetTabView != null && targetTabView.getTabItemEntity() != null) {
                    TabItemEntity tabItemEntity = targetTabView.getTabItemEntity();
                    if (TextUtils.equals("H5", tabItemEntity.type) && TextUtils.equals(tabItemEntity.action_type, "embed")) {
                        fragment = newWebViewFragment(targetTabView.getTabItemEntity().action);
                    }
                }
                if (fragment == null) {
                    fragment = new HomePageFragment();
                }
                break;
            }
        }
        // A null here can come from the personal case, or from newPickupFragment when it falls
        // back to a null current fragment. The switch then stops, leaving the shown fragment and
        // the bar selection as they were.
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransactionBeginTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment3 = this.mCurrentFragment;
        // On the first switch the fragment is simply added. Otherwise the current fragment is
        // hidden and the target is added, or shown if already added. A NewHomePageLoginFragment
        // gets an explicit show after it is added.
        if (fragment3 == null) {
            fragmentTransactionBeginTransaction.add(R.id.above_tab_container, fragment, this.mTabKey);
        } else if (fragment3 != fragment) {
            if (!fragment.isAdded()) {
                if (fragment instanceof NewHomePageLoginFragment) {
                    fragmentTransactionBeginTransaction.hide(this.mCurrentFragment).add(R.id.above_tab_container, fragment, this.mTabKey).show(fragment);
                } else {
                    fragmentTransactionBeginTransaction.hide(this.mCurrentFragment).add(R.id.above_tab_container, fragment, this.mTabKey);
                }
            } else {
                fragmentTransactionBeginTransaction.hide(this.mCurrentFragment).show(fragment);
            }
        } else {
            // Switching to the fragment that is already current is reported as an error. The
            // transaction still commits, holding only its back-stack entry.
            ExceptionReporter.report((Context)this, "DORADO_ERROR", (Exception)new IOException("tab switch error mcurrentFragment is: " + this.mCurrentFragment));
        }
        // Each switch adds a back-stack entry named by the key. commitAllowingStateLoss lets a
        // switch triggered from an event handler after the state has been saved commit instead of
        // throwing.
        fragmentTransactionBeginTransaction.addToBackStack(this.mTabKey);
        fragmentTransactionBeginTransaction.commitAllowingStateLoss();
        // Bookkeeping after the commit: the current fragment, the bar selection and the cached
        // interface fragments are updated. Then feedback gets a page-appear notice with the
        // statistics page name, which stays empty for tabs that set none.
        this.mCurrentFragment = fragment;
        this.mNavigationView.setNavigationIndex(this.mTabKey);
        this.mNavigationView.updateSelectState();
        setCurrentFragment();
        FeedbackV2DataMgr.getInstance().onNativePageAppear(str, this);
    }

    /**
     * Registers the fragment as the bar's scroll monitor at index 0, but only when the bar exists
     * and the fragment implements IPageScrollMonitor.
     */
    public void setNavTabViewScrollMonitor(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setNavTabViewScrollMonitor.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
        } else if (this.mNavigationView != null) {
            if (fragment instanceof IPageScrollMonitor) {
                this.mNavigationView.setNavTabViewScrollMonitor(0, (IPageScrollMonitor)fragment);
            }
        }
    }

    /**
     * Only replaces mCurrentFragment. Unlike the private no-argument setCurrentFragment, it does
     * not update the cached interface fragments.
     */
    public void setCurrentFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCurrentFragment.(Landroid/support/v4/app/Fragment;)V", new Object[]{this, fragment});
        } else {
            this.mCurrentFragment = fragment;
        }
    }

    /**
     * Auto-show is turned on for every tab except send; on send it is left as it was.
     */
    private void handleAddressDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!this.mTabKey.equals("send")) {
                IdentifyAddressManager.getInstance().setAutoShowEnabled(true);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("handleAddressDialog.()V", new Object[]{this});
    }

    /**
     * Starts an H5 prefetch for the URL, then builds the webview fragment with the URL, the fill
     * action bar flag and from_tab set to true.
     */
    private Fragment newWebViewFragment(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("newWebViewFragment.(Ljava/lang/String;)Landroid/support/v4/app/Fragment;", new Object[]{this, str});
        }
        handleTabH5Prefetch(str);
        BaseUCWebViewFragment baseUCWebViewFragment = new BaseUCWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WVWebViewFragment.URL, str);
        bundle.putBoolean("is_need_fill_action_bar", true);
        bundle.putBoolean("from_tab", true);
        baseUCWebViewFragment.setArguments(bundle);
        return baseUCWebViewFragment;
    }

    /**
     * Prefetch runs only for a non-empty URL, and only while the tab_h5_prefetch_switch config
     * reads true, which is its default. The URL is wrapped in an Intent for the navigation
     * trigger. Any exception is swallowed, so a prefetch failure does not stop the tab from being
     * built.
     */
    private void handleTabH5Prefetch(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("handleTabH5Prefetch.(Ljava/lang/String;)V", new Object[]{this, str});
        } else if (!TextUtils.isEmpty(str) && "true".equals(OrangeConfigCacheHelper.getInstance().getConfig("cn_prefetch", "tab_h5_prefetch_switch", "true"))) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(str));
                TScheduleInitialize.getNavTrigger().trigger(intent);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * The pick_up_use_new config decides the kind of fragment. Empty or true fetches the fragment
     * from PickUpComponent and stores it in mPickUpFragment, which screenshot handling and
     * getCurrentPageName use to recognise the pickup page. Any other value builds a CNRNFragment
     * with the presenter's bundle and leaves mPickUpFragment unchanged.
     */
    private Fragment newPickupFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("newPickupFragment.()Landroid/support/v4/app/Fragment;", new Object[]{this});
        }
        String config = OrangeConfigCacheHelper.getInstance().getConfig("js_pickup_configuration", "pick_up_use_new", "true");
        if (TextUtils.isEmpty(config) || "true".equals(config)) {
            ComponentAction componentActionBuild = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("GetPickUpFragment").build();
            if (componentActionBuild != null) {
                this.mPickUpFragment = (Fragment) componentActionBuild.doAction().getDataItemWithNoKey();
            } else {
                ToastUtil.show(this, "PickUpComponent not found!");
            }
            // If the component returns nothing, mPickUpFragment falls back to the current
            // fragment, which switchFragment then uses as the target, and a toast reports it.
            if (this.mPickUpFragment == null) {
                this.mPickUpFragment = this.mCurrentFragment;
                ToastUtil.show((Context)this, "GetPickUpFragment action return null!");
            }
            return this.mPickUpFragment;
        }
        CNRNFragment cNRNFragment = new CNRNFragment();
        cNRNFragment.setIsTabLoading(true);
        cNRNFragment.setArguments(mPresenter.getTabPickupBundle());
        return cNRNFragment;
    }

    /**
     * Called after a configuration change. A retrieve fragment that is showing is removed and
     * added again in one transaction, which rebuilds its view. One that exists but is hidden is
     * flagged, so the next switch to retrieve creates a new one.
     */
    private void recreatePickupFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("recreatePickupFragment.()V", new Object[]{this});
            return;
        }
        Fragment fragmentFindFragmentByTag = getSupportFragmentManager().findFragmentByTag("retrieve");
        if (fragmentFindFragmentByTag != null && this.mCurrentFragment == fragmentFindFragmentByTag) {
            getSupportFragmentManager().beginTransaction().remove(fragmentFindFragmentByTag).add(R.id.above_tab_container, fragmentFindFragmentByTag, this.mTabKey).commitAllowingStateLoss();
        } else if (fragmentFindFragmentByTag != null) {
            this.mResetPickupFragment = true;
        }
    }

    /**
     * Same as recreatePickupFragment for the station tag, using mResetStationFragment.
     */
    private void recreateStationFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("recreateStationFragment.()V", new Object[]{this});
            return;
        }
        Fragment fragmentFindFragmentByTag = getSupportFragmentManager().findFragmentByTag("station");
        if (fragmentFindFragmentByTag != null && this.mCurrentFragment == fragmentFindFragmentByTag) {
            getSupportFragmentManager().beginTransaction().remove(fragmentFindFragmentByTag).add(R.id.above_tab_container, fragmentFindFragmentByTag, this.mTabKey).commitAllowingStateLoss();
        } else if (fragmentFindFragmentByTag != null) {
            this.mResetStationFragment = true;
        }
    }

    /**
     * The home tab content depends on a real login: the home fragment when logged in, a new login
     * fragment otherwise.
     */
    private Fragment getHomePageFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("getHomePageFragment.()Landroid/support/v4/app/Fragment;", new Object[]{this});
        }
        if (RuntimeUtils.isRealLogin()) {
            return obtainHomePageFragment();
        }
        return obtainLoginFragment();
    }

    /**
     * Returns the given fragment when it is non-null. Otherwise it returns a new
     * PackageListFragment built from the launch intent's extras, or a new bundle, with no_back set
     * to the string true.
     */
    private Fragment getAllPackageListFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("getAllPackageListFragment.(Landroid/support/v4/app/Fragment;)Landroid/support/v4/app/Fragment;", new Object[]{this, fragment});
        } else if (fragment != null) {
            return fragment;
        } else {
            PackageListFragment packageListFragment = new PackageListFragment();
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            extras.putString("no_back", "true");
            packageListFragment.setArguments(extras);
            return packageListFragment;
        }
    }

    /**
     * In elder mode, an existing ElderPersonalFragment is kept and any other fragment is replaced
     * by a new one. In normal mode, any non-null non-elder fragment is kept; otherwise the
     * fragment comes from PersonalComponent. Example: leaving elder mode with an
     * ElderPersonalFragment tagged personal_center builds a new component fragment. If the
     * component action cannot be built, the given fragment is returned, which is then null or an
     * elder fragment.
     */
    private Fragment obtainPersonalFragment(Fragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("obtainPersonalFragment.(Landroid/support/v4/app/Fragment;)Landroid/support/v4/app/Fragment;", new Object[]{this, fragment});
        }
        if (ElderOpenUtil.getInstance().isElderMode()) {
            if (fragment instanceof ElderPersonalFragment) {
                return fragment;
            }
            return ElderPersonalFragment.newInstance();
        }
        if (fragment != null && !(fragment instanceof ElderPersonalFragment)) {
            return fragment;
        }
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PersonalComponent").
                setActionName("GetPersonalFragment").addParam("sceneName", "chimera_184989").build();
        if (componentAction == null) {
            return fragment;
        }
        return (Fragment) componentAction.doAction().getDataItemWithNoKey();
    }

    /**
     * Searches the manager's fragments for an existing instance of the current mode's class first,
     * so switching back reuses it. Only when none exists is a new one created with the fill flag
     * and the status bar height. Whatever is returned is also registered as the bar's scroll
     * monitor.
     */
    private Fragment obtainHomePageFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("obtainHomePageFragment.()Landroid/support/v4/app/Fragment;", new Object[]{this});
        }
        if (ElderOpenUtil.getInstance().isElderMode()) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ElderHomePageFragment) {
                    setNavTabViewScrollMonitor(fragment);
                    return fragment;
                }
            }
            ElderHomePageFragment elderHomePageFragmentNewInstance = ElderHomePageFragment.newInstance(isNeedFillActionBar(),
                    mSystemBarTintManager.getConfig().getStatusBarHeight());
            setNavTabViewScrollMonitor(elderHomePageFragmentNewInstance);
            return elderHomePageFragmentNewInstance;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                setNavTabViewScrollMonitor(fragment);
                return fragment;
            }
        }
        HomePageFragment homePageFragmentNewInstance = HomePageFragment.newInstance(isNeedFillActionBar(),
                mSystemBarTintManager.getConfig().getStatusBarHeight());
        setNavTabViewScrollMonitor(homePageFragmentNewInstance);
        return homePageFragmentNewInstance;
    }

    /**
     * Builds a new login fragment on each call and registers it as the scroll monitor.
     */
    private Fragment obtainLoginFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Fragment) ipChange.ipc$dispatch("obtainLoginFragment.()Landroid/support/v4/app/Fragment;", new Object[]{this});
        }
        NewHomePageLoginFragment newHomePageLoginFragment = NewHomePageLoginFragment.newInstance();
        setNavTabViewScrollMonitor(newHomePageLoginFragment);
        return newHomePageLoginFragment;
    }

    /**
     * Results go to the current fragment only when the request code fits in the low 16 bits. The
     * support library marks requests started from fragments in the upper 16 bits and delivers
     * those itself. Example: 0x10005 >> 16 is 1, so it is not forwarded; 5 >> 16 is 0, so it is.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2), intent});
            return;
        }
        super.onActivityResult(i, i2, intent);
        Fragment fragment = this.mCurrentFragment;
        if (fragment != null && (i >> 16) == 0) {
            fragment.onActivityResult(i, i2, intent);
        }
    }

    /**
     * 设置顶部状态栏沉浸式
     */
    private void setTopBarImmersion() {
        // Uses the base class's system bar manager. homePageLoadComplate calls it once the
        // start-up page is visible.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setTopBarImmersion.()V", new Object[]{this});
        } else {
            mSystemBarTintManager.StatusBarLightMode(this);
        }
    }

    /**
     * Only extras with from set to entrust are considered. The URL comes from flutter_psuh_url
     * when that is non-empty, otherwise from url, and it must pass JumpUrlUtil.isValidUrl. URLs
     * that jumpToHomePage matches return false without routing; others are routed with all the
     * extras and return true.
     */
    private boolean startEntrustActivity(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("startEntrustActivity.(Landroid/content/Intent;)Z", new Object[]{this, intent})).booleanValue();
        } else if (intent == null || intent.getExtras() == null) {
            return false;
        } else {
            Bundle extras = intent.getExtras();
            if (!"entrust".equals(extras.getString("from"))) {
                return false;
            }
            // The key flutter_psuh_url is read exactly as spelled; when it is empty or absent, the
            // url extra is used.
            String string = !TextUtils.isEmpty(extras.getString("flutter_psuh_url")) ? extras.getString("flutter_psuh_url") : extras.getString("url");
            MilavanLog.i("agoo_tag", "url = " + string);
            if (!JumpUrlUtil.isValidUrl(string)) {
                return false;
            }
            MilavanLog.i("agoo_tag", "isValidUrl");
            // Home-tab URLs stop here, so nothing is routed and onCreate is still free to show
            // splash ads.
            if (jumpToHomePage(string)) {
                return false;
            }
            MilavanLog.i("agoo_tag", "start Router");
            Router.from(this).withExtras(extras).toUri(Uri.parse(string));
            return true;
        }
    }

    private boolean jumpToHomePage(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("jumpToHomePage.(Ljava/lang/String;)Z", new Object[]{this, str})).booleanValue();
        } else if (str == null) {
            return true;
        } else {
            String takeExpressRnUrl = "guoguo://go" + "/take_express_rn";
            String sendPackageUrl = "guoguo://go" + "/sendpackage";
            String stationHomePageUrl = "guoguo://go" + "/stationHome";
            String personalCenterPageUrl = "guoguo://go" + "/personal";
            if (str.startsWith("guoguo://go/home_page") || str.startsWith(takeExpressRnUrl) || str.startsWith(sendPackageUrl) || str.startsWith(stationHomePageUrl) || str.startsWith(personalCenterPageUrl)) {
                return true;
            }
            return false;
        }
    }

    /**
     * A new intent can route an entrust push or a shortcut; the activity then forces the home tab
     * and refreshes it. initTab is not run again, so the new intent's data does not choose a tab.
     */
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onNewIntent.(Landroid/content/Intent;)V", new Object[]{this, intent});
            return;
        }
        super.onNewIntent(intent);
        startEntrustActivity(intent);
        handleShortcuts(intent);
        handleRefreshAfterStartByNewIntent();
    }

    /**
     * If another tab is showing, it switches to homepage first. If the home tab then shows a
     * fragment that is not a HomePageFragment, such as the login or elder fragment, it stops
     * without refreshing.
     */
    private void handleRefreshAfterStartByNewIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("handleRefreshAfterStartByNewIntent.()V", new Object[]{this});
        } else if (this.mCurrentFragment != null) {
            if (!(this.mCurrentFragment instanceof HomePageFragment)) {
                this.mTabKey = "homepage";
                switchFragment();
                this.mNavigationView.setNavigationIndex(this.mTabKey);
                this.mNavigationView.updateSelectState();
                if (!(this.mCurrentFragment instanceof HomePageFragment)) {
                    return;
                }
            }
            ((HomePageFragment) this.mCurrentFragment).refreshGeneralData();
        }
    }

    /**
     * Key code 4 is the back key; other keys go to the base class. Back on a non-home tab that was
     * not opened directly from outside asks the bar to reset its tab and refreshes the cached
     * fragments. On the home tab, or on a tab reached directly from an outside link, it calls
     * exit. Back returns false without calling the base class.
     */
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, Integer.valueOf(i), keyEvent})).booleanValue();
        } else if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        } else {
            if (!this.mTabKey.equals("homepage") && !this.mOuterDirectToOtherTab) {
                resetTab();
                setCurrentFragment();
            } else {
                exit();
            }
            return false;
        }
    }

    /**
     * Checks each interface separately, since one fragment may implement several. A fragment that
     * implements none leaves all four caches unchanged.
     */
    private void setCurrentFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setCurrentFragment.()V", new Object[]{this});
            return;
        }
        if (this.mCurrentFragment == null) {
            return;
        }
        if (this.mCurrentFragment instanceof IBaseHybridInterface) {
            this.mBaseHybridFragment = (IBaseHybridInterface) this.mCurrentFragment;
        }
        if (this.mCurrentFragment instanceof IBaseWeexInterface) {
            this.mBaseWeexFragment = (IBaseWeexInterface) this.mCurrentFragment;
        }
        if (this.mCurrentFragment instanceof IBaseRNInterface) {
            this.mBaseRNFragment = (IBaseRNInterface) this.mCurrentFragment;
        }
        if (this.mCurrentFragment instanceof IBaseWebviewInterface) {
            this.mBaseWebviewFragment = (IBaseWebviewInterface) this.mCurrentFragment;
        }
    }

    /**
     * One dialog is created lazily and reused. A URL is loaded only when the dialog is not showing
     * and the URL is non-empty. The dismiss listener clears the field, so the next call creates a
     * new dialog.
     */
    public void showPoplayerInfoDialog(String str, PoplayerLoadResultListener poplayerLoadResultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showPoplayerInfoDialog.(Ljava/lang/String;Lcom/milavan/wireless/components/hybrid/hybridinterface/PoplayerLoadResultListener;)V", new Object[]{this, str, poplayerLoadResultListener});
            return;
        }
        if (this.mPoplayerInfoDialog == null) {
            this.mPoplayerInfoDialog = new PoplayerInfoDialog(this, R.style.startup_banner_dialog);
        }
        if (!this.mPoplayerInfoDialog.isShowing() && !TextUtils.isEmpty(str)) {
            this.mPoplayerInfoDialog.loadUrl(str, true, poplayerLoadResultListener);
            MilavanLog.i("layerTroubleShoot", "mPoplayerInfoDialog setData");
            this.mPoplayerInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public transient volatile IpChange $ipChange;

                @Override
                // android.content.DialogInterface.OnDismissListener
                public void onDismiss(DialogInterface dialogInterface) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        ipChange2.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialogInterface});
                    } else {
                        mPoplayerInfoDialog = null;
                    }
                }
            });
        }
    }

    /**
     * Dismisses the dialog only when one exists and is showing; the dismiss listener set in
     * showPoplayerInfoDialog then clears the field.
     */
    public void hidePoplayerInfoDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hidePoplayerInfoDialog.()V", new Object[]{this});
            return;
        }
        PoplayerInfoDialog poplayerInfoDialog = this.mPoplayerInfoDialog;
        if (poplayerInfoDialog != null && poplayerInfoDialog.isShowing()) {
            this.mPoplayerInfoDialog.dismiss();
        }
    }

    /**
     * The first back press sets isExit, shows a hint and posts the reset 2000 ms later. A second
     * press while isExit is true reports the event and moves the task to the back, which leaves
     * the activity alive. Example: presses at 0 and 1.5 s leave the app, while presses at 0 and
     * 2.5 s only show the hint twice.
     */
    private void exit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("exit.()V", new Object[]{this});
        } else if (!isExit.booleanValue()) {
            isExit = true;
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.press_back_quit_hint, getResources().getString(R.string.cn_app_name)), 0);
            this.mExitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                MilavanStatistics.ctrlClick("Page_CNHome", "leave_app_with_backbtn");
                moveTaskToBack(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases what onCreate and start-up registered: the screenshot listener, the start-up
     * receiver if it is still set, the new-version flag set by showUpdateDialog, EventBus and the
     * so-loader events. The presenter is released after the base class has been destroyed.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        unRegisterCaptureEvent();
        if (this.mCalculateReceiver != null) {
            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(this.mCalculateReceiver);
        }
        SharedPreUtils.getInstance().cleanNewVersion();
        EventBus.getDefault().unregister(this);
        SoLoaderEventManager.getInstance().unregister();
        super.onDestroy();
        HomepageActivityPresenter HomepageActivityPresenter = this.mPresenter;
        if (HomepageActivityPresenter != null) {
            HomepageActivityPresenter.releaseResources();
        }
    }

    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BasePresenter) ipChange.ipc$dispatch("getPresenter.()Lcom/milavan/wireless/mvp/presenter/base/BasePresenter;", new Object[]{this});
        }
        return this.mPresenter;
    }

    /**
     * Shows the update popup in forced or optional mode, as the config says. The new-version flag
     * is stored only after the popup shows without throwing; any exception is printed and ignored.
     */
    public void showUpdateDialog(UpdateConfig updateConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showUpdateDialog.(Lcom/milavan/wireless/components/update/UpdateConfig;)V", new Object[]{this, updateConfig});
            return;
        }
        try {
            new UpdateInfoPopupWindow(this, updateConfig).show(updateConfig.forceUpdate);
            SharedPreUtils.getInstance().setHasNewVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the number badge for the event's tab key.
     */
    public void onEventMainThread(NavigationBarRedDotChangeEvent navigationBarRedDotChangeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/commonlibrary/navigation/entity/NavigationBarRedDotChangeEvent;)V", new Object[]{this, navigationBarRedDotChangeEvent});
        } else {
            this.mNavigationView.setMessageCount(navigationBarRedDotChangeEvent.tabKey, navigationBarRedDotChangeEvent.number);
        }
    }

    /**
     * Shows or hides the tip red point for the event's tab key.
     */
    public void onEventMainThread(NavigationBarTipRedPointEvent navigationBarTipRedPointEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/commonlibrary/navigation/entity/NavigationBarTipRedPointEvent;)V", new Object[]{this, navigationBarTipRedPointEvent});
        } else {
            this.mNavigationView.setTipRedPoint(navigationBarTipRedPointEvent.tabKey, navigationBarTipRedPointEvent.show);
        }
    }

    /**
     * Only while the bar is attached, it rebuilds the tabs, sets mTabKey to homepage and registers
     * the homepage-tagged fragment as the scroll monitor. The preload check then runs whether or
     * not the bar is attached.
     */
    public void onEventMainThread(VersionChangeEvent versionChangeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/VersionChangeEvent;)V", new Object[]{this, versionChangeEvent});
            return;
        }
        NavigationView navigationView = this.mNavigationView;
        if (navigationView != null && navigationView.isAttachedToWindow()) {
            this.mNavigationView.refreshNavigations();
            this.mTabKey = "homepage";
            Fragment fragmentFindFragmentByTag = getSupportFragmentManager().findFragmentByTag(this.mTabKey);
            if (fragmentFindFragmentByTag != null) {
                this.mNavigationView.setNavTabViewScrollMonitor(0, (IPageScrollMonitor)fragmentFindFragmentByTag);
            }
        }
        zCacheForXiNiao();
    }

    /**
     * Runs the preload at most once per process. A stored zcache_preload_flag only marks hasInit.
     * The HOMETOWN edition marks hasInit and runs the preload as a Coordinator task, storing the
     * flag after success. Any other edition leaves hasInit false, so later calls from onResume or
     * from a version change check again.
     */
    private void zCacheForXiNiao() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!hasInit) {
                if (SharedPreUtils.getInstance().getBooleanStorage("zcache_preload_flag", false)) {
                    hasInit = true;
                    return;
                }
                if (TextUtils.equals(SharedPreUtils.getInstance().getCurrentEditionVersion(), "HOMETOWN")) {
                    hasInit = true;
                    Coordinator.getInstance().postTask(new Runnable() {
                        public transient volatile IpChange $ipChange;

                        @Override
                        // java.lang.Runnable
                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null && (ipChange instanceof IpChange)) {
                                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                return;
                            }
                            // Any Throwable from the preload is logged. The flag is then not
                            // stored, but hasInit is already true, so this process does not try
                            // again.
                            try {
                                MilavanLog.e(HomePageActivity.this.TAG, "start zCacheForXiNiao");
                                ZCacheManager.instance().installPreload("preload_packageapp.zip");
                                SharedPreUtils.getInstance().saveStorage("zcache_preload_flag", true);
                            } catch (Throwable th) {
                                MilavanLog.e(HomePageActivity.this.TAG, "zCacheForXiNiao err=" + th.getMessage());
                            }
                        }
                    });
                }
            }
        } else {
            ipChange.ipc$dispatch("zCacheForXiNiao.()V", new Object[]{this});
        }
    }

    /**
     * When the elder-mode guide should show, the elder mode is first fetched from the server, and
     * the login handling waits for that request's onFinish. Otherwise the login handling runs at
     * once.
     */
    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/LoginSuccessEvent;)V", new Object[]{this, loginSuccessEvent});
        } else if (ElderOpenUtil.getInstance().shouldShowGuide()) {
            MilavanLog.d("ElderOpenUtil", "elder_mode LoginSuccessEvent request ");
            ElderOpenUtil.getInstance().fetchElderModeFromServer(new ElderOpenUtil.ElderModeRequestCallBack() {
                public transient volatile IpChange $ipChange;

                @Override
                // com.milavan.commonlibrary.utils.ElderOpenUtil.ElderModeRequestCallBack
                public void onFinish() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("onFinish.()V", new Object[]{this});
                    } else {
                        realLoginSuccess();
                    }
                }
            }, 1000);
        } else {
            realLoginSuccess();
        }
    }

    /**
     * Refreshes the bar without a click and updates the home UI config. On the homepage tab, it
     * takes the last HomePageFragment among the manager's fragments, or gets one from
     * getHomePageFragment, and switches to it so the login fragment is replaced. Every webview
     * fragment held by the manager, not only the cached one, is then told that login succeeded.
     */
    private void realLoginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("realLoginSuccess.()V", new Object[]{this});
            return;
        }
        NavigationView navigationView = this.mNavigationView;
        if (navigationView != null && navigationView.isAttachedToWindow()) {
            this.mNavigationView.refreshNavigationsNoClick();
        }
        HomePageUIConfig.getInstance().update();
        if ("homepage".equals(this.mTabKey)) {
            Fragment homePageFragment = null;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HomePageFragment) {
                    homePageFragment = fragment;
                }
            }
            if (homePageFragment == null) {
                homePageFragment = getHomePageFragment();
            }
            switchFragment(homePageFragment);
        }
        for (Fragment fragment2 : getSupportFragmentManager().getFragments()) {
            if (fragment2 instanceof IBaseWebviewInterface) {
                ((IBaseWebviewInterface) fragment2).loginSuccess();
            }
        }
    }

    /**
     * Updates the home UI config, rebuilds the bar and sends the widget clear broadcast; a
     * broadcast failure is printed and ignored. This handler does not switch the shown fragment.
     */
    public void onEventMainThread(LogoutEvent logoutEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/LogoutEvent;)V", new Object[]{this, logoutEvent});
            return;
        }
        HomePageUIConfig.getInstance().update();
        resetHomePage();
        try {
            WidgetBroadcastUtil.Companion.sendClearTagBroadcast(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On an elder mode change, does the same config update and bar rebuild as logout, without the
     * widget broadcast.
     */
    public void onEventMainThread(ElderModeEvent elderModeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/ElderModeEvent;)V", new Object[]{this, elderModeEvent});
            return;
        }
        HomePageUIConfig.getInstance().update();
        resetHomePage();
    }

    /**
     * Stores whether retrieve tab taps go to JS; preOnClick reads this flag.
     */
    public void onEventMainThread(PickUpTabClickShouldSendToJSEvent pickUpTabClickShouldSendToJSEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/packagelist/event/PickUpTabClickShouldSendToJSEvent;)V", new Object[]{this, pickUpTabClickShouldSendToJSEvent});
        } else {
            this.shouldInterPickClick = pickUpTabClickShouldSendToJSEvent.shouldSendToJS;
        }
    }

    /**
     * Passes the template change only to a HomePageFragment that is current, added and visible;
     * otherwise the event is dropped.
     */
    public void onEventMainThread(DxTemplateNotifyEvent dxTemplateNotifyEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/packagelist/event/DxTemplateNotifyEvent;)V", new Object[]{this, dxTemplateNotifyEvent});
            return;
        }
        if (this.mCurrentFragment != null && (this.mCurrentFragment instanceof HomePageFragment)) {
            HomePageFragment homePageFragment = (HomePageFragment) this.mCurrentFragment;
            if (homePageFragment.isAdded() && homePageFragment.isVisible()) {
                homePageFragment.notifyDateChange();
            }
        }
    }

    /**
     * Same rule as the template event, applied to home UI changes.
     */
    public void onEventMainThread(HomePageUIEvent homePageUIEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/milavan/wireless/components/event/HomePageUIEvent;)V", new Object[]{this, homePageUIEvent});
            return;
        }
        if (this.mCurrentFragment != null && (this.mCurrentFragment instanceof HomePageFragment)) {
            HomePageFragment homePageFragment = (HomePageFragment) this.mCurrentFragment;
            if (homePageFragment.isAdded() && homePageFragment.isVisible()) {
                homePageFragment.onHomePageUIChange();
            }
        }
    }

    /**
     * Rebuilds the bar only while it is attached to a window.
     */
    public void resetHomePage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resetHomePage.()V", new Object[]{this});
            return;
        }
        NavigationView navigationView = this.mNavigationView;
        if (navigationView != null && navigationView.isAttachedToWindow()) {
            this.mNavigationView.refreshNavigations();
        }
    }

    /**
     * Resets the bar's tab only while it is attached; the back key uses this.
     */
    private void resetTab() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("resetTab.()V", new Object[]{this});
            return;
        }
        NavigationView navigationView = this.mNavigationView;
        if (navigationView != null && navigationView.isAttachedToWindow()) {
            this.mNavigationView.resetTab();
        }
    }

    /**
     * Tells DinamicX the window changed and broadcasts the change to subscribers. It then rebuilds
     * or flags the pickup and station fragments.
     */
    public void onConfigurationChanged(Configuration configuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, configuration});
            return;
        }
        super.onConfigurationChanged(configuration);
        DinamicXEngine.processWindowChanged(false);
        EventBus.getDefault().post(new ConfigurationChangedEvent());
        recreatePickupFragment();
        recreateStationFragment();
    }

    /**
     * The interface methods from here down to setPullDownRefresh forward to the fragment that
     * setCurrentFragment cached for that interface. They do nothing, or return null, when none has
     * been cached. This first group uses the hybrid cache.
     */
    public String getSpmCnt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getSpmCnt.()Ljava/lang/String;", new Object[]{this});
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            return IBaseHybridInterface.getSpmCnt();
        }
        return null;
    }

    public void setSpmCnt(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setSpmCnt.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setSpmCnt(str, str2);
        }
    }

    public void setComeBackHandlerCallback(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setComeBackHandlerCallback.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setComeBackHandlerCallback(str);
        }
    }

    public void setComeBackHandlerId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setComeBackHandlerId.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setComeBackHandlerId(str);
        }
    }

    public void setComeBackHandler(boolean z, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setComeBackHandler.(ZLjava/lang/String;)V", new Object[]{this, Boolean.valueOf(z), str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setComeBackHandler(z, str);
        }
    }

    public void setNativeGoBackCatcher(boolean z, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setNativeGoBackCatcher.(ZLjava/lang/String;)V", new Object[]{this, Boolean.valueOf(z), str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setNativeGoBackCatcher(z, str);
        }
    }

    public void setNativeGoBackCatcherId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setNativeGoBackCatcherId.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setNativeGoBackCatcherId(str);
        }
    }

    public void setNativeGoBackCatcherCallback(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setNativeGoBackCatcherCallback.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setNativeGoBackCatcherCallback(str);
        }
    }

    public void setAliasName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAliasName.(Ljava/lang/String;)V", new Object[]{this, str});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.setAliasName(str);
        }
    }

    public void measureEndRender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("measureEndRender.()V", new Object[]{this});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.measureEndRender();
        }
    }

    public void hideLeftButton() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hideLeftButton.()V", new Object[]{this});
            return;
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;
        if (IBaseHybridInterface != null) {
            IBaseHybridInterface.hideLeftButton();
        }
    }

    public String getPageInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getPageInput.()Ljava/lang/String;", new Object[]{this});
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            return IBaseHybridInterface.getPageInput();
        }
        return null;
    }

    public String getCurrentUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getCurrentUrl.()Ljava/lang/String;", new Object[]{this});
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            return IBaseHybridInterface.getCurrentUrl();
        }
        return null;
    }

    public View getBrowserContentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("getBrowserContentView.()Landroid/view/View;", new Object[]{this});
        }
        IBaseHybridInterface IBaseHybridInterface = this.mBaseHybridFragment;

        if (IBaseHybridInterface != null) {
            return IBaseHybridInterface.getBrowserContentView();
        }
        return null;
    }

    /**
     * Prefers the cached weex fragment's top bar, then the RN one, and otherwise returns null.
     */
    public CNWXTopBar getTopBar() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CNWXTopBar) ipChange.ipc$dispatch("getTopBar.()Lcom/milavan/android/cnweexsdk/weex/view/CNWXTopBar;", new Object[]{this});
        } else if (this.mBaseWeexFragment != null) {
            return this.mBaseWeexFragment.getTopBar();
        } else {
            if (this.mBaseRNFragment != null) {
                return this.mBaseRNFragment.getTopBar();
            }
            return null;
        }
    }

    /**
     * Uses the RN cache.
     */
    public void registerWillDisappearCatcher(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("registerWillDisappearCatcher.(Z)V", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        IBaseRNInterface IBaseRNInterface = this.mBaseRNFragment;

        if (IBaseRNInterface != null) {
            IBaseRNInterface.registerWillDisappearCatcher(z);
        }
    }

    /**
     * From here on the webview cache is used. This method forwards only to the cached fragment,
     * whereas realLoginSuccess notifies every webview fragment.
     */
    public void loginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("loginSuccess.()V", new Object[]{this});
            return;
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.loginSuccess();
        }
    }

    /**
     * Has no IpChange check. On the home fragment, it scrolls to the first anchor whose id equals
     * moduleId and stops; no match does nothing. When another fragment is current and retry is
     * true, it posts one more attempt to the decor view with retry false, so it retries at most
     * once.
     */
    public void retryToScrollHomeModule(final String moduleId, final String moduleName, boolean retry) {
        if (this.mCurrentFragment instanceof HomePageFragment) {
            for (com.milavan.wireless.newpackagelist.entity.PackageAnchorItem.ANCHOR_ENUM anchor
                    : com.milavan.wireless.newpackagelist.entity.PackageAnchorItem.ANCHOR_ENUM.values()) {
                if (TextUtils.equals(anchor.anchorId, moduleId)) {
                    ((HomePageFragment) this.mCurrentFragment).scrollToPackageListAnchor(anchor);
                    return;
                }
            }
        } else if (retry) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    retryToScrollHomeModule(moduleId, moduleName, false);
                }
            });
        }
    }

    /**
     * Has no IpChange check; forwards to the cached webview fragment.
     */
    public void addShoppingCartSuccess() {
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.addShoppingCartSuccess();
        }
    }

    public void loginFailure() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("loginFailure.()V", new Object[]{this});
            return;
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.loginFailure();
        }
    }

    public void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("showDialog.()V", new Object[]{this});
            return;
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.showDialog();
        }
    }

    public void hideDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("hideDialog.()V", new Object[]{this});
            return;
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.hideDialog();
        }
    }

    public void loadErrorView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("loadErrorView.()V", new Object[]{this});
            return;
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.loadErrorView();
        }
    }

    public TitleBarView getTitleBarView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TitleBarView) ipChange.ipc$dispatch("getTitleBarView.()Lcom/milavan/wireless/uikit/view/component/TitleBarView;", new Object[]{this});
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;

        if (IBaseWebviewInterface != null) {
            return IBaseWebviewInterface.getTitleBarView();
        }
        return null;
    }

    public void setPullDownRefresh(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setPullDownRefresh.(Z)V", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        IBaseWebviewInterface IBaseWebviewInterface = this.mBaseWebviewFragment;
        if (IBaseWebviewInterface != null) {
            IBaseWebviewInterface.setPullDownRefresh(z);
        }
    }

    /**
     * 注销截取截屏事件
     */
    private void unRegisterCaptureEvent() {
        // Removes this activity as the screenshot listener; onDestroy calls this.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("unRegisterCaptureEvent.()V", new Object[]{this});
        } else {
            ScreenCaptureListenUtil.getInstance().unRegisterCaptureEvent(this);
        }
    }

    /**
     * 深度截图拾取
     * 截屏回调
     */
    public void onScreenCaptured() {
        // Finds the top activity through GuoguoActivityManager and ActivityUtil.isTopActivity.
        // When it is this class, a screenshot event is logged for the homepage or retrieve tab and
        // the package request follows. For the two other named activities, only a statistic is
        // sent.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScreenCaptured.()V", new Object[]{this});
            return;
        }
        Activity currentActivity = GuoguoActivityManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (ActivityUtil.isTopActivity(getClass().getName(), currentActivity.getClass().getSimpleName())) {
            if ("homepage".equals(this.mTabKey)) {
                MilavanStatistics.ctrlShow("Page_CNHome", "screen_shot_event");
            } else if ("retrieve".equals(this.mTabKey)) {
                MilavanStatistics.ctrlShow("Page_CNpickpackage", "screen_shot_event");
            }
            requestPackageForScreenShot();
        } else if (ActivityUtil.isTopActivity("com.milavan.wireless/com.taobao.milavan.logistic.ui.view.LogisticDetailActivity", currentActivity.getClass().getSimpleName())) {
            MilavanStatistics.ctrlShow("Page_LogisticDetail", "screen_shot_event");
        } else if (ActivityUtil.isTopActivity("com.milavan.wireless/.pickup.view.activity.PickUpActivity", currentActivity.getClass().getSimpleName())) {
            MilavanStatistics.ctrlShow("Page_LogisticDetail", "full_screen_shot_event");
        }
    }

    /**
     * Picks one of three paths by the current fragment. For home, it sets Page_CNHome as the
     * pickup component's page name and then lets the home presenter handle the screenshot,
     * skipping both when that presenter is null. The stored pickup fragment is passed to the
     * component's OnScreenCaptured action, and any other fragment sets an empty page name. A
     * missing component only shows a toast in debug builds.
     */
    private void requestPackageForScreenShot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("requestPackageForScreenShot.()V", new Object[]{this});
        } else if (this.mCurrentFragment != null) {
            ComponentAction.Builder actionName = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("CampusReplaceTakeSetPageName");
            if (this.mCurrentFragment instanceof HomePageFragment) {
                HomePageFragmentPresenter homePageFragmentPresenter = (HomePageFragmentPresenter) ((HomePageFragment) this.mCurrentFragment).getPresenter();
                if (homePageFragmentPresenter != null) {
                    actionName.addParam("pageName", "Page_CNHome");
                    ComponentAction componentActionBuild = actionName.build();
                    if (componentActionBuild != null) {
                        componentActionBuild.doAction();
                    } else if (AppUtils.isDebugMode()) {
                        ToastUtil.show(MilavanApplication.getInstance(), "PickUpComponent is null");
                    }
                    homePageFragmentPresenter.notifyScreenShot();
                }
            } else if (this.mCurrentFragment.equals(this.mPickUpFragment)) {
                ComponentAction componentActionBuild2 = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("OnScreenCaptured").addParam("Fragment", this.mCurrentFragment).build();
                if (componentActionBuild2 != null) {
                    componentActionBuild2.doAction();
                } else if (AppUtils.isDebugMode()) {
                    ToastUtil.show(MilavanApplication.getInstance(), "PickUpComponent is null");
                }
            } else {
                actionName.addParam("pageName", "");
                ComponentAction componentActionBuild3 = actionName.build();
                if (componentActionBuild3 != null) {
                    componentActionBuild3.doAction();
                } else if (AppUtils.isDebugMode()) {
                    ToastUtil.show(MilavanApplication.getInstance(), "PickUpComponent is null");
                }
            }
        }
    }

    /**
     * Returns HOME_PAGE for the home fragment, PICKUP_PAGE when the current fragment equals the
     * stored pickup fragment, and null otherwise. It calls equals on mCurrentFragment, so a
     * fragment must already be shown.
     */
    public String getCurrentPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getCurrentPageName.()Ljava/lang/String;", new Object[]{this});
        } else if (this.mCurrentFragment instanceof HomePageFragment) {
            return "HOME_PAGE";
        } else {
            if (this.mCurrentFragment.equals(this.mPickUpFragment)) {
                return "PICKUP_PAGE";
            }
            return null;
        }
    }

    /**
     * Actions are refused while the home or elder home fragment shows its action-bar float mask;
     * any other fragment accepts them.
     */
    public boolean canHandleAction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("canHandleAction.()Z", new Object[]{this})).booleanValue();
        } else if (this.mCurrentFragment instanceof HomePageFragment) {
            return !((HomePageFragment) this.mCurrentFragment).isHomeActionBarFloatMaskViewVisible();
        } else if (this.mCurrentFragment instanceof ElderHomePageFragment) {
            return !((ElderHomePageFragment) this.mCurrentFragment).isHomeActionBarFloatMaskViewVisible();
        } else {
            return true;
        }
    }

    /**
     * Uses onEvent, which greenrobot EventBus delivers on the posting thread, unlike the
     * onEventMainThread handlers. It re-posts a home-specific foreground event only while a home
     * or elder home fragment is current.
     */
    public void onEvent(SwitchToForegroundEvent switchToForegroundEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onEvent.(Lcom/milavan/wireless/components/event/SwitchToForegroundEvent;)V", new Object[]{this, switchToForegroundEvent});
        } else if (this.mCurrentFragment != null && ((this.mCurrentFragment instanceof HomePageFragment) || (this.mCurrentFragment instanceof ElderHomePageFragment))) {
            EventBus.getDefault().post(new HomeSwitchToForegroundEvent());
        }
    }

    /**
     * Static and holding only a weak reference, so the delayed exit message does not keep the
     * activity reachable. If the activity has been collected, the message is ignored and the
     * static isExit stays true.
     */
    public static class ExitHandler extends Handler {

        public static transient volatile IpChange $ipChange;

        private final WeakReference<HomePageActivity> mActivity;

        private ExitHandler(HomePageActivity homePageActivity) {
            this.mActivity = new WeakReference<>(homePageActivity);
        }

        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
            } else if (this.mActivity.get() != null) {
                HomePageActivity.isExit = false;
            }
        }
    }


    /**
     * Deferred until the start-up receiver sees this page visible. At that point the status bar is
     * set to light mode and screenshot listening begins.
     */
    private void homePageLoadComplate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("homePageLoadComplate.()V", new Object[]{this});
        } else {
            setTopBarImmersion();
            registerScreenCaptureEvent();
        }
    }

    /**
     * Records the class name and the start time, then listens on the local broadcast action
     * ACTIVITY_FRAGMENT_VISIBLE_ACTION. The first broadcast with status 1 and a page_name equal to
     * this class name logs the elapsed time. It then submits the launch-complete work to the
     * Coordinator and unregisters the receiver, so the report is sent once. Example: registered at
     * 10000 ms and matched at 11500 ms, it logs 1500.
     */
    private void startCalculate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("startCalculate.()V", new Object[]{this});
            return;
        }
        final String name = getClass().getName();
        final long jElapsedRealtime = SystemClock.elapsedRealtime();
        this.mCalculateReceiver = new BroadcastReceiver() {

            public transient volatile IpChange $ipChange;


            public void onReceive(Context context, Intent intent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                    return;
                }
                if (intent != null) {
                    String stringExtra = intent.getStringExtra("page_name");
                    intent.getStringExtra("type");

                    if (intent.getIntExtra("status", 0) == 1 && TextUtils.equals(name, stringExtra)) {
                        MilavanLog.i("INIT_SCHEDULER_HOMEPAGE", name + " page finish in " + (SystemClock.elapsedRealtime() - jElapsedRealtime));
                        Coordinator.getInstance().submitRunnable(new Runnable() {

                            @Override
                            public void run() {
                                // Skipped when no fragment is shown. Otherwise it finishes the
                                // deferred setup and reports which fragment was showing and, for a
                                // HomePageFragment, whether its package list has packages.
                                if (mCurrentFragment == null) {
                                    return;
                                }
                                homePageLoadComplate();
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("stayPageWhenComplate", mCurrentFragment.getClass().getSimpleName());
                                if (mCurrentFragment instanceof HomePageFragment) {
                                    map.put("havePackage", ((HomePageFragment) mCurrentFragment).currentPackageListHavePackage());
                                } else {
                                    map.put("havePackage", Boolean.valueOf(false));
                                }
                                CNApmRegister.reportLaunchCompleted(map);
                            }
                        });
                        if (mCalculateReceiver != null) {
                            LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).unregisterReceiver(mCalculateReceiver);
                        }
                    }
                }
            }
        };
        // Registered with the application context's LocalBroadcastManager, the same instance that
        // onReceive and onDestroy use to unregister.
        LocalBroadcastManager.getInstance(MilavanApplication.getInstance()).registerReceiver(this.mCalculateReceiver, new IntentFilter("ACTIVITY_FRAGMENT_VISIBLE_ACTION"));
    }
}
