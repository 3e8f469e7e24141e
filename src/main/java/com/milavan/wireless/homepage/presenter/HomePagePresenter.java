/*
 * Drives the home screen by linking injected view interfaces to a PackageListJsManager and to
 * AdEngine ad requests. The views are passed in through setters. initJsManager must then run,
 * because it hands the current views to a new manager, and most data methods use jsManager without
 * a null check. Ad flows cover the start-up banner (pit 52), the pop layer (pit 204), the
 * red-packet ball (pit 2117) and scene queries with location. EventBus handlers react to login,
 * logout, refresh, edition, message-box, import and loading events. Shared state includes the
 * homePageVisible flag, which gates banner display, and several one-shot flags (snapshotPending,
 * initialRefreshDone, startUpBannerScheduled, isFirstLaunch) that are set once and never reset.
 */
package com.milavan.wireless.homepage.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisement.ui.widget.BottomRewardView;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.clipboard.ClipboardChangedEvent;
import com.milavan.wireless.components.clipboard.ReportIdentifyHandler;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.event.BallStateEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.components.event.NotifyEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.event.EditionChangeEvent;
import com.milavan.wireless.components.event.LoadingEvent;
import com.milavan.wireless.components.event.PullRefreshCompleteEvent;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.components.hybrid.hybridinterface.IPopupWindowInterface;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEventWithArg;
import com.milavan.wireless.graymode.GrayModeFlags;
import com.milavan.wireless.homepage.actions.DXOpenUrlEvent;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.entity.HomePagePopLayerBean;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.manager.CNHomeAlertManager;
import com.milavan.wireless.homepage.manager.PositiveEvaluationGuideManager;
import com.milavan.wireless.homepage.util.AuthGuideHelper.AuthResultEvent;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.activity.RefreshFeedsListener;
import com.milavan.wireless.homepage.view.manager.floatview.NewHomeFloatingBallManager;
import com.milavan.wireless.homepage.view.secondfloor.SecondFloorManager;
import com.milavan.wireless.homepage.view.util.EditionIds;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.identity_code.service.IdentityCodeService;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mtop.impl.GuoguoVersionGetApi;
import com.milavan.wireless.mvp.model.ImportInfoItem;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.packagelist.SceneParams;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.packagelist.dxcard.GGCardEventImpl;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.TaskInfoDTO;
import com.milavan.wireless.newpackagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.event.CloseTopTaskEvent;
import com.milavan.wireless.packagelist.event.PackageListReInitializedEvent;
import com.milavan.wireless.packagelist.event.PickTabClickEvent;
import com.milavan.wireless.packagelist.event.ReInitPackageListEvent;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.presentation.IHomePackageListPresent;
import com.milavan.wireless.packagelist.presentation.IHomepageHeaderPresenter;
import com.milavan.wireless.packagelist.preLoad.PackageListSnapshotCache;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.station.StationPrivacyHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.LottieSwitchHelper;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.shortcutbadge.ab.ShortcutBadgeAb;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AdFloatingBallRegistry;
import unnamed.BadgeManager;
import unnamed.ImportFinishedEvent;
import unnamed.StatisticsTracker;

/**
 * 首页逻辑处理类
 *
 */
public class HomePagePresenter extends BasePresenter implements IHomePackageListPresent, IHomepageHeaderPresenter {
    private final String TAG = HomePagePresenter.class.getSimpleName();
    private final Context mContext;
    private IHomePageView mHomePageView;
    private IPackageListView     mPackageListView;
    private IHomeTaskView        mHomeTaskView;
    private PackageListJsManager jsManager;
    private BottomRewardView bottomRewardView;
    /**
     * Position of the recommend header in the feed, set through setRecommendIndex. A value of -1
     * or 0 turns off showBottomReward entirely.
     */
    private int recommendIndex;
    /**
     * Offset read once at construction from the "home" config, with default "5". showBottomReward
     * parses it with Integer.valueOf on every call, so a non-numeric value throws
     * NumberFormatException there.
     */
    private final String                 recommendRewardPosition = OrangeConfigManager.getInstance().getConfig("home", "recommend_reward_position", "5");
    private final SharedPreUtils         mSharedPreUtils         = SharedPreUtils.getInstance();
    private RefreshFeedsListener         refreshFeedsListener;
    /**
     * True until the first updateShortcutBadge call reports it in tracking, then false for the
     * rest of this presenter's life.
     */
    private boolean isFirstLaunch = true;

    /**
     * Tears down the JS manager, the shared snapshot cache singleton and the version query object.
     * The manager and the query are null-checked because they exist only after initJsManager and
     * fetchAppVersion.
     */
    public void releaseResources() {
        if (jsManager != null) {
            jsManager.destroy();
        }
        PackageListSnapshotCache.getInstance().destroy();
        if (appVersionQuery != null) {
            appVersionQuery.onDestroy();
        }
    }

    public void destroy() {
        // Asks AdEngine to prefetch a fixed list of nine pit ids rather than releasing anything
        // this presenter holds. Teardown of held objects is done in releaseResources.
        AdEngine.getInstance().prefetchPitIds(new long[]{50L, 51L, 52L, 53L, 82L, 83L, 84L, 93L, 125L});
    }

    @Override
    public void loginSuccess() {
        // The view is told about the login before the identity code is fetched. The LogoutEvent
        // handler mirrors this by clearing the identity info.
        mHomePageView.onLoginStatusChanged(true);
        refreshIdentityCodeInfo();
    }

    private void refreshIdentityCodeInfo() {
        IdentityCodeService.Companion.getInstance().fetchIdentityCode();
    }

    /**
     * EventBus runs onEvent handlers on the posting thread, so this view call runs on whichever
     * thread posted the logout.
     */
    public void onEvent(LogoutEvent event) {
        mHomePageView.onLoginStatusChanged(false);
        releaseIdentityCode();
    }

    /**
     * Forwards the pick tab click to the JS side as "pickupService"/"pickTabClick" with no
     * arguments. It does nothing before initJsManager.
     */
    public void onEvent(PickTabClickEvent event) {
        if (event != null && jsManager != null) {
            jsManager.invokeJs("pickupService", "pickTabClick", null, null);
        }
    }

    private void releaseIdentityCode() {
        IdentityCodeService.Companion.getInstance().clearIdentityInfo();
    }

    public void onEvent(PullRefreshCompleteEvent event) {
        mHomePageView.onPullRefreshComplete();
    }

    public void onEvent(CloseTopTaskEvent event) {
        // The top task is closed only when the last addLocationPermissionTask call appended the
        // location task. The flag is cleared first, so a repeated event does nothing.
        if (needsLocationPermissionTask) {
            needsLocationPermissionTask = false;
            mHomeTaskView.closeTopTaskSource();
        }
    }

    /**
     * Destroys any previous manager and builds a new one from the current v900 flag. The four
     * views must already be set, because they are copied into the manager here and later setter
     * calls don't reach it.
     */
    public void initJsManager() {
        if (null != jsManager) {
            jsManager.destroy();
        }

        Map<String, Object> options = new HashMap<>();

        options.put("type", "home");
        options.put("isDebug", AppUtils.isDebugMode);
        options.put("page", "HomePage");

        // setV900Enabled must be called before this for the flag to take effect, since the field
        // defaults to false.
        boolean v900 = getV900Enabled();
        String pageVersion = getPageVersion(v900);
        jsManager = new PackageListJsManager(mContext, options, v900, pageVersion);
        jsManager.setJsBridgeContext(mContext);
        this.jsManager.setPackageListView(mPackageListView);
        this.jsManager.setHomeTaskView(mHomeTaskView);
        this.jsManager.setActionBarView(mActionBarView);
        this.jsManager.setHomePageView(mHomePageView);
    }

    /**
     * isFy25V2 is checked before isFy25, so a device reporting both gets "fy25_v2". A false flag
     * always gives "old", whatever the device reports.
     */
    private static String getPageVersion(boolean isV900) {
        if (isV900) {
            return DeviceUtils.INSTANCE.isFy25V2() ? "fy25_v2" : (DeviceUtils.INSTANCE.isFy25() ? "fy25" : "v9");
        } else {
            return "old";
        }
    }

    public void loadPackageList() {
        MilavanLog.i("INIT_SCHEDULER_loadPackageList", "首页开始主动要包裹列表的数据");
        // There is no null check here, so initJsManager must already have run.
        jsManager.getPackageListSource("1", null, null, null);
    }

    /**
     * One-shot guard for loadPackageListSnapshot. It is true until the first call and is never set
     * back.
     */
    private boolean snapshotPending = true;

    public boolean getV900Enabled() {
        return v900Enabled;
    }

    public void setV900Enabled(boolean v900Enabled) {
        this.v900Enabled = v900Enabled;
    }

    /**
     * 首次调用时若有可用的包裹列表快照，先用快照渲染再请求列表数据
     */
    public void loadPackageListSnapshot() {
        if (!snapshotPending) {
            return;
        }
        BootTimeStats.markPackageDataStart();
        // The flag is cleared before the snapshot is read, so a missing or mismatched snapshot
        // still uses up the single attempt.
        snapshotPending = false;
        RefreshPackageListModel model = PackageListSnapshotCache.getInstance().getSnapshot();
        // A snapshot is used only if it has package data and was saved under the same v900 layout.
        // For example, a snapshot with isV900 true is ignored while v900Enabled is false. When it
        // is ignored, this method requests nothing, because loadPackageList is called only after a
        // snapshot render.
        if (model != null && model.packageDataItemArray != null && model.isV900 == getV900Enabled()) {
            MilavanLog.i("INIT_SCHEDULER_loadPackageList", "有快照信息，使用快照进行渲染");
            // The cached model is rendered first, and the fresh list request follows so real data
            // replaces the snapshot.
            jsManager.refreshPackageList(model, true);
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_list_snapshot_ready");
            loadPackageList();
        }
    }

    public void loadPackageCondition() {
        jsManager.loadPackageCondition();
    }

    public void loadMultiFunctionSource() {
        jsManager.getMultiFunctionSource();
    }

    public void reloadPackageListSource() {
        jsManager.refreshPackageListSource();
    }

    public void refreshRecommend() {
        if (null != mHomePageView) {
            mHomePageView.refreshRecommendData();
        }
    }

    /**
     * Shows the reward only at one exact feed position: recommendIndex + 1 + the configured
     * offset. For example, recommendIndex 3 with the default "5" triggers only at position 9, and
     * every other position returns early.
     */
    public void showBottomReward(int position) {

        if (recommendIndex == -1 || recommendIndex == 0) {
            return;
        }

        if (position != recommendIndex + 1 + Integer.valueOf(recommendRewardPosition)) {
            return;
        }

        // The view and its listener are created once and then reused. Later qualifying calls only
        // reapply the show count, the ad load and the biz code.
        if (bottomRewardView == null) {
            bottomRewardView = new BottomRewardView(mContext);
            bottomRewardView.setEventListener(new BottomRewardView.onBottomRewardViewEvent() {
                @Override
                public void onLoadImage(final ImageView view, String imgUrl) {
                    ImageLoaderFacade.getInstance().loadImage(imgUrl, new ILoadCallback() {
                        @Override
                        public void onCompleted(final Bitmap bitmap, String key) {
                            // The bitmap is applied through UIThreadUtil, so the ImageView is
                            // touched on the UI thread whichever thread the loader calls back on.
                            UIThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.setImageBitmap(bitmap);
                                }
                            });

                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });
                }

                @Override
                public void onClick(String url) {
                    // The clicked URL is opened through the router with the presenter's context.
                    Router.from(mContext).toUri(url);
                }
            });
        }
        // These three calls run on every qualifying position, so each match starts a new ad load.
        bottomRewardView.setMaxShowCount(1);
        bottomRewardView.loadAd(0.07f);
        bottomRewardView.setBizCode("Page_CNHome");
    }

    public void hideBottomReward() {
        if (bottomRewardView != null) {
            bottomRewardView.hide();
        }
    }

    public void loadTaskDataSource() {
        jsManager.getTaskDataSource();
    }

    public void refreshTaskDataSource() {
        jsManager.refreshTaskSource();
    }

    public void setSecondFloorVisible(boolean visible) {
        SecondFloorManager.getInstance().requestSecondFloor(visible);
    }

    @Override
    public void packageButtonClick(String buttonType, String buttonMark) {
        jsManager.packageButtonClick(buttonType, buttonMark);
    }

    @Override
    public void showConditionDialog() {
        mPackageListView.showConditionDialog();
    }

    public void calculateQueryResultCount(Map<String, Object> params, NaitveCallback callback) {
        jsManager.calculateQueryResultCount(params, callback);
    }

    @Override
    public void taskButtonClick(String taskCode, String buttonMark) {
        jsManager.taskButtonClick(taskCode, buttonMark);
    }

    @Override
    public void reportMultiFunctionItemExpose(String buttonName, String buttonMark) {
        jsManager.multiFunctionItemReportExpose(buttonName, buttonMark);
    }

    /**
     * Runs on the main thread. It destroys the manager without clearing the field, and
     * initJsManager replaces it when called next. The view is reinitialised before
     * PackageListReInitializedEvent is posted, so subscribers to that event already see the new
     * list view.
     */
    public void onEventMainThread(ReInitPackageListEvent event) {
        jsManager.destroy();
        mPackageListView.reInitNewPackageList();
        EventBus.getDefault().post(new PackageListReInitializedEvent());
    }

    public void onEvent(SceneParams event) {
        // Only type 0 events in debug mode are forwarded, passing their bizId and debug payload to
        // the JS manager.
        if (event.type == 0 && AppUtils.isDebugMode) {
            if (jsManager != null) {
                jsManager.onDebugJSReceive(event.bizId, event.debug);
            }
        }
    }

    /**
     * On an edition switch: removes the floating ball, republishes the global tracking properties
     * with the new version and an environment tag, clears the ad cache in a background task, and
     * then asks the view to refresh recommendations.
     */
    public void onEventMainThread(EditionChangeEvent event) {
        mHomePageView.destroyFloatingBall();
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("g_user_version", event.version);
        properties.putAll(DeviceUtils.INSTANCE.getTrackProperties());
        // The environment tag is "pre" for pre-release and "daily" for test. Any other environment
        // adds no "env" key.
        if (ServiceLocator.instance.getEnv2().isPre()) {
            properties.put("env", "pre");
        } else if (ServiceLocator.instance.getEnv2().isTest()) {
            properties.put("env", "daily");
        }
        StatisticsTracker.setGlobalProperties(properties);
        TaskManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                AdEngine.getInstance().clearAllCache();

                // The refresh is submitted from inside the task only after clearAllCache returns,
                // so it always follows the cache clear.
                TaskManager.getInstance().submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mHomePageView != null) {
                            mHomePageView.refreshRecommendData();
                        }
                    }
                });
            }
        });
        LottieSwitchHelper.resetAllCountWithContext(mContext);
    }

    /**
     * Set by the HomePageFragmentVisible and HomePageFragmentGone event messages. Start-up banner
     * display is skipped while it is false. It is public, so it can also be set from outside.
     */
    public       boolean homePageVisible = true;

    /**
     * True only when the last addLocationPermissionTask call appended the location task.
     * CloseTopTaskEvent reads and clears it.
     */
    private boolean needsLocationPermissionTask;
    private final  String       customButtonKey = "guoguo_custom_button";
    private final  String       pickupPackageNumKey  = "pickup_package_num";
    public static final String locationPermissionRequestTimeKey = "location_permission_request_time";

    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms. This is computed as an int, which fits, and then
     * widened to long.
     */
    private static final long    oneWeekMillis = 7 * 24 * 3600 * 1000;
    /**
     * Fixed in the constructor from config key user_award_post (default "true"). Only the exact
     * string "true" switches user award requests to POST.
     */
    private final        boolean userAwardPost;

    /**
     * Appends a synthetic location-permission task when more than a week has passed since the
     * stored request time. The flag is reset first, so it reflects only this call. A null or empty
     * list gets nothing added, so the task never appears on its own.
     */
    public void addLocationPermissionTask(List<TaskNativeDataItem> taskNativeDataItemList) {
        needsLocationPermissionTask = false;
        if (null == taskNativeDataItemList || taskNativeDataItemList.size() == 0) {
            return;
        }
        long lastRequestTime = SharedPreUtils.getInstance().getLongStorage(HomePagePresenter.locationPermissionRequestTimeKey);
        // For example, with the last request at T and the time now T+8 days, 691,200,000 >
        // 604,800,000 and the task is added. At T+6 days it is not added.
        if (System.currentTimeMillis() - lastRequestTime > HomePagePresenter.oneWeekMillis) {
            TaskNativeDataItem taskNativeDataItem = new TaskNativeDataItem();
            TaskInfoDTO taskInfoDTO = new TaskInfoDTO();

            taskInfoDTO.actionButton = new PackageButtonItem();
            taskInfoDTO.actionButton.buttonMark = "location_permission";
            taskInfoDTO.actionButton.buttonText = "去授权";

            taskInfoDTO.actionTitle = new PackageLabelItem();
            taskInfoDTO.actionTitle.text = "申请定位权限";

            taskInfoDTO.actionDes = new PackageLabelItem();
            taskInfoDTO.actionDes.text = "为您提供附近的地址，驿站等信息";

            // The DTO is serialised with fastjson into packageData. The caller's list is changed
            // in place.
            taskNativeDataItem.packageData = JSON.toJSONString(taskInfoDTO);
            taskNativeDataItemList.add(taskNativeDataItem);

            needsLocationPermissionTask = true;
        }
    }

    /**
     * Entry point for the delayed task posted by scheduleStartUpBanner.
     */
    public void loadStartUpBannerIfNeeded() {
        loadStartUpBanner();
    }

    private void loadStartUpBanner() {

        // The banner is shown only to logged-in users.
        if (!RuntimeUtils.isLogin()) {
            return;
        }

        //AB实验命中路径,优先从CNHomeAlertManager中获取.
        if (CNHomeAlertManager
                .getInstance()
                .isAbEnabled()) {
            List<HomePageStartUpBean> caches = CNHomeAlertManager
                    .getInstance()
                    .getCachedAlertData("52", HomePageStartUpBean.class);
            // When the alert manager's AB path is on and it holds cached pit 52 beans, those are
            // used and no ad request is made. A null or empty cache falls through to the AdEngine
            // request.
            if (!(caches == null || caches.isEmpty())) {
                MilavanLog.i(TAG, "从CNHomeAlertManager获取到52号坑位数据，数量：" + caches.size());
                handleStartUpBeans(caches);
                return;
            }
        }

        //兜底未命中AB时去请求pit.
        AdEngine.getInstance().queryNewAdsInfoByPitId(52L, new NewGetAdInfoListener<HomePageStartUpBean>() {
            @Override
            public void notifyAdUpdate(List<HomePageStartUpBean> adItems, boolean isCache) {
                handleStartUpBeans(adItems);
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
                // do nothing
            }
        });
    }

    /**
     * Picks the first bean that is active now. If its image is not yet on disk under its MD5 name,
     * the image is downloaded and saved first. The banner is shown only while the home page is
     * visible, and visibility is checked when the download completes, not when it was requested.
     */
    private void handleStartUpBeans(final List<HomePageStartUpBean> beans) {
        if (null == beans || beans.size() == 0) {
            return;
        }

        final HomePageStartUpBean startUpBean = pickActiveStartUpBean(beans);

        if (startUpBean == null) {
            return;
        }

        if (!isImageCached(startUpBean.materialContentMapperMD5)) {
            ImageLoaderFacade.getInstance().loadImage(startUpBean.imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String md5) {
                    ToastUtil.showDebugToast(mContext, "52号坑位图片下载成功");
                    // Saved under the bean's materialContentMapperMD5, so the next isImageCached
                    // call for this bean finds the file.
                    BitmapUtils.saveBitmapToLocal(bitmap, startUpBean.materialContentMapperMD5, imagesDirPath);

                    if (homePageVisible) {
                        TaskManager.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The whole list is passed so showStartUpBanner picks the active
                                // bean again, since time may have passed during the download.
                                showStartUpBanner(beans);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // do nothing
                }
            });
        } else {
            if (homePageVisible) {
                showStartUpBanner(beans);
            }
        }

    }

    private boolean isImageCached(String key) {
        // The cache check is only whether imagesDirPath + key + ".png" exists on disk.
        File imgFile = new File(imagesDirPath + key + ".png");
        if (imgFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Resolved once when the class loads. It ends with a separator because keys are appended
     * directly.
     */
    public static String imagesDirPath = ServiceLocator.instance.getEnv2().getApplication().getExternalFilesDir("images") + File.separator;

    private void showStartUpBanner(List<HomePageStartUpBean> totalBeans) {
        if (null == totalBeans || totalBeans.size() == 0) {
            return;
        }

        HomePageStartUpBean bean = pickActiveStartUpBean(totalBeans);

        // A bean is shown only when it is active now and its frequency check passes.
        if (bean != null && isStartUpBannerDue(bean.adsBizParameter)) {
            mHomePageView.showStartUpBanner(bean);
        }
    }

    /**
     * Returns the first bean whose window contains now, with the start inclusive and the end
     * exclusive. For example, with start 1000 and end 2000, now 1000 matches and now 2000 does
     * not. When windows overlap, list order decides.
     */
    private HomePageStartUpBean pickActiveStartUpBean(List<HomePageStartUpBean> totalBeans) {
        long currentTime = System.currentTimeMillis();
        for (HomePageStartUpBean bean : totalBeans) {
            if (bean.startTimestamp <= currentTime && bean.endTimestamp > currentTime) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Debug builds always return true. Otherwise, "frequency" in days (default 1) from the ad's
     * JSON parameter is turned into hours. The banner is due when no last show time is stored, or
     * when strictly more hours than that have passed. A last show time in the future, or any parse
     * or runtime error, returns false.
     */
    private boolean isStartUpBannerDue(String adsBizParameter) {
        try {
            if (AppUtils.isDebug()) {
                return true;
            }
            JSONObject obj = JSON.parseObject(adsBizParameter);
            // If parsing yields null, frequency is empty and the default of 1 day stays.
            String frequency = null == obj ? "" : obj.getString("frequency");
            int frequencyTime = 1;
            if (!TextUtils.isEmpty(frequency)) {
                try {
                    // A non-numeric frequency is recorded to monitoring and the default of 1 day
                    // is kept.
                    frequencyTime = Integer.parseInt(frequency);
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomePageFragmentPresenter parse frequency error", e, null);
                }
            }

            // For example, frequency "3" gives 72 hours.
            int frequencyHours = frequencyTime * 24;

            String lastShowTimeStr = mSharedPreUtils.getStartUpBannerLastShowTime();
            if (TextUtils.isEmpty(lastShowTimeStr)) {
                return true;
            }
            // The stored time is parsed as yyyy-MM-dd HH:mm:ss in the default locale and time
            // zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date lastShowTimeDate;
            try {
                lastShowTimeDate = format.parse(lastShowTimeStr);
                long currentTimeStamp = new Date().getTime();
                long lastShowTimeStamp = lastShowTimeDate.getTime();
                long timeInterval = currentTimeStamp - lastShowTimeStamp;
                if (timeInterval < 0) {
                    return false;
                }
                // For example, 73 hours passed with frequencyHours 72 gives 73 > 72, so the banner
                // is due. Exactly 72.0 hours is not due, because the comparison is strict.
                double timePassesHour = timeInterval * 1.0 / (1000 * 60 * 60);
                if (timePassesHour > frequencyHours) {
                    return true;
                }
                return false;
            } catch (ParseException e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomePageFragmentPresenter format.parse error", e, null);
                return false;
            }
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomePageFragmentPresenter isTimeInterval error", e, null);
            return false;
        }
    }

    private void changeMsgBoxRedDotStatus(HomeMessageBoxStatusEntity entity) {
        if (mHomePageView != null && entity != null) {
            mHomePageView.changeMsgBoxRedDotStatus(entity);
        }
    }

    public void requestPopLayerNow() {
        this.requestPopLayer();
    }

    //请求浮层信息
    private void requestPopLayer() {
        AdRequest adRequest = new AdRequest();
        // Requests pit 204 and shows only the first item's poplayer_url. Failures are ignored.
        adRequest.pit = 204;
        adRequest.appName = "guoguo";
        AdEngine.getInstance().getNewAdInfoByPitId(adRequest, new NewGetAdInfoListener<HomePagePopLayerBean>() {
            @Override
            public void notifyAdUpdate(List<HomePagePopLayerBean> adItems, boolean cache) {
                if (adItems != null && !adItems.isEmpty()) {
                    String url = adItems.get(0).poplayer_url;
                    HomePagePresenter.this.showPopLayer(url);
                }
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {

            }
        });
    }

    //显示浮层
    private void showPopLayer(String url) {
        // The pop layer shows only when the presenter's context implements IPopupWindowInterface.
        // Otherwise the URL is dropped without notice.
        if (mContext instanceof IPopupWindowInterface) {
            IPopupWindowInterface ipwi = (IPopupWindowInterface) mContext;
            MilavanLog.i("layerTroubleShoot", "pit204 popLayer");
            ipwi.showPoplayerInfoDialog(url, new PoplayerLoadResultListener() {
                @Override
                public void success() {
                }

                @Override
                public void error(String errorMsg) {
                }
            });
        }
    }

    /**
     * One-shot guard for scheduleStartUpBanner. It is never reset, so the banner is scheduled at
     * most once per presenter.
     */
    private boolean startUpBannerScheduled = false;

    /**
     * Hooks the homepage Cubex manager's "ggOpenUrl" listener, when it is a DXOpenUrlEvent, so its
     * package button clicks reach packageButtonClick and from there the JS manager. Errors are
     * recorded, not rethrown.
     */
    public void initDxManager() {
        try {
            ArrayMap<String, CNDxManager.DXEventListener> eventListeners = CubexDxManager.getInstance(
                    "homepage").eventListeners;
            if (null != eventListeners && eventListeners.get("ggOpenUrl") instanceof DXOpenUrlEvent) {
                ((DXOpenUrlEvent) eventListeners.get("ggOpenUrl")).setPackageButtonClick(new DXOpenUrlEvent.IPackageButtonClick() {
                    @Override
                    public void packageEvent(String buttonType, String buttonMark) {
                        packageButtonClick(buttonType, buttonMark);
                    }
                });
            }
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomePageFragmentPresenter initDxManager setIPackageButtonClick error", e, null);
        }
    }

    public void loadTodoListSource() {
        jsManager.getTodoListSource();
    }

    /**
     * Refreshes the header, then queries two fixed ad scenes. Each query is skipped when the
     * engine's home switch is off.
     */
    public void refreshHeaderAndAdScenes() {
        mHomePageView.refreshHeader();
        queryHomePitAds(88888907);
        queryHomePitAds(88888913);
    }

    /**
     * Starts the red-packet ball request first. Then, on the location callback, it sends a scene
     * request carrying coordinates, the edition channel, any fingerprint and the reward session
     * id, and schedules the start-up banner.
     */
    public void refreshLocationAds() {
        queryRpBallAds();

        HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
            @Override
            public void onGetLocation(CNGeoLocation2D CNGeoLocation2D) {
                try {
                    AdRequest adRequest = new AdRequest();
                    adRequest.scene = EditionIds.getTabId("");
                    Map<String, Object> condition = new HashMap<String, Object>();
                    condition.put(lngKey, CNGeoLocation2D.longitude);
                    condition.put(latKey, CNGeoLocation2D.latitude);
                    JSONObject conditionOption = new JSONObject();
                    conditionOption.put("channel", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    // A saved clipboard fingerprint is added to the condition and also calls
                    // refreshOnce, whose header, ad and package list refresh runs only the first
                    // time.
                    if (!TextUtils.isEmpty(ReportIdentifyHandler.getInstance().savedFingerprint)) {
                        conditionOption.put("fingerprint", ReportIdentifyHandler.getInstance().savedFingerprint);
                        HomePagePresenter.this.refreshOnce();
                    }

                    conditionOption.put("rewardSessionId", AdsInfoUtils.INSTANCE.getSessionId());
                    condition.put("option", conditionOption);
                    adRequest.condition = JSON.toJSONString(condition);
                    AdEngine.getInstance().getAdsInfo(adRequest);

                    // The banner is scheduled only after a location result arrives and the request
                    // is sent. If the callback never fires, nothing is scheduled from here.
                    scheduleStartUpBanner();

                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomePageFragmentPresenter queryHomePagePitIdsInfo error", e, null);
                }
            }
        });
    }

    private void queryRpBallAds() {
        // Pit 2117 is queried without cache. requestAdScenes runs on both success and failure, and
        // before the empty-list check.
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(2117, new GetAdInfoListener<AdRPBallBean>() {
            @Override
            public void notifyAdUpdate(List<AdRPBallBean> list) {
                requestAdScenes();
                if (null == list || list.isEmpty()) {
                    return;
                }

                applyRewardInfo(list);

                applyFloatBallData(list);
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
                requestAdScenes();
                MilavanLog.i(TAG, "request home pit scene error，not to set config");
            }
        });
    }

    /**
     * Clears the home tab count and last ad id first, so they stay cleared unless the first ad
     * qualifies. It qualifies only when it needs a reward, has a non-empty home top float image
     * URL, and the recommend view exists.
     */
    private void applyRewardInfo(List<AdRPBallBean> list) {
        AdsInfoUtils.INSTANCE.setHomeTabCount(0);
        AdsInfoUtils.INSTANCE.setLastAdId(null);
        if (list == null || list.isEmpty()) {
            return;
        }
        AdRPBallBean feedsAd = list.get(0);
        if (feedsAd == null || feedsAd.rewardInfo == null) {
            return;
        }

        // setRefreshFeedsListener must have been called before a non-empty result arrives, because
        // the listener is dereferenced here without a check.
        if (refreshFeedsListener.getRecommendView() == null) {
            return;
        }

        if (feedsAd.rewardInfo.needReward && feedsAd.showInfo != null && feedsAd.showInfo.homeTopFloat != null && !TextUtils.isEmpty(feedsAd.showInfo.homeTopFloat.imageUrl)) {
            AdsInfoUtils.INSTANCE.setHomeTabCount(1);
            AdsInfoUtils.INSTANCE.setLastAdId(feedsAd.showInfo.homeTopFloat.bucketId);
            AdsInfoUtils.INSTANCE.setFeedsAdSource(feedsAd.showInfo.homeTopFloat.imageUrl);
        }
    }

    /**
     * Derives three flags from the first ad's reward info, where a null rewardInfo makes all of
     * them false. It then binds that ad to the red-packet manager with "600" and saves it in the
     * registry. It does nothing when the view has no floating ball manager or red-packet manager.
     */
    private void applyFloatBallData(List<AdRPBallBean> beanList) {
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        NewHomeFloatingBallManager floatBallManager = mHomePageView.getHomePageFloatingBallManager();

        if (floatBallManager == null || floatBallManager.adRedPackMgr == null) {
            return;
        }
        AdRPBallBean ad = beanList.get(0);
        boolean initialized = ad.rewardInfo != null && ad.rewardInfo.hasReward && ad.rewardInfo.rewardState == 1;
        AdsInfoUtils.INSTANCE.setInitialized(initialized);
        boolean splashShown = ad.rewardInfo != null && ad.rewardInfo.hasReward && ad.rewardInfo.rewardState == 1;
        AdsInfoUtils.INSTANCE.setSplashShown(splashShown);
        boolean homeExposed = ad.rewardInfo != null && ad.rewardInfo.hasExpand ;
        AdsInfoUtils.INSTANCE.setHomeExposed(homeExposed);
        floatBallManager.adRedPackMgr.bindData(ad, "600");
        AdFloatingBallRegistry.INSTANCE.saveBallBean(ad);
    }

    private void requestAdScenes() {
        // Pit 2771 is prefetched both on its own and as a one-element group.
        AdEngine.getInstance().prefetchPitIds(new long[]{2771L});
        long[][] scenceIds = {{2771}};
        AdEngine.getInstance().prefetchPitIdGroups(scenceIds);
    }

    private static final String lngKey = "lng";
    private static final String latKey = "lat";

    /**
     * 按场景请求广告，带上本地缓存的定位信息
     *
     * @param sceneId 场景id
     */
    private void queryHomePitAds(long sceneId) {
        // The request is skipped entirely when the engine's home switch is off.
        if (!AdEngine.getInstance().isHomeSwitchOn()) {
            MilavanLog.i(TAG, "requestPitsForCostOptimize false");
            return;
        } else {
            MilavanLog.i(TAG, "requestPitsForCostOptimize true sceneId=" + sceneId);
        }

        AdRequest adRequest = new AdRequest();
        adRequest.scene = sceneId;
        Map<String, Object> condition = new HashMap<String, Object>();
        // Uses the last stored location. Without one, the condition is serialised as "{}" and the
        // request is still sent.
        CNGeoLocation2D cnGeoLocation2D = SharedPreUtils.getInstance().getCNLocation();
        if (cnGeoLocation2D != null) {
            condition.put(lngKey, cnGeoLocation2D.longitude);
            condition.put(latKey, cnGeoLocation2D.latitude);
        }
        adRequest.condition = JSON.toJSONString(condition);
        AdEngine.getInstance().getAdsInfo(adRequest);
    }

    /**
     * Submits the whole refresh as one runnable, in this order: recommend, package list, tasks,
     * sections, multi-function, action bar, main functions, header and ad scenes, then location
     * ads. Several of these steps use jsManager without a check, so the manager must already
     * exist.
     */
    public void onEvent(HomepageRefreshEvent event) {
        TaskManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                refreshRecommend();
                reloadPackageListSource();
                refreshTaskDataSource();
                refreshHomeSections();
                refreshMultiFunctionSource();
                queryHomeActionBarData();
                queryHomeMainFuncData();
                refreshHeaderAndAdScenes();
                refreshLocationAds();
            }
        });
    }

    public void onEvent(BottomSheetDismissEventWithArg event) {
        // Only the bottom sheet with this scene name triggers a package list reload.
        if (TextUtils.equals("pegasus_2602528", event.mSceneName)) {
            this.reloadPackageListSource();
        }
    }

    /**
     * Guard for refreshOnce. It is set on the first call and never reset.
     */
    private boolean initialRefreshDone = false;
    private boolean v900Enabled = false;

    /**
     * Runs the header, ad-scene and package list refresh at most once per presenter, on the first
     * fingerprint seen in refreshLocationAds.
     */
    private void refreshOnce() {

        if (initialRefreshDone) {
            return;
        }
        initialRefreshDone = true;
        refreshHeaderAndAdScenes();
        reloadPackageListSource();
    }

    private GuoguoVersionGetApi appVersionQuery;

    /**
     * Runs only for logged-in users. The API object is created once and reused, and
     * releaseResources calls its onDestroy.
     */
    public void fetchAppVersion() {
        if (!RuntimeUtils.isLogin()) {
            return;
        }
        MilavanLog.d(TAG, "get current app version ");
        if (appVersionQuery == null) {
            appVersionQuery = new GuoguoVersionGetApi();
        }
        appVersionQuery.requestGuoguoVersion();
    }

    public void refreshMultiFunctionSource() {
        jsManager.refreshMultiFunctionSource();
    }

    @Override
    public void multiFunctionIconClick(String targetUrl, String buttonMark) {
        jsManager.multiFunctionIconClick(targetUrl, buttonMark);
    }

    /**
     * Runs on the main thread. A clipboard change reruns location ads so the request carries the
     * current savedFingerprint.
     */
    public void onEventMainThread(ClipboardChangedEvent clipboardChangedEvent) {
        refreshLocationAds();
    }

    /**
     * Dispatches on eventName, and names that match no branch are ignored. The message-box branch
     * round-trips the args map through JSON to build the entity, then updates the red dot and,
     * when the badge experiment is on, the launcher badge.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        if ("cn_notification_refresh_home_ad_scene".equals(eventMessage.eventName)) {
            refreshHeaderAndAdScenes();
            refreshLocationAds();
        } else if ("cn_notification_home_message_box_status_refresh".equals(eventMessage.eventName)) {
            // Empty or null args skip both the red dot and the badge update.
            if (eventMessage.args == null || eventMessage.args.size() == 0) {
                return;
            }
            try {
                String text = JSON.toJSONString(eventMessage.args);
                HomeMessageBoxStatusEntity entity = JSON.parseObject(text, HomeMessageBoxStatusEntity.class);
                changeMsgBoxRedDotStatus(entity);
                if (ShortcutBadgeAb.getInstance().isEnable()) {
                    updateShortcutBadge(entity);
                }

            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "HomePageFragmentPresenter parse message box refresh error", e, null);
            }
        } else if (TextUtils.equals("HomePageFragmentVisible", eventMessage.eventName)) {
            // These two flags are what handleStartUpBeans reads before showing a banner.
            homePageVisible = true;
        } else if (TextUtils.equals("HomePageFragmentGone", eventMessage.eventName)) {
            homePageVisible = false;
        } else if ("cn_notification_create_relation_floatBall".equals(eventMessage.eventName)) {
            // The relation and arrive messages are re-posted as a BallStateEvent with false and a
            // feedback tag.
            EventBus.getDefault().post(new BallStateEvent(false, "feedback_relation"));
        } else if ("cn_notification_create_arrive_floatBall".equals(eventMessage.eventName)) {
            EventBus.getDefault().post(new BallStateEvent(false, "feedback_arrive"));
        } else if ("cn_notification_create_package_on_passage_guide".equals(eventMessage.eventName)) {
            EventBus.getDefault().post(new NotifyEvent(eventMessage.args));
        } else if (TextUtils.equals("cn_notification_fake_import_event", eventMessage.eventName)) {
            HashMap<String, String> args = eventMessage.args;
            if (args != null) {
                String mailNo = args.get("mailNo");
                String cpCode = args.get("cpCode");
                if (!TextUtils.isEmpty(mailNo) && !TextUtils.isEmpty(cpCode)) {
                    ImportFinishedEvent internalImportFinishedEvent = new ImportFinishedEvent();
                    internalImportFinishedEvent.setSourceType(4);
                    internalImportFinishedEvent.add(mailNo, cpCode);
                    EventBus.getDefault().post(internalImportFinishedEvent);
                    MilavanLog.i(TAG, "send fake import event");
                }
            }
        } else if (TextUtils.equals("PackageDataProviderEvent", eventMessage.eventName)) {
            requestUserAward(eventMessage.args);
        }
    }

    /**
     * Builds the condition {"option":{"packageList":…}} from the packageList arg. The arg is
     * parsed with JSONObject.parse, so it nests as JSON rather than as a string. A non-empty raw
     * JSON reply is passed to the view.
     */
    private void requestUserAward(HashMap<String, String> params) {
        AdRequest adRequest = new AdRequest();

        adRequest.appName = "GUOGUO";
        adRequest.pit = 2265L;

        if (userAwardPost) {
            adRequest.usePost = true;
        }

        JSONObject packageListJsonObject = new JSONObject();
        packageListJsonObject.put("packageList", JSONObject.parse(params.get("packageList")));
        JSONObject conditionJsonObject = new JSONObject();
        conditionJsonObject.put("option", packageListJsonObject);
        adRequest.condition = JSON.toJSONString(conditionJsonObject);
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {

            @Override
            public void notifyAdUpdate(String adItems) {
                if (TextUtils.isEmpty(adItems)) {
                    return;
                }

                if (mHomePageView != null) {
                    mHomePageView.onUserAwardRefresh(adItems);
                }
            }

            @Override
            public void onFail(int pitId, int errorCode, String errorMsg) {
                MilavanLog.i(TAG, "getUserAward onFail");
            }
        });
    }

    /**
     * For the unreadCount type, applies the badge when the count is above 0 and removes it
     * otherwise. The empty and redDot types remove it, and any other type leaves the badge alone
     * and reports 0. It then tracks the change and stores the new count.
     */
    private void updateShortcutBadge(HomeMessageBoxStatusEntity entity) {

        int count = 0;
        if (TextUtils.equals(entity.showType, HomeMessageBoxStatusEntity.SHOWTYPE.unreadCount.name())) {
            // For example, an unread count of 3 sets badge 3 and stores 3. A later unread count of
            // 0 removes the badge and stores 0.
            count = entity.getUnreadCountInteger();
            if (count > 0) {
                BadgeManager.getInstance().applyBadgeCount(mContext, count);
            } else {
                BadgeManager.getInstance().removeBadge(mContext);
                count = 0;
            }
        } else if (TextUtils.equals(entity.showType, HomeMessageBoxStatusEntity.SHOWTYPE.empty.name())) {
            BadgeManager.getInstance().removeBadge(mContext);
        } else if (TextUtils.equals(entity.showType, HomeMessageBoxStatusEntity.SHOWTYPE.redDot.name())) {
            BadgeManager.getInstance().removeBadge(mContext);
        }

        // The previous count is read before the new one is saved, so tracking gets pairs such as
        // lastCount 3 and count 0.
        int lastBadgeCount = SimpleSP.getInstance().getIntStorage(lastShortcutBadgeKey, 0);
        HashMap<String, String> args = new HashMap<>();
        args.put("lastCount", String.valueOf(lastBadgeCount));
        args.put("count", String.valueOf(count));
        args.put("isFirstLaunch", String.valueOf(isFirstLaunch));
        isFirstLaunch = false;

        StatisticsTracker.ctrlClickEventWithMap("Page_badge", "badgeChanged", args);
        SimpleSP.getInstance().saveStorage(lastShortcutBadgeKey, count);
    }

    private final String lastShortcutBadgeKey = "SP_KEY_LAST_SHORTCUT_BADGE";

    public boolean shownOnce = false;

    /**
     * Only the context and userAwardPost are set here. Views, listeners and the JS manager come
     * later through the setters and initJsManager.
     */
    public HomePagePresenter(Context context) {
        super();
        mContext = context;
        userAwardPost = TextUtils.equals("true", OrangeConfigHelper.getInstance().getConfig("home", "user_award_post", "true"));
    }

    public void setPackageListView(IPackageListView packageListView) {
        mPackageListView = packageListView;
    }

    /**
     * 设置IHomePageView接口
     */
    public void setHomePageView(IHomePageView homePageView) {
        mHomePageView = homePageView;
    }

    public void setRefreshFeedsListener(RefreshFeedsListener homeFeedsView) {
        refreshFeedsListener = homeFeedsView;
    }

    public void setActionBarView(IHomeActionBarView actionBarView) {
        this.mActionBarView = actionBarView;
    }

    private IHomeActionBarView mActionBarView;

    /**
     * 接推荐头部回调给推荐更新数据
     */
    public void setRecommendIndex(int index) {
        recommendIndex = index;
    }

    /**
     * 设置HomeTaskView接口
     */
    public void setHomeTaskView(IHomeTaskView homeTaskView) {
        mHomeTaskView = homeTaskView;
    }

    /**
     * Unlike the earlier forwarders, the methods from here to notifyScreenShot check jsManager
     * first, so they do nothing before initJsManager.
     */
    public void actionBarActionClick(ClickActionBean item) {
        if (jsManager != null && item != null) {
            jsManager.actionBarActionClick(item);
        }
    }

    public void mainFuncActionClick(ClickActionBean item) {
        if (jsManager != null && item != null) {
            jsManager.mainFuncActionClick(item);
        }
    }

    public void initHomeActionBarData() {
        if (jsManager != null) {
            jsManager.initHomeActionBarDataSource();
        }
    }

    public void queryHomeActionBarData() {
        if (jsManager != null) {
            jsManager.queryHomeActionBarDataDataSource();
        }
    }

    public void initHomeMainFuncData() {
        if (jsManager != null) {
            jsManager.initHomeMainFuncDataSource();
        }
    }

    public void queryHomeMainFuncData() {
        if (jsManager != null) {
            jsManager.queryHomeMainFuncDataSource();
        }
    }

    /**
     * Hands the task to the manager to run once its init completes. If jsManager is null, the task
     * is dropped and never runs.
     */
    public void executeAfterInit(Runnable jsTask) {
        if (jsManager != null && jsTask != null) {
            jsManager.executeTaskWithInitComplate(jsTask);
        }
    }

    public void notifyScreenShot() {
        if (jsManager != null) {
            jsManager.userDidTakeScreenShot();
        }
    }

    /**
     * Items missing mailNo or cpCode are ignored.
     */
    public void onEventMainThread(ImportInfoItem info) {
        if (info == null || TextUtils.isEmpty(info.mailNo) || TextUtils.isEmpty(info.cpCode)) {
            return;
        }
        mHomePageView.packageImported(info);
    }

    public void onEventMainThread(ImportFinishedEvent event) {
        if (event == null) {
            return;
        }

        // Null pairs and pairs with an empty element are skipped. The view still gets the filtered
        // list even when every pair was skipped, so it can receive an empty list.
        if (event.importInfoPairs != null && event.importInfoPairs.size() > 0) {
            List<ImportInfoItem> importInfoItemList = new ArrayList<>();
            for (Pair<String, String> importInfoPair : event.importInfoPairs) {
                if (importInfoPair == null) {
                    continue;
                }
                if (TextUtils.isEmpty(importInfoPair.first) || TextUtils.isEmpty(importInfoPair.second)) {
                    continue;
                }
                importInfoItemList.add(new ImportInfoItem(importInfoPair.first, importInfoPair.second));
            }
            mHomePageView.multiPackageImported(importInfoItemList);
        }

        // Source type 2 also shows the assistant bubble, whether or not there were any pairs.
        if (event.sourceType == 2) {
            mHomePageView.showPackageAssistantBubbleView();
        }
    }

    public void unsubscribeTopicsIfLogin() {

        // Topics are unsubscribed only while logged in.
        if (RuntimeUtils.isLogin()) {
            DoradoTopicInitializer.unsubscribeTopics();
        }

    }

    @Override
    public void requestShowAuthDialog() {
        if (jsManager != null) {
            jsManager.requestShowAuthDialog();
        }
    }

    private         CNDXCardManager dxCardManager;
    /**
     * Created on the first request and then cached. Its JS events go to whichever jsManager is
     * current when the event fires, because the field is read inside the callback.
     */
    public @Override CNDXCardManager getDxCardManager() {
        if (dxCardManager == null) {
            dxCardManager = new CNDXCardManager();
            dxCardManager.setCardEventListener(new GGCardEventImpl.CardEventListener() {
                @Override
                public void onJsEvent(String args) {
                    if (HomePagePresenter.this.jsManager != null) {
                        jsManager.fireDxCardEvent(args);
                    }
                }
            });
        }
        return dxCardManager;
    }

    @Override
    public PackageListJsManager getJsManager() {
        return jsManager;
    }

    public void onEvent(AuthResultEvent e) {
        // A null or authorized result does nothing. A refusal asks the JS manager to show the auth
        // dialog again.
        if (e == null || e.authorized) {
            return;
        }

        requestShowAuthDialog();

    }

    /**
     * Runs on the main thread and refreshes gray mode, the bottom floating view and the red-packet
     * ball together. It does nothing without a view.
     */
    public void onEventMainThread(GrayModeFlags event) {
        if (mHomePageView != null) {
            mHomePageView.refreshGrayMode();
            mHomePageView.refreshHomeBottomFloating(true);
            mHomePageView.refreshRpFloatBall();
        }
    }

    /**
     * Schedules the station privacy dialog and the positive evaluation check, each on its own
     * delay, then checks the widget scroll flag. The three steps don't depend on each other.
     */
    public void onEventMainThread(LoadingEvent event) {
        MilavanLog.i("INIT_SCHEDULER", "执行 GGIDLEEvent");
        scheduleStationPrivacy();

        schedulePositiveEvaluation();
        scrollToPackageListIfNeeded();

    }

    /**
     * The flag is cleared before the scroll is posted, so one widget request scrolls only once.
     * The scroll runs 500 ms later on the UI thread.
     */
    private void scrollToPackageListIfNeeded() {
        boolean scrollToPackageList = ServiceLocator.instance.getStorage3().getBoolean("widget_scrollToPackageList", false);
        if (scrollToPackageList) {
            ServiceLocator.instance.getStorage3().saveBoolean("widget_scrollToPackageList", false);
            ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay(() -> scrollToPackageList(), 500L);
        }
    }

    private void scrollToPackageList() {
        mHomePageView.widgetScrollToPackageListAnchor();
    }

    private void scheduleStationPrivacy() {
        // The default "true" means offline, so the dialog is scheduled only when the config sets
        // another value.
        boolean offline = TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("home", "stationPrivacy_offline", "true"));

        if (offline) {
            return;
        }
        String delayStr = OrangeConfigManager.getInstance().getConfig("home", "stationPrivacy_delay", String.valueOf(1000));
        int delay = 1000;
        // The delay defaults to 1000 ms. For example, "1500" gives 1500 ms, while "1.5s" is not
        // all digits and keeps 1000.
        if (TextUtils.isDigitsOnly(delayStr)) {
            delay = Integer.parseInt(delayStr);
        }

        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                new StationPrivacyHelper().showPrivacyDialog(mContext);
            }
        }, delay);

    }

    /**
     * One-shot scheduling with a default delay of 2000 ms, read from startUpBanner_delay in the
     * same way as the privacy delay.
     */
    private void scheduleStartUpBanner() {
        if (startUpBannerScheduled) {
            return;
        }
        startUpBannerScheduled = true;

        String delayStr = OrangeConfigManager.getInstance().getConfig("home", "startUpBanner_delay", String.valueOf(2000));
        int delay = 2000;
        if (TextUtils.isDigitsOnly(delayStr)) {
            delay = Integer.parseInt(delayStr);
        }

        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStartUpBannerIfNeeded();
            }
        }, delay);
    }

    /**
     * There is no guard, so every LoadingEvent schedules another check after the delay (default
     * 4000 ms). The context is cast to Activity when the guide is due, so the presenter must be
     * built with an Activity.
     */
    private void schedulePositiveEvaluation() {
        String delayStr = OrangeConfigManager.getInstance().getConfig("home", "positiveEvaluation_delay", String.valueOf(4000));
        int delay = 4000;
        if (TextUtils.isDigitsOnly(delayStr)) {
            delay = Integer.parseInt(delayStr);
        }

        TaskManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is refreshed before shouldShowGuide is asked, so the decision uses
                // current state.
                PositiveEvaluationGuideManager.getInstance().refreshState();
                if (PositiveEvaluationGuideManager.getInstance().shouldShowGuide()) {
                    PositiveEvaluationGuideManager.getInstance().showPositiveEvaluationGuide((Activity) mContext);
                }

            }
        }, delay);
    }

    public void refreshHomeSections() {
    }

    public void onEvent(SwitchToForegroundEvent event) {
    }

}
