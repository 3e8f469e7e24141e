/*
 * Holds the state of the pick-up page between a JS engine (PickUpJsManager) and the fragment, and
 * publishes all of it through LiveData. init first replays a JSON snapshot stored per user and per
 * app version in shared preferences, then starts the JS manager; once that is ready it is queried
 * with the outer parameters. JS answers through renderPickUpPage, which publishes the data, clears
 * loading, schedules a debounced snapshot save and redispatches. dispatchPageData spreads one
 * PickUpPageData over the page bean, spot render data, PickData and page state, while user actions
 * are forwarded to the JS manager until onCleared destroys it.
 */
package com.milavan.wireless.pickup.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.FragmentActivity;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.pickup.api.MtopMilavanNbpickupDigitalSpaceEventReportCnRequest;
import com.milavan.wireless.pickup.api.MtopMilavanNbpickupDigitalSpaceEventReportCnResponse;
import com.milavan.wireless.pickup.api.MtopMilavanNbpickupDigitalSpaceEventReportCnResponseData;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.pickup.bifrost.PickUpJsManager;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.entity.page.PickUpPageData;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;
import com.milavan.wireless.pickup.entity.stationitem.PickUpPackageDTO;
import com.milavan.wireless.pickup.mvvm.bean.PackageAgentBean;
import com.milavan.wireless.pickup.mvvm.bean.PageRenderData;
import com.milavan.wireless.pickup.mvvm.bean.PickData;
import com.milavan.wireless.pickup.mvvm.bean.PickUpPageBean;
import com.milavan.wireless.pickup.view.present.IBasePickUp;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.Debounce;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;

/**
 * Acts as the IBasePickUp callback target handed to PickUpJsManager in init, so renderPickUpPage,
 * showPopWindow and showBottomDialog are called from the JS side, not by the fragment.
 */
public class PickUpViewModel extends ViewModel implements IBasePickUp {
    /**
     * When this static field holds an instance, most methods pass a key string and their arguments
     * to ipc$dispatch and return its result instead of running their own body; when it is null the
     * instanceof check fails and the body runs.
     */
    public transient static volatile IpChange $ipChange;

    private static final String TAG = "PickUpViewModel";

    /**
     * Receives true only when the report response carries data whose result flag is true; error
     * responses and missing data both give false.
     */
    public interface ReportRequestListener {
        void onResult(boolean isSuc);
    }

    /**
     * Posted only from renderPickUpPage, so it carries live JS data and never the cached snapshot
     * that loadCache replays.
     */
    private MutableLiveData<PickUpPageData> pageLiveData = new MutableLiveData<>();
    private MutableLiveData<PickUpOuterParam> outerParamLiveData = new MutableLiveData<>();
    private MutableLiveData<PickUpPageBean> pageBeanLiveData = new MutableLiveData<>();
    private MutableLiveData<PageRenderData> spotsLiveData = new MutableLiveData<>();
    private MutableLiveData<PickData> pickLiveData = new MutableLiveData<>();
    private MutableLiveData<PackageAgentBean> agentLiveData = new MutableLiveData<>();
    private MutableLiveData<BaseAdsBean> bannerAdsLiveData = new MutableLiveData<>();
    /**
     * Fed from each dispatched page's pageState, with 1 when the dispatched data is null, or set
     * directly through setPageState.
     */
    private MutableLiveData<Integer> pageStateLiveData = new MutableLiveData<>();
    private MutableLiveData<PackageOptionMenuDTO> menuLiveData = new MutableLiveData<>();
    /**
     * Only ever posted false, once per render from JS; no code in this class sets it back to true.
     */
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /**
     * These three holders are created once, then mutated and reposted on each update, so observers
     * always receive the same instance.
     */
    private PickUpPageBean pageBean;
    private PageRenderData spotsBean;
    private PackageAgentBean agentBean;

    /**
     * Created lazily on the first save that has a user id, and shut down in onCleared.
     */
    private Debounce mDebounce;

    private PickUpJsManager jsManager;
    private WebSocketHandler.OnSendToLocalServerListener sendListener;

    private PickUpOuterParam outerParam;

    /**
     * Guards the one-time timing event in saveCache; cacheLoadTime stays 0 unless loadCache
     * actually dispatched a snapshot, which skips that event.
     */
    private boolean snapshotPromoted = false;
    private long cacheLoadTime = 0L;

    /**
     * Used as the debounce key for saves, not as the preference key; the stored snapshot lives
     * under the key built by snapshotKeyFor, while snapshotVersionKey holds the version name seen
     * by the last loadCache.
     */
    public static final String snapshotKey = "pickup_page_snapshot_key";
    public static final String snapshotVersionKey = "pickup_page_snapshot_version_name_key";

    /**
     * 用户截屏事件
     */
    public void onUserTookScreenshot() {
        // Does nothing before init has created the JS manager or after onCleared has released it.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90b26e1f", new Object[]{this});
            return;
        }
        if (jsManager != null) {
            jsManager.userDidTakeScreenShot();
        }
    }

    /**
     * 是否启用缓存
     */
    public boolean isSnapshotEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("911512aa", new Object[]{this})).booleanValue();
        }
        // Both remote config values are read on every call, so the result can change between init
        // and a later loadCache or refresh.
        try {
            boolean enabled = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("js_pickup_configuration", "pickup_page_snapshot_enabled", "true"));
            if (!enabled) {
                return false;
            }
            // The gray target counts how many two-digit user-id tails are enabled: with target 50
            // a user id ending in "37" gives 37 < 50 and is enabled, one ending in "62" is not,
            // and the default 0 enables nobody.
            int grayTarget = Integer.parseInt(OrangeConfig.getInstance().getConfig("js_pickup_configuration", "pickup_page_snapshot_gray_target_tail", "0"));
            String userId = RuntimeUtils.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return false;
            } else {
                String userTail = "";
                // A user id of one character leaves the tail empty, which falls to the false
                // branch below.
                if (userId.length() >= 2) {
                    userTail = userId.substring(userId.length() - 2);
                }

                if (!TextUtils.isEmpty(userTail)) {
                    // A tail that is not numeric makes parseInt throw; the catch below records it
                    // and the method returns false.
                    int i = Integer.parseInt(userTail);
                    return i < grayTarget;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception, including a malformed gray target from config, is logged, reported to
            // the monitor under "enableCache" and turns the snapshot off.
            e.printStackTrace();
            MonitorManager.getInstance()
                    .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "enableCache", e, new HashMap<>());
        }
        return false;
    }

    public String snapshotKeyFor(String userId, String versionName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d4b2d110", new Object[]{this, userId, versionName});
        }
        // For user "uid" and version "v" the key is "uid_pickup_page_snapshot_key_v", so each user
        // and app version has its own snapshot.
        return userId + "_pickup_page_snapshot_key_" + versionName;
    }

    /**
     * 加载缓存数据
     */
    public void loadCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("230620c3", new Object[]{this});
            return;
        }
        try {
            // Checked again here because refresh can call init long after the first load, when
            // config may have changed.
            if (!isSnapshotEnabled()) {
                return;
            }
            String userId = RuntimeUtils.getInstance().getUserId();
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            Context context = MilavanApplication.getInstance().getApplicationContext();
            // The stored version name is compared with the running one so that a snapshot written
            // by another app version is never parsed into the current classes.
            String lastVersion = SharedPreUtils.getInstance().getStringStorage(snapshotVersionKey, "");
            String currentVersion = AppUtils.getVersionNameContinuous(context);
            if (!TextUtils.equals(currentVersion, lastVersion)) {
                // On a version change the old snapshot is removed and the new version recorded,
                // and nothing is shown this time; the next saveCache writes a snapshot under the
                // new key.
                SharedPreUtils.getInstance().removeStorage(snapshotKeyFor(userId, lastVersion));
                SharedPreUtils.getInstance().saveStorage(snapshotVersionKey, currentVersion);
                MilavanLog.e(TAG, "cache data versionName not equal last time ,clear it ");
                return;
            }
            // An absent snapshot reads as empty and is skipped, so a first launch just waits for
            // JS data.
            String snapshot = SharedPreUtils.getInstance().getStringStorage(snapshotKeyFor(userId, currentVersion));
            if (!TextUtils.isEmpty(snapshot)) {
                PickUpPageData data = JSON.parseObject(snapshot, PickUpPageData.class);
                if (data != null) {
                    // The cached selection is recomputed against the current outer parameters, so
                    // setOuterParam must run before init for the entry target to be picked.
                    int index = findSelectedIndex(data);
                    data.selectedIndex = index;
                    // Marks when the snapshot went on screen; saveCache measures the delay to the
                    // first fresh data from this time.
                    cacheLoadTime = System.currentTimeMillis();
                    dispatchPageData(data);
                }
            }
        } catch (Exception e) {
            MonitorManager.getInstance()
                    .recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                            "loadCacheV1", e, new HashMap<>());
            MilavanLog.e(TAG, "pickup page load cache error :" + e.getMessage());
        }
    }

    public int findSelectedIndex(PickUpPageData cache) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e1e1b876", new Object[]{this, cache})).intValue();
        }
        try {
            PickUpOuterParam outerParam = this.outerParam;
            // Without outer parameters or spots there is nothing to match, and the first spot is
            // selected.
            if (cache == null || outerParam == null) {
                return 0;
            }
            List<PickUpSpotDTO> spots = cache.spotsViewModels;
            if (spots == null || spots.isEmpty()) {
                return 0;
            }
            String mailNo = outerParam.mailNo;
            String siteBrandCode = outerParam.siteBrandCode;
            String siteId = outerParam.siteId;
            String stationId = outerParam.stationId;

            //优先匹配集中点
            if (!TextUtils.isEmpty(stationId) && !TextUtils.equals(stationId, "society-group")) {
                // First pass, only for a real station id: station and cab spots match by station
                // id, other spots match by the mail number among their packages. With spots
                // [A(station, id S1), B(other, package M9)] and stationId S1 the result is 0.
                for (int i = 0; i < spots.size(); i++) {
                    PickUpSpotDTO spotDTO = spots.get(i);
                    if (TextUtils.equals(spotDTO.stationDaishouType, "station") || TextUtils.equals(spotDTO.stationDaishouType, "cab")) {
                        if (TextUtils.equals(stationId, spotDTO.stationId)) {
                            return i;
                        }
                    } else {
                        // A mail-number hit on a non-station spot in this pass wins over a station
                        // id match further down the list.
                        if (matchesPackage(mailNo, spotDTO)) {
                            return i;
                        }
                    }
                }
            }

            //匹配网点的单号
            for (int i = 0; i < spots.size(); i++) {
                // Second pass matches the mail number on any spot; in the example above, with
                // stationId "society-group" and mailNo M9, the first pass is skipped and this
                // returns 1.
                PickUpSpotDTO spotDTO = spots.get(i);
                if (matchesPackage(mailNo, spotDTO)) {
                    return i;
                }
            }

            // The brand code only has to be present; matching is done on the site id alone,
            // against each spot's sitId.
            if (!TextUtils.isEmpty(siteBrandCode) && !TextUtils.isEmpty(siteId)) {
                for (int i = 0; i < spots.size(); i++) {
                    PickUpSpotDTO spotDTO = spots.get(i);
                    if (TextUtils.equals(siteId, spotDTO.sitId)) {
                        return i;
                    }
                }
            }

            // No match in any pass, or any exception below, selects the first spot.
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e(TAG, "find index error:" + e.getMessage());
            return 0;
        }
    }

    private boolean matchesPackage(String mailNo, PickUpSpotDTO spotDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5371d371", new Object[]{this, mailNo, spotDTO})).booleanValue();
        }
        // An empty mail number never matches, so passes relying on it fall through to the site id
        // check.
        if (TextUtils.isEmpty(mailNo)) {
            return false;
        }
        List<PickUpPackageDTO> packageItems = spotDTO.packageItems;
        if (packageItems == null || packageItems.isEmpty()) {
            return false;
        }
        for (int j = 0; j < packageItems.size(); j++) {
            PickUpPackageDTO packageDTO = packageItems.get(j);
            // A package matches when its title equals the mail number exactly.
            if (TextUtils.equals(packageDTO.title, mailNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存缓存
     */
    public void saveCache(PickUpPageData spots) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c575904", new Object[]{this, spots});
            return;
        }

        //数据第一次更新，记录一下埋点数据，看看在这之前页面已经停留了多久
        if (!snapshotPromoted) {
            // Set before the timing check, so the event below is sent at most once per view model
            // even when no snapshot was loaded.
            snapshotPromoted = true;
            // The reported time is how long the cached page was shown before fresh data arrived;
            // for example, loaded at 1000 ms and saved at 1800 ms gives "800".
            if (cacheLoadTime > 0) {
                long time = System.currentTimeMillis() - cacheLoadTime;
                MilavanLog.i(TAG, "pickup page snapshot data promote time:" + time);
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("time", "" + time);
                StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_page_snapshot_promote", hashMap);
            }
        }

        // Without a user id there is no snapshot key, so nothing is saved, although the timing
        // event above has already been handled.
        String userId = RuntimeUtils.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (spots != null) {
            // Created here rather than in the constructor, so a view model that never saves never
            // creates one.
            if (mDebounce == null) {
                mDebounce = new Debounce();
            }
            try {
                // Each save goes through Debounce under the same key with a 500 ms delay; the
                // lambda captures this call's user id and page data, which doSaveCache later
                // writes.
                mDebounce.debounce(snapshotKey, () -> {
                    doSaveCache(userId, spots);
                }, 500L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.e(TAG, "save cache data error :" + e.getMessage());
            }
        }
    }

    private void doSaveCache(String userId, PickUpPageData spots) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6bc1b24d", new Object[]{this, userId, spots});
            return;
        }
        // The version is read at write time, so the snapshot lands under the key that loadCache
        // looks up for the same app version.
        Context context = MilavanApplication.getInstance().getApplicationContext();
        String versionName = AppUtils.getVersionNameContinuous(context);
        SharedPreUtils.getInstance().saveStorage(snapshotKeyFor(userId, versionName), JSON.toJSONString(spots));
    }

    public void init(Context context, WebSocketHandler.OnSendToLocalServerListener sendToLocalServerListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c881492", new Object[]{this, context, sendToLocalServerListener});
            return;
        }
        MilavanLog.d("pick_up", "start init js manager");
        // Kept so that refresh and initEngine can later re-run init with the same local-server
        // listener.
        sendListener = sendToLocalServerListener;
        if (isSnapshotEnabled()) {
            StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_page_snapshot_enable", new HashMap<>());
        }
        // The cache is replayed before the JS manager exists, so a snapshot appears at once, while
        // the bean it fills carries a null JS manager until the next dispatch sets it again.
        loadCache();
        // A second init, such as from refresh, replaces the manager reference without destroying
        // the previous one.
        jsManager = new PickUpJsManager(context, new PickUpJsManager.BifrostStatusListener() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void initComplete(boolean isComplete) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("6da7ee64", new Object[]{this, Boolean.valueOf(isComplete)});
                    return;
                }
                MilavanLog.i(TAG, "data to js :" + JSON.toJSONString(outerParamLiveData.getValue()));
                if (jsManager != null) {
                    // The query uses whatever outer parameters the LiveData holds when the JS
                    // environment reports ready, and does nothing if onCleared has already dropped
                    // the manager.
                    jsManager.queryPickUpData(outerParamLiveData.getValue());
                }
                MilavanLog.i("pick_up", "pick up js env is ok, queryNotifySettings data to js");
            }
        }, this, sendToLocalServerListener);
    }


    /**
     * js通知native取件数据
     */
    @Override
    public void renderPickUpPage(PickUpPageData spots) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("173911a3", new Object[]{this, spots});
            return;
        }
        try {
            MilavanLog.d("pick_up", "render pickup page");
            // The raw data is posted first, then loading is cleared, then a snapshot save is
            // scheduled; the selectedIndex from JS is used as is, unlike loadCache, which
            // recomputes it.
            pageLiveData.postValue(spots);
            loadingLiveData.postValue(false);
            // A null page is passed along too; saveCache still runs the one-time timing step but
            // skips the save.
            saveCache(spots);
            dispatchPageData(spots);
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e("pick_up", "pick up view model render data error:" + e.getMessage());
        }
    }

    private void dispatchPageData(PickUpPageData spots) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56ccf985", new Object[]{this, spots});
            return;
        }
        // Null data from JS or from the cache does not clear the previous beans; it only posts
        // page state 1.
        if (spots != null) {
            MilavanLog.i("pick_up", "js return data record ");
            postPageBean(spots);
            postSpots(spots);
            postPageState(spots.pageState);
        } else {
            MilavanLog.e("pick_up", "js return data is null");
            postPageState(1);
        }
    }

    private void postPageState(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d846bdf", new Object[]{this, Integer.valueOf(state)});
            return;
        }
        pageStateLiveData.postValue(state);
    }


    @Override
    public void showPopWindow(PackageAgentRetrieveDTO agent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f19ec1d1", new Object[]{this, agent});
            return;
        }
        // The same agent bean is reused; each call replaces its DTO and the JS manager reference
        // before reposting it.
        if (agentBean == null) {
            agentBean = new PackageAgentBean();
        }
        agentBean.packageAgentRetrieveDTO = agent;
        agentBean.pickUpJsManager = jsManager;
        agentLiveData.postValue(agentBean);
    }

    @Override
    public void showBottomDialog(PackageOptionMenuDTO packageOptionMenuDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e66efb2d", new Object[]{this, packageOptionMenuDTO});
            return;
        }
        // A null menu is dropped, so observers never receive null from this LiveData.
        if (packageOptionMenuDTO == null) {
            return;
        }
        menuLiveData.postValue(packageOptionMenuDTO);
    }

    private void postSpots(PickUpPageData spots) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11429a06", new Object[]{this, spots});
            return;
        }
        // The spots list is shared by reference with the incoming data, not copied, for both the
        // render data and the new PickData.
        if (spotsBean == null) {
            spotsBean = new PageRenderData();
        }
        spotsBean.spotsViewModels = spots.spotsViewModels;
        spotsBean.selectedIndex = spots.selectedIndex;
        spotsBean.pageTitle = spots.pageTitle;
        spotsLiveData.postValue(spotsBean);
        // The spot list pages read the same spots as a PickData.
        PickData pickData = new PickData();
        pickData.spotsViewModels = spots.spotsViewModels;
        pickData.selectedIndex = spots.selectedIndex;
        pickLiveData.postValue(pickData);
    }

    private void postPageBean(PickUpPageData spots) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cbb83a87", new Object[]{this, spots});
            return;
        }
        // The JS manager is set again on each dispatch, so a bean first bound from the cache
        // before the manager existed picks it up on the next render.
        if (pageBean == null) {
            pageBean = new PickUpPageBean();
        }
        pageBean.setJsManager(jsManager);
        pageBean.bindPageData(spots);
        pageBeanLiveData.postValue(pageBean);
    }


    public void loadBannerAds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("913141a8", new Object[]{this});
            return;
        }
        AdRequest request = new AdRequest();
        // The pit id and app name are fixed request values passed to AdEngine unchanged.
        request.pit = 46L;
        request.appName = "GUOGUO";
        AdEngine.getInstance().getNewAdInfoByPitIdForced(request, new NewGetAdInfoListener<BaseAdsBean>() {

            public transient static volatile IpChange $ipChange;

            @Override
            public void notifyAdUpdate(List<BaseAdsBean> adModels, boolean isCached) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("9165d447", new Object[]{this, adModels, Boolean.valueOf(isCached)});
                    return;
                }
                // Cached and fresh ad results are handled the same way; the isCached flag is not
                // used.
                PickUpViewModel.this.postBannerAds(adModels);
            }

            @Override
            public void onFail(int errorCode, int pit, String errorStr) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    // Failures change no LiveData, so the banner keeps whatever ad was last
                    // posted.
                    ipChange2.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(errorCode), Integer.valueOf(pit), errorStr});
                }
            }
        });
    }

    private void postBannerAds(List<BaseAdsBean> adsData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4229c84b", new Object[]{this, adsData});
            return;
        }
        // Only the first ad of the list is shown; a null or empty list leaves the previous value
        // in place.
        if (adsData != null && adsData.size() > 0) {
            bannerAdsLiveData.postValue(adsData.get(0));
        }
    }

    public MutableLiveData<PickUpPageData> getPageLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("2c7aef9e", new Object[]{this});
        }
        return pageLiveData;
    }

    public MutableLiveData<PickUpPageBean> getPageBeanLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("ef6758fd", new Object[]{this});
        }
        return pageBeanLiveData;
    }

    public MutableLiveData<PickData> getPickLiveData() {
        return pickLiveData;
    }

    public MutableLiveData<PageRenderData> getSpotsLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("9af07764", new Object[]{this});
        }
        return spotsLiveData;
    }

    public MutableLiveData<BaseAdsBean> getBannerAdsLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("b253c25c", new Object[]{this});
        }
        return bannerAdsLiveData;
    }

    public MutableLiveData<Integer> getPageStateLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("522b3b47", new Object[]{this});
        }
        return pageStateLiveData;
    }

    public void setPageState(int pageState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f39447e", new Object[]{this, Integer.valueOf(pageState)});
            return;
        }
        // Does the same as postPageState; the page state is posted asynchronously and reaches
        // observers on the main thread.
        pageStateLiveData.postValue(pageState);
    }

    public MutableLiveData<PackageAgentBean> getAgentLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("75402bbb", new Object[]{this});
        }
        return agentLiveData;
    }

    public MutableLiveData<PackageOptionMenuDTO> getMenuLiveData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("382c951a", new Object[]{this});
        }
        return menuLiveData;
    }

    public void clickButton(String buttonId, String packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c42582b7", new Object[]{this, buttonId, packageId});
            return;
        }
        // Unlike the other forwarders, this has no null check, so it needs init to have run and
        // onCleared not yet.
        jsManager.buttonClick(buttonId, packageId);
    }

    public void pickUpStationSelectIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5a68efe", new Object[]{this, Integer.valueOf(index)});
            return;
        }
        if (jsManager != null) {
            jsManager.pickUpStationSelectIndex(index);
        }
    }

    public void pickUpOpenYtMini() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81ec0d3f", new Object[]{this});
            return;
        }
        if (jsManager != null) {
            jsManager.pickUpOpenYtMini();
        }
    }

    public void setOuterParam(PickUpOuterParam param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1bca96ea", new Object[]{this, param});
            return;
        }
        // Stored in a field for findSelectedIndex and posted to LiveData, which initComplete reads
        // when querying JS.
        this.outerParam = param;
        outerParamLiveData.postValue(param);
    }

    public PickUpJsManager getJsManager() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PickUpJsManager) ipChange.ipc$dispatch("27f6c6d4", new Object[]{this});
        }
        return jsManager;
    }

    public void refresh(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff013f74", new Object[]{this, context});
            return;
        }
        // With no manager, before init or after onCleared, refresh rebuilds everything through
        // init, which also replays the cache.
        if (jsManager != null) {
            jsManager.refreshData();
        } else {
            MilavanLog.e("pick_up", "refresh data js manager is null ,init again!");
            init(context, sendListener);
        }
    }

    /**
     * NewPickUpFragment's start: the JS engine of this view model on the page's activity, with the
     * local-server listener of the last init. The page's scene and the DX engine it shares are not
     * needed by this engine.
     */
    public void initEngine(FragmentActivity activity, String sceneName, long engineId, CNDxManager dxManager) {
        // Passes the fragment activity as the context and the listener from the previous init,
        // which is null if init never ran.
        init(activity, sendListener);
    }

    /**
     * False once page data has arrived from JS; NewPickUpFragment then drops its loading mask.
     */
    public MutableLiveData<Boolean> loadingLiveData() {
        return loadingLiveData;
    }

    public MutableLiveData<PageRenderData> pageDataLiveData() {
        // Returns the same LiveData as getSpotsLiveData.
        return getSpotsLiveData();
    }

    public void reloadData(FragmentActivity activity) {
        // Same path as refresh: refreshes through the JS manager or re-initialises when there is
        // none.
        refresh(activity);
    }

    /**
     * The card the user slid to; the JS side is told its index.
     */
    public void pickUpStationSelectSync(int index, String uniqueId) {
        // The unique id is not used; only the index reaches the JS side.
        pickUpStationSelectIndex(index);
    }

    public void notifyScreenCaptured() {
        onUserTookScreenshot();
    }

    /**
     * 上报数字空间事件
     */
    public void reportDigitalSpaceEvent(String stationId, ReportRequestListener requestListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2b5e932", new Object[]{this, stationId, requestListener});
            return;
        }
        // The request carries only the station id; the result comes back through the listener
        // registered below.
        MtopMilavanNbpickupDigitalSpaceEventReportCnRequest request = new MtopMilavanNbpickupDigitalSpaceEventReportCnRequest();
        request.setStationId(stationId);
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request).registerListener(new IRemoteListener() {
            public transient static volatile IpChange $ipChange;
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, Integer.valueOf(requestType), mtopResponse, baseOutDo, o});
                } else if (baseOutDo instanceof MtopMilavanNbpickupDigitalSpaceEventReportCnResponse) {
                    // A success whose body is not the expected response type calls no listener at
                    // all.
                    MtopMilavanNbpickupDigitalSpaceEventReportCnResponseData data = ((MtopMilavanNbpickupDigitalSpaceEventReportCnResponse) baseOutDo).getData();
                    // A null data object counts as failure.
                    requestListener.onResult(data != null && data.result);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, Integer.valueOf(requestType), mtopResponse, o});
                    return;
                }
                // An error shows the server's return message as a toast and then reports false.
                ToastUtil.show(MilavanApplication.getInstance().getApplicationContext(), mtopResponse.getRetMsg());
                requestListener.onResult(false);
            }
        });
        // useWua is set before startRequest so the request is sent with it.
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanNbpickupDigitalSpaceEventReportCnResponse.class);
    }

    @Override
    public void onCleared() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbc3bad4", new Object[]{this});
            return;
        }
        // The manager is destroyed and nulled so that later forwarders become no-ops and refresh
        // would re-initialise.
        super.onCleared();
        if (jsManager != null) {
            jsManager.destroy(false);
            jsManager = null;
        }
        // The debounce instance is shut down but kept, so saveCache after clearing reuses it
        // instead of creating a new one.
        if (mDebounce != null) {
            mDebounce.shutdown();
        }
    }

    public static Object ipc$super(PickUpViewModel viewModel, String methodName, Object... args) throws InstantReloadException {
        // Handles only the one method name whose hash code matches; any other name throws
        // InstantReloadException with that name and its hash.
        if (methodName.hashCode() != -607929644) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/pickup/mvvm/PickUpViewModel"));
        }
        viewModel.super$onCleared();
        return null;
    }

    /**
     * Gives ipc$super a way to reach ViewModel.onCleared directly, bypassing this class's
     * override.
     */
    private void super$onCleared() {
        super.onCleared();
    }

}
