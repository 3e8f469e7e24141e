/*
 * Presents the home page: wires the package-list, task, action-bar and home views into one
 * package-list JS manager and forwards list, task, button, multi-function and to-do calls to it.
 * Besides that it drives several ad flows (start-up banner caching and frequency capping, a pop
 * layer, a bottom reward view, the theme header and location-scoped header ads) and reacts to
 * EventBus events for login, logout, version change, refresh and notifications. The view setters
 * must run before initJsManager, because the manager receives the views only at that moment.
 * initJsManager must also run before any method that calls packageListJsManager without a null
 * check. restorePackageList renders preloaded or snapshot data at most once per presenter, while
 * loadPackageList and the refresh methods fetch fresh data.
 */
package com.milavan.wireless.homepage.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisement.ui.widget.BottomRewardView;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.biz.AdCacheUtils;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.eventbus.event.GetBannerFinishEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.event.NotificationCenterEvent;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.event.VersionChangeEvent;
import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;
import com.milavan.wireless.components.hybrid.hybridinterface.IPopupWindowInterface;
import com.milavan.wireless.components.hybrid.hybridinterface.PoplayerLoadResultListener;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.cubex.mvvm.adapter.CubeXDxManager;
import com.milavan.wireless.homepage.actions.DXOpenUrlEvent;
import com.milavan.wireless.homepage.entity.ClickActionBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.milavan.wireless.homepage.entity.HomeMessageBoxStatusEntity;
import com.milavan.wireless.homepage.entity.HomePagePopLayerBean;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.view.IHomePageView;
import com.milavan.wireless.homepage.view.secondfloor.SecondFloorManager;
import com.milavan.wireless.homepage.view.util.AdsPitIdHelper;
import com.milavan.wireless.homepage.view.widget.IHomeActionBarView;
import com.milavan.wireless.identity_code.service.IdentityCodeService;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mtop.impl.GuoguoVersionGetApi;
import com.milavan.wireless.mvp.model.PackageImportEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.TaskInfoDTO;
import com.milavan.wireless.newpackagelist.entity.TaskNativeDataItem;
import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.packagelist.dxcard.GGCardEventImpl;
import com.milavan.wireless.packagelist.event.FinishReInitPackageListEvent;
import com.milavan.wireless.packagelist.event.PickupTabClickEvent;
import com.milavan.wireless.packagelist.event.ReInitPackageListEvent;
import com.milavan.wireless.packagelist.event.hideTaskViewPermissionEvent;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.preLoad.HomepagePackageListJsManagerHolder;
import com.milavan.wireless.packagelist.presentation.IHomePackageListPresent;
import com.milavan.wireless.packagelist.presentation.IHomepageHeaderPresenter;
import com.milavan.wireless.packagelist.view.IHomeTaskView;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.theme.entity.ThemeAdEntity;
import com.milavan.wireless.theme.manager.ThemeManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomePageFragmentPresenter extends BasePresenter implements IHomePackageListPresent, IHomepageHeaderPresenter {

    public static final String LOCATION_PERMISSION_REQUEST_TIME_KEY = "location_permission_request_time";
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000L;
    private final String TAG = HomePageFragmentPresenter.class.getSimpleName();

    private final String CUSTOM_BUTTON_KEY = "guoguo_custom_button";
    private IPackageListView mPackageListView;
    private IHomePageView mHomePageView;
    private PackageListJsManager packageListJsManager;
    private Context mContext;
    /**
     * Static, so it is computed once when the class loads and shared by every presenter; the
     * trailing separator lets callers append a bare file name, as isImageCached does.
     */
    public static String imageCacheDir = MilavanApplication.getInstance().getExternalFilesDir("images") + File.separator;
    /**
     * Stays true until the first restorePackageList call, which makes that restore one-shot for
     * the lifetime of this presenter.
     */
    private boolean preloadPending = true;
    private IHomeTaskView mHomeTaskView;
    private IHomeActionBarView mActionBarView;
    /**
     * Created on the first qualifying scroll position in showBottomReward and reused after that.
     */
    private BottomRewardView bottomRewardView;

    /**
     * The int default of 0, like -1, keeps showBottomReward from ever showing anything until
     * setGuessLikePosition supplies another index.
     */
    private int anchorIndex;
    /**
     * True only after addLocationPermissionTask has put its synthetic task at the head of the
     * list; the hideTaskViewPermissionEvent handler reads it and clears it.
     */
    private boolean locationPermissionTaskAdded;

    private final String PICKUP_PACKAGE_NUM_KEY = "pickup_package_num";
    private GuoguoVersionGetApi versionGetApi;


    /**
     * Read once per presenter with a default of "5", and parsed as an integer offset in
     * showBottomReward.
     */
    private String recommendRewardPosition = OrangeConfigCacheHelper.getInstance().getConfig("home", "recommend_reward_position", "5");
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();

    public void setPackageListView(IPackageListView packageListView) {
        this.mPackageListView = packageListView;
    }

    public void setHomePageView(IHomePageView homePageView) {
        this.mHomePageView = homePageView;
    }

    public void setActionBarView(IHomeActionBarView actionBarView) {
        this.mActionBarView = actionBarView;
    }

    public void setGuessLikePosition(int index) {
        this.anchorIndex = index;
    }

    public void setHomeTaskView(IHomeTaskView homeTaskView) {
        this.mHomeTaskView = homeTaskView;
    }

    public HomePageFragmentPresenter(Context context) {
        mContext = context;
    }

    /**
     * Reuses the manager the preload holder already built, so any preloaded state is kept; only
     * when the holder has none does it create a home-type manager. Either way the context and the
     * current views are attached afterwards, and views set later through the setters do not reach
     * the manager.
     */
    public void initJsManager() {
        packageListJsManager = HomepagePackageListJsManagerHolder.getInstance().getJsManager();
        if (packageListJsManager == null) {
            Map<String, Object> initParams = new HashMap<>();
            initParams.put("type", "home");
            initParams.put("isDebug", AppUtils.isDebugMode);
            packageListJsManager = new PackageListJsManager(mContext, initParams);
        }
        packageListJsManager.setJsBridgeContext(mContext);
        packageListJsManager.setPackageListView(mPackageListView);
        packageListJsManager.setHomeTaskView(mHomeTaskView);
        packageListJsManager.setActionBarView(mActionBarView);
        packageListJsManager.setHomePageView(mHomePageView);
    }

    /**
     * Avoids a duplicate request: while the preload holder's request is still in flight, nothing
     * is sent, and the page relies on that request's callback to refresh the list.
     */
    public void loadPackageList() {
        MilavanLog.i("INIT_SCHEDULER_loadPackageList", "首页开始主动要包裹列表的数据");
        if (HomepagePackageListJsManagerHolder.getInstance().isRequesting()) {
            MilavanLog.i("INIT_SCHEDULER_loadPackageList", "预取正在请求，但首页已开始加载，等待回调刷新");
        } else {
            MilavanLog.i("INIT_SCHEDULER_loadPackageList", "首页自己请求包裹列表数据");
            // The "1" and the three nulls are passed through to the manager unchanged, so their
            // meaning lies in getPackageListSource.
            packageListJsManager.getPackageListSource("1", null, null, null);
        }
    }

    /**
     * Shows the fastest data available for first paint, and only once. A finished preload is
     * rendered directly and marked as already sent, so no second request goes out. Failing that, a
     * stored snapshot is rendered and a real load follows. If neither exists, nothing is rendered
     * or requested here.
     */
    public void restorePackageList() {
        if (!preloadPending) {
            // 只需要预加载一次
            return;
        }
        preloadPending = false;
        if (HomepagePackageListJsManagerHolder.getInstance().hasCachedSnapshot()) {
            MilavanLog.i("INIT_SCHEDULER_loadPackageList", "预加载有数据，不需要再请求了，直接渲染页面");
            packageListJsManager.requestPageDataHasSend();
            packageListJsManager.refreshPackageList(HomepagePackageListJsManagerHolder.getInstance().getCachedPackageList(), false);
            MilavanStatistics.ctrlShow("Page_CNHome", "package_list_preload_ready");
        } else {
            MilavanStatistics.ctrlShow("Page_CNHome", "package_list_preload_not_ready");
            // The snapshot is used only when both the model and its packageDataItemArray are
            // non-null; anything less leaves the list untouched.
            RefreshPackageListModel model = HomepagePackageListJsManagerHolder.getInstance().getSnapshotModel();
            if (model != null && model.packageDataItemArray != null) {
                MilavanLog.i("INIT_SCHEDULER_loadPackageList", "有快照信息，使用快照进行渲染");
                // Unlike the preload branch, this one passes true to refreshPackageList, so the
                // manager can tell snapshot data apart from fetched data.
                packageListJsManager.refreshPackageList(model, true);
                MilavanStatistics.ctrlShow("Page_CNHome", "package_list_snapshot_ready");
                // The snapshot may be stale, so a real load follows right after it is drawn.
                loadPackageList();
            }
        }
    }

    public void loadPackageCondition() {
        packageListJsManager.loadPackageCondition();
    }

    public void requestMultiFunctionSource() {
        packageListJsManager.getMultiFunctionSource();
    }

    public void refreshPackageListData() {
        packageListJsManager.refreshPackageListSource();
    }

    public void refreshRecommend() {
        if (mHomePageView != null) {
            mHomePageView.refreshRecommendData();
        }
    }

    public void showBottomReward(int current) {
        // Fires only at one exact position. With anchorIndex 3 and the default offset "5", current
        // must equal 3 + 1 + 5 = 9; any other value, including 10, does nothing. A non-numeric
        // config value makes Integer.valueOf throw NumberFormatException out of this method.
        if (anchorIndex != -1 && anchorIndex != 0 && current == anchorIndex + 1 + Integer.valueOf(recommendRewardPosition)) {
            if (bottomRewardView == null) {
                bottomRewardView = new BottomRewardView(mContext);
                bottomRewardView.setEventListener(new BottomRewardView.onBottomRewardViewEvent() {
                    @Override
                    public void onClick(String url) {
                        Router.from(mContext).toUri(url);
                    }

                    @Override
                    public void onLoadImage(final ImageView view, String imgUrl) {
                        ImageLoaderSupport.getInstance().loadImage(imgUrl, new ILoadCallback() {
                            @Override
                            public void onCompleted(final Bitmap bitmap, String uri) {
                                // setImageBitmap has to run on the Android main thread, so the
                                // loaded bitmap is posted there and not set from the loader
                                // callback.
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.setImageBitmap(bitmap);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(Throwable tr) {

                            }
                        });
                    }
                });
            }
            // These settings are applied again on every qualifying call, so a reused view and a
            // new one are configured the same way before loadAd.
            bottomRewardView.setMaxShowCount(1);
            bottomRewardView.setBizCode("Page_CNHome");
            bottomRewardView.loadAd(0.07F);
        }
    }

    public void hideBottomReward() {
        if (bottomRewardView != null) {
            bottomRewardView.hide();
        }
    }

    /**
     * Asks the ad engine for pit 204; a failure is silently ignored, and the pop layer is then
     * simply not shown.
     */
    private void requestPopLayerAd() {
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 204L;
        adRequest.appName = "guoguo";

        AdEngine.getInstance().getAdInfoByPitId(adRequest, new GetAdInfoListener<HomePagePopLayerBean>() {
            @Override
            public void notifyAdUpdate(List<HomePagePopLayerBean> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Only the first returned item is used; an empty or null list shows nothing.
                showPopLayer(list.get(0).poplayer_url);
            }

            @Override
            public void onFail(int pit, int code, String errorMsg) {

            }
        });

    }

    /**
     * Works only when the presenter's context implements IPopupWindowInterface; with any other
     * context, for example an application context, the call quietly does nothing.
     */
    private void showPopLayer(String dialogUrl) {
        if (!(mContext instanceof IPopupWindowInterface)) {
            return;
        }
        IPopupWindowInterface iPopupWindowInterface = (IPopupWindowInterface) mContext;
        MilavanLog.i("layerTroubleShoot", "pit204 popLayer");
        iPopupWindowInterface.showPoplayerInfoDialog(dialogUrl, new PoplayerLoadResultListener(){
            @Override
            public void success() {
            }

            @Override
            public void error(String errorMsg) {
            }
        });
    }

    public void requestTaskData() {
        packageListJsManager.getTaskDataSource();
    }

    public void refreshTaskData() {
        packageListJsManager.refreshTaskSource();
    }

    public void setSecondFloorEnabled(boolean visible) {
        SecondFloorManager.getInstance().setEnabled(visible);
    }

    @Override
    public void packageButtonClick(String buttonMark, String mailNo) {
        packageListJsManager.packageButtonClick(buttonMark, mailNo);
    }

    @Override
    public void showConditionDialog() {
        mPackageListView.showConditionDialog();
    }

    public void calculateQueryResultCount(Map<String, Object> params, NaitveCallback callback) {
        packageListJsManager.calculateQueryResultCount(params, callback);
    }


    @Override
    public void taskButtonClick(String taskCode, String buttonKey) {
        packageListJsManager.taskButtonClick(taskCode, buttonKey);
    }

    @Override
    public void reportMultiFunctionItemExpose(String itemCode, String buttonKey) {
        packageListJsManager.multiFunctionItemReportExpose(itemCode, buttonKey);
    }

    /**
     * Tears down the current JS manager before the view rebuilds its list, then posts
     * FinishReInitPackageListEvent so listeners know the rebuild is done. The packageListJsManager
     * field is not reassigned here.
     */
    public void onEventMainThread(ReInitPackageListEvent event) {
        packageListJsManager.destroy();
        mPackageListView.reInitNewPackageList();
        EventBus.getDefault().post(new FinishReInitPackageListEvent());
    }

    /**
     * Besides updating the view and clearing identity data, this drops the holder's snapshot, so a
     * later restorePackageList cannot draw this session's cached packages.
     */
    public void onEvent(LogoutEvent event) {
        mHomePageView.onLoginStatusChanged(false);
        onLogoutIdentityCode();
        HomepagePackageListJsManagerHolder.getInstance().clearSnapshot();
    }

    public void onEvent(PickupTabClickEvent event) {
        if (event == null) {
            return;
        }
        if (packageListJsManager != null) {
            packageListJsManager.invokeJs("pickupService", "pickTabClick", null, null);
        }
    }

    @Override
    public void loginSuccess(){
        mHomePageView.onLoginStatusChanged(true);
        onLoginIdentityCode();
    }

    public void onEvent(GetBannerFinishEvent event) {
        mHomePageView.onPullRefreshComplete();
    }

    /**
     * Closes the top task only when this presenter inserted the location-permission task, and
     * resets the flag so a repeated event does nothing.
     */
    public void onEvent(hideTaskViewPermissionEvent event) {
        if (locationPermissionTaskAdded) {
            locationPermissionTaskAdded = false;
            mHomeTaskView.closeTopTaskSource();
        }
    }

    /**
     * Records the new version as a global statistics property. It then clears every ad cache
     * before the header and recommendations are refreshed, so the follow-up requests cannot be
     * served from entries cached under the old version.
     */
    public void onEventMainThread(VersionChangeEvent event) {
        HashMap<String, String> globalProperty = new HashMap<String, String>();
        globalProperty.put("g_user_version", event.version);
        MilavanStatistics.setGlobalProperties(globalProperty);
        Coordinator.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                AdEngine.getInstance().clearAllCache();
                // Submitted from inside the cache-clearing task, which orders the refresh after
                // clearAllCache has returned.
                Coordinator.getInstance().submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        refreshHeaderWithLocation();
                        if(mHomePageView != null){
                            mHomePageView.refreshRecommendData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Puts a synthetic "grant location permission" task at the head of data, at most once per
     * week. The flag is reset first, so a null, empty or rate-limited call leaves it false.
     */
    public void addLocationPermissionTask(List<TaskNativeDataItem> data) {
        locationPermissionTaskAdded = false;
        if (data == null || data.size() == 0) {
            return;
        }

        long locationPermissionRequestTime = SharedPreUtils.getInstance().getLongStorage(LOCATION_PERMISSION_REQUEST_TIME_KEY);
        long gapTime = System.currentTimeMillis() - locationPermissionRequestTime;
        // 距上次申请定位权限不足一周时不再提示
        if (gapTime <= ONE_WEEK_MILLIS) {
            return;
        }

        TaskNativeDataItem taskNativeDataItem = new TaskNativeDataItem();
        TaskInfoDTO taskInfoDTO = new TaskInfoDTO();
        taskInfoDTO.actionButton = new PackageButtonItem();
        taskInfoDTO.actionButton.buttonMark = "location_permission";
        taskInfoDTO.actionButton.buttonText = "去授权";
        taskInfoDTO.actionTitle = new PackageLabelItem();
        taskInfoDTO.actionTitle.text = "申请定位权限";
        taskInfoDTO.actionDes = new PackageLabelItem();
        taskInfoDTO.actionDes.text = "为您提供附近的地址，驿站等信息";
        taskInfoDTO.iconUrl = "https://gw.alicdn.com/tfs/TB1cx4TwSzqK1RjSZPcXXbTepXa-147-147.png";
        // The task view reads packageData as a JSON string, so the DTO is serialized with fastjson
        // here and not stored as an object.
        taskNativeDataItem.packageData = JSON.toJSONString(taskInfoDTO);
        // Insertion at index 0 is what makes this the top task that closeTopTaskSource later
        // removes; the caller's list must be modifiable.
        data.add(0, taskNativeDataItem);
        locationPermissionTaskAdded = true;
    }

    public void loadStartUpAds() {
        queryStartUpAd();
    }

    private void queryStartUpAd() {
        AdEngine.getInstance().queryNewAdsInfoByPitId(52L, new NewGetAdInfoListener<HomePageStartUpBean>() {

            @Override
            public void notifyAdUpdate(List<HomePageStartUpBean> list, boolean fromCache) {
                cacheStartUpImage(list);
            }

            @Override
            public void onFail(int type, int i, String s) {

            }
        });
    }

    /**
     * Picks the bean active right now and, when its image file is not yet on disk, downloads the
     * image and stores it under the bean's materialContentMapperMD5 in imageCacheDir. The save
     * happens asynchronously in the loader callback, while showStartUpBannerFor runs right away.
     */
    private void cacheStartUpImage(List<HomePageStartUpBean> startUpBeanList) {
        if (startUpBeanList == null || startUpBeanList.size() == 0) {
            return;
        }
        final HomePageStartUpBean activeStartUp = pickActiveStartUp(startUpBeanList);
        if (activeStartUp != null && !isImageCached(activeStartUp.materialContentMapperMD5)) {
            ImageLoaderSupport.getInstance().loadImage(activeStartUp.imageUrl, new ILoadCallback() {
                @Override
                public void onCompleted(Bitmap bitmap, String s) {
                    BitmapUtils.saveBitmapToLocal(bitmap, activeStartUp.materialContentMapperMD5, imageCacheDir);
                }

                @Override
                public void onFailed(Throwable throwable) {

                }
            });
            // The banner decision is reached only on this branch, after the download has been
            // started.
            showStartUpBannerFor(startUpBeanList);
        }
    }

    /**
     * Only checks that the file exists: <imageCacheDir><md5>.jpg.
     */
    private boolean isImageCached(String fileNameMD5) {
        File imageFile = new File(imageCacheDir + fileNameMD5 + ".jpg");
        return imageFile.exists();
    }

    /**
     * Re-selects the active bean and shows it only if its frequency rule allows it; the null and
     * empty checks repeat those of cacheStartUpImage because this method can be called on its own.
     */
    private void showStartUpBannerFor(List<HomePageStartUpBean> startUpBeanList) {
        if (startUpBeanList == null || startUpBeanList.size() == 0) {
            return;
        }
        HomePageStartUpBean activeStartUp = pickActiveStartUp(startUpBeanList);
        if (activeStartUp == null || !shouldShowStartUpBanner(activeStartUp.adsBizParameter)) {
            return;
        }

        mHomePageView.showStartUpBanner(activeStartUp);
    }

    /**
     * Returns the first bean whose window contains now: the start is inclusive and the end
     * exclusive. A bean with start 1000 and end 2000 matches at 1000 and 1999 but not at 2000.
     * When windows overlap, list order decides, and null means none is active.
     */
    private HomePageStartUpBean pickActiveStartUp(List<HomePageStartUpBean> startUpBeanList) {
        long nowTime = System.currentTimeMillis();

        for (HomePageStartUpBean bean : startUpBeanList) {
            if (bean.startTimestamp <= nowTime && bean.endTimestamp > nowTime) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Decides from a "frequency" field, given in days, inside the bean's JSON parameter. A
     * missing, empty or non-numeric value keeps the default of 1 day. The banner shows when
     * nothing was stored yet, or when strictly more hours than the limit have passed since the
     * stored time. Unparsable JSON or a bad stored date means no banner.
     */
    private boolean shouldShowStartUpBanner(String adsBizParameter) {
        try {
            JSONObject paramJO = JSON.parseObject(adsBizParameter);
            String frequency = paramJO == null ? "" : paramJO.getString("frequency");
            int days = 1;
            if (!TextUtils.isEmpty(frequency)) {
                try {
                    days = Integer.parseInt(frequency);
                } catch (Exception e) {
                    MilavanLog.e(TAG, "parse frequency error", e);
                }
            }

            // With frequency "2" the limit is 48 hours: a banner last shown 50 hours ago passes
            // (50 > 48), one shown exactly 48 hours ago does not.
            int hours = days * 24;
            String lastShowTimeStr = mSharedPreUtils.getStartUpBannerLastShowTime();
            if (TextUtils.isEmpty(lastShowTimeStr)) {
                return true;
            }

            Date now = new Date();
            Date lastShowTime;
            // The pattern must match the way the last-show time was written; if it does not, the
            // ParseException branch below returns false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            long timeDelta;
            try {
                lastShowTime = sdf.parse(lastShowTimeStr);
                timeDelta = now.getTime() - lastShowTime.getTime();
            } catch (ParseException e) {
                MilavanLog.e(TAG, e.getMessage());
                return false;
            }
            // A stored time in the future, for example after the device clock was moved back,
            // suppresses the banner and does not count as elapsed time.
            if (timeDelta < 0) {
                return false;
            }
            if (timeDelta * 1.0 / (60 * 60 * 1000) > hours) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "parse frequency error:" + e.getMessage());
            return false;
        }
    }

    public void loadPopLayerAd() {
        requestPopLayerAd();
    }

    /**
     * Finds the "ggOpenUrl" listener of the "homepage" CubeX manager and, if it is a
     * DXOpenUrlEvent, routes its package button clicks into packageButtonClick, with the
     * listener's second argument passed on as the mailNo. Any exception is only logged, so a
     * missing manager leaves clicks unrouted.
     */
    public void initDxManager() {
        try {
            ArrayMap<String, CNDxManager.DXEventListener> eventListeners = CubeXDxManager.getInstance("homepage").eventListeners;
            if (eventListeners != null && eventListeners.get("ggOpenUrl") instanceof DXOpenUrlEvent) {
                ((DXOpenUrlEvent) eventListeners.get("ggOpenUrl")).setPackageButtonClick(new DXOpenUrlEvent.IPackageButtonClick() {
                    @Override
                    public void packageEvent(String buttonKey, String taskCode) {
                        packageButtonClick(buttonKey, taskCode);
                    }
                });
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "initDxManager setIPackageButtonClick error");
        }
    }

    public void requestTodoListSource() {
        packageListJsManager.getTodoListSource();
    }

    public void initThemeBanner() {
        ThemeManager.getInstance().setStateListener(new ThemeManager.ThemeStateListener() {
            @Override
            public void loadComplate(boolean success) {
                ThemeAdEntity data = ThemeManager.getInstance().getThemeAdEntity();
                applyThemeState(true, success, data);
                if (data != null) {
                    AdEngine.getInstance().reportAdsExpose(data.utLdArgs);
                }
            }

            @Override
            public void themeOff() {
                applyThemeState(false, false, null);
            }

            private void applyThemeState(boolean isOpen, boolean isSuccess, ThemeAdEntity adEntity) {
                if (mHomePageView != null) {
                    mHomePageView.refreshHeaderThemeActionBanner(isOpen, isSuccess, adEntity);
                }
            }
        });
        // The listener is registered before loadThemeFromAd, so a result delivered during it
        // still reaches it.
        ThemeManager.getInstance().loadThemeFromAd();
    }

    public void loadFixedBackground() {
        MilavanLog.i(TAG, "loadFixedBackground");
        // The pit id is captured once per request. The callback applies the result only while the
        // helper still returns that same id, so a result from an outdated pit is dropped.
        final long pitId = AdsPitIdHelper.getFixedBackgroundPitId("");
        AdEngine.getInstance().queryNewAdsInfoByPitId(pitId, new NewGetAdInfoListener<BaseAdsBean>() {

            @Override
            public void notifyAdUpdate(List<BaseAdsBean> list, boolean fromCache) {
                if (pitId == AdsPitIdHelper.getFixedBackgroundPitId("")) {
                    applyFixedBackground(list);
                }
            }

            @Override
            public void onFail(int type, int i, String s) {

            }
        });
    }

    /**
     * Starts an asynchronous location lookup whose result is sent as a location-scoped ad request.
     * The header refresh below does not wait for it.
     */
    public void refreshHeaderWithLocation() {
        HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
            private static final String LNG_KEY = "lng";
            private static final String LAT_KEY = "lat";

            @Override
            public void onGetLocation(CNGeoLocation2D locationData) {
                try {
                    AdRequest adRequest = new AdRequest();
                    adRequest.scene = AdsPitIdHelper.getAdsScene("");
                    Map<String, Object> locationInfo = new HashMap<>();
                    locationInfo.put(LNG_KEY, locationData.longitude);
                    locationInfo.put(LAT_KEY, locationData.latitude);
                    // The condition is a JSON object of the form {"lng":…,"lat":…} built from the
                    // reported coordinates; any exception, including one from a null location, is
                    // only logged and no ad request is sent.
                    adRequest.condition = JSON.toJSONString(locationInfo);
                    AdEngine.getInstance().getAdsInfo(adRequest);
                } catch (Exception e) {
                    Log.i(TAG, e.getMessage());
                }
            }
        });
        // Runs immediately after the lookup starts; unguarded, so the home view must be set.
        mHomePageView.refreshHeader();
    }

    /**
     * 处理Todo Item按钮点击事件
     *
     * @param buttonMark button标记
     * @param data       按钮所在TodoItem Data
     */
    public void handleTodoItemButtonClick(String buttonMark, String data) {
        if (null != packageListJsManager) {
            packageListJsManager.callTodoItemButtonClick(buttonMark, data);
        }
    }

    /**
     * todo item 元素展示
     *
     * @param buttonMark button标记
     * @param data       按钮所在TodoItem Data
     */
    public void callTodoItemExpose(String buttonMark, String data) {
        if (null != packageListJsManager) {
            packageListJsManager.callTodoItemExpose(buttonMark, data);
        }
    }

    /**
     * 刷新页面所有数据
     */
    public void onEvent(HomepageRefreshEvent event) {
        // Every refresh is bundled into one submitted runnable and run in the order listed; the
        // unguarded ones need initJsManager to have run.
        Coordinator.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                refreshRecommend();
                refreshPackageListData();
                refreshTaskData();
                refreshPackageTaskData();
                refreshMultiFunctionData();
                queryHomeActionBarData();
                queryHomeMainFuncData();
                refreshHeaderWithLocation();
            }
        });
    }

    /**
     * 拉取版本数据
     */
    public void checkAppVersion() {
        // Runs only for a logged-in user. The API object is created once and released in
        // releaseJsResources.
        if (RuntimeUtils.isLogin()) {
            MilavanLog.d(TAG, "get current app version ");
            if (versionGetApi == null) {
                versionGetApi = new GuoguoVersionGetApi();
            }
            versionGetApi.requestGuoguoVersion();
        }
    }

    private void applyFixedBackground(List<BaseAdsBean> fixedBackgroundBeanList) {

    }

    public void onEvent(SwitchToForegroundEvent event) {

    }

    /**
     * Calls the handler directly instead of posting through EventBus, so only this presenter
     * receives the event.
     */
    public void onSwitchToForeground() {
        onEvent(new SwitchToForegroundEvent());
    }

    public void refreshPackageTaskData() {
    }

    public void refreshMultiFunctionData() {
        packageListJsManager.refreshMultiFunctionSource();
    }

    @Override
    public void multiFunctionIconClick(String itemCode, String extra) {
        packageListJsManager.multiFunctionIconClick(itemCode, extra);
    }

    /**
     * Handles two notification names: one re-runs the location-scoped header refresh, the other
     * updates the message-box red dot. Any other name is ignored.
     */
    public void onEventMainThread(NotificationCenterEvent event) {
        if ("cn_notification_refresh_home_ad_scene".equals(event.eventName)) {
            refreshHeaderWithLocation();
        }else if ("cn_notification_home_message_box_status_refresh".equals(event.eventName)){
            if(event.args == null || event.args.size() == 0){
                return;
            }
            try{
                // The args are serialized back to JSON and parsed into the entity, which maps
                // their keys onto HomeMessageBoxStatusEntity fields; a parse failure is logged and
                // the red dot stays as it is.
                HomeMessageBoxStatusEntity statusEntity = JSON.parseObject(JSON.toJSONString(event.args), HomeMessageBoxStatusEntity.class);
                changeMsgBoxRedDotStatus(statusEntity);
            }catch (Exception e){
                e.printStackTrace();
                MilavanLog.w(TAG, "parse message box refresh error :" + e.getMessage());
            }
        }
    }

    private void changeMsgBoxRedDotStatus(HomeMessageBoxStatusEntity statusEntity) {
        if(mHomePageView != null && statusEntity != null){
            mHomePageView.changeMsgBoxRedDotStatus(statusEntity);
        }
    }

    public void actionBarActionClick(ClickActionBean bean) {
        if (packageListJsManager != null && bean != null) {
            packageListJsManager.actionBarActionClick(bean);
        }
    }

    public void mainFuncActionClick(ClickActionBean bean) {
        if (packageListJsManager != null && bean != null) {
            packageListJsManager.mainFuncActionClick(bean);
        }
    }

    public void initActionBarDataSource() {
        if (packageListJsManager != null) {
            packageListJsManager.initHomeActionBarDataSource();
        }
    }

    public void queryHomeActionBarData() {
        if (packageListJsManager != null) {
            packageListJsManager.queryHomeActionBarDataDataSource();
        }
    }

    public void initMainFuncDataSource() {
        if (packageListJsManager != null) {
            packageListJsManager.initHomeMainFuncDataSource();
        }
    }

    public void queryHomeMainFuncData() {
        if (packageListJsManager != null) {
            packageListJsManager.queryHomeMainFuncDataSource();
        }
    }

    /**
     * Hands the task to the manager to run once its initialization is complete; a null manager or
     * a null task drops it silently.
     */
    public void executeWithInitComplete(Runnable task) {
        if (packageListJsManager != null && task != null) {
            packageListJsManager.executeTaskWithInitComplate(task);
        }
    }

    public void notifyScreenShot() {
        if (packageListJsManager != null) {
            packageListJsManager.userDidTakeScreenShot();
        }
    }

    /**
     * Ignores imports that lack either a mail number or a carrier code; only complete events reach
     * the view.
     */
    public void onEventMainThread(PackageImportEvent packageImportEvent) {
        if (packageImportEvent == null || TextUtils.isEmpty(packageImportEvent.mailNo) || TextUtils.isEmpty(packageImportEvent.cpCode)) {
            return;
        }
        mHomePageView.packageImported(packageImportEvent);
    }

    public void getPackageTempId(PackageImportEvent packageImportEvent, PackageListJsManager.Callback<String> callback) {
        if (packageListJsManager != null) {
            packageListJsManager.getPackageTempId(packageImportEvent, callback);
        }
    }

    public void initDoradoTopic() {
        if (RuntimeUtils.isLogin()) {
            DoradoTopicInitializer.unregisterTopics();
        }
    }

    /**
     * Releases both the presenter's manager and the preload holder's, and the version API if it
     * was created. The field keeps its reference, so the guarded methods still reach the destroyed
     * manager afterwards.
     */
    public void releaseJsResources(){
        if (null != packageListJsManager) {
            packageListJsManager.destroy();
        }
        HomepagePackageListJsManagerHolder.getInstance().destroy();
        if (versionGetApi != null) {
            versionGetApi.onDestroy();
        }
    }

    public void destroy() {
        // Removes cached ads for a fixed set of pit ids, including 52, which queryStartUpAd
        // queries.
        AdCacheUtils.removeCachedAdsByIds(new long[]{50L, 51L, 52L, 53L, 82L, 83L, 84L, 93L, 125L});
    }

    private CNDXCardManager dxCardManager;

    /**
     * Created on first use; card events go to the JS manager while it exists.
     */
    @Override
    public PackageListJsManager getJsManager() {
        // Null until initJsManager has run.
        return packageListJsManager;
    }

    @Override
    public CNDXCardManager getDxCardManager() {
        // Created lazily and kept for the presenter's lifetime. Card JS events are forwarded only
        // if a JS manager exists when the event arrives, not when the card manager was created.
        if (dxCardManager == null) {
            dxCardManager = new CNDXCardManager();
            dxCardManager.setCardEventListener(new GGCardEventImpl.CardEventListener() {
                @Override
                public void onJsEvent(String args) {
                    if (packageListJsManager != null) {
                        packageListJsManager.fireDxCardEvent(args);
                    }
                }
            });
        }
        return dxCardManager;
    }

    private void onLoginIdentityCode() {
        IdentityCodeService.Companion.getInstance().fetchIdentityCode();
    }

    private void onLogoutIdentityCode() {
        IdentityCodeService.Companion.getInstance().clearIdentityInfo();
    }
}
