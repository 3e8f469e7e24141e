/*
 * Drives a pick-up page by pairing a JS-backed data manager with a cached snapshot of the page,
 * and publishes the results as LiveData for the view. startJs stores the scene, engine id and DX
 * manager, builds the JS manager, starts loadCache on a background task and then starts the JS
 * engine. When the JS environment reports ready, onJsEnvReady asks for data using outerParam, so
 * setOuterParam must run before startJs. Cached data is parsed off the UI thread, handed back on
 * the UI thread and rendered only while no data has passed through handleJsData. Fresh JS data
 * arrives through renderPickUpPage, is saved as a debounced snapshot and rendered through
 * handleJsData, which posts a PageRenderData and a page-state code; onCleared tears down the JS
 * manager, the debouncer and the engine registration.
 */
package com.milavan.wireless.pickup.mvvm;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.js.pickup.PickUpConfig;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.pickup.bifrost.NewPickUpJsManager;
import com.milavan.wireless.pickup.entity.page.BasePickUpPageData;
import com.milavan.wireless.pickup.entity.page.NewPickUpPageData;
import com.milavan.wireless.pickup.entity.page.NewSpotViewModel;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;
import com.milavan.wireless.pickup.entity.page.PickUpOuterParam;
import com.milavan.wireless.pickup.mvvm.bean.PageRenderData;
import com.milavan.wireless.pickup.view.present.INewBasePickUp;
import com.milavan.wireless.utils.Debounce;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StatisticsTracker;

public class PickUpViewModel2 extends ViewModel implements INewBasePickUp {
    /**
     * When this static hook is non-null, each method that reads it hands its receiver and
     * arguments to it under a fixed key and returns that result instead of running its own body;
     * while it stays null every such method runs as written.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PickUpViewModelV3";
    /**
     * Carries the selected index, style and page data for each render; every update uses
     * postValue, so it can be written from background threads.
     */
    private final MutableLiveData<PageRenderData> renderDataLive = new MutableLiveData<>();
    /**
     * Set to false when a JS render arrives, or when cached data with at least one spot is applied
     * before any JS data.
     */
    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>();
    /**
     * Receives code 1 for null data, no spots, a first spot of type 1 or a render exception; code
     * 2 for a usable first spot; code 4 for downgraded non-snapshot data.
     */
    private final MutableLiveData<Integer> pageStateLive = new MutableLiveData<>();
    /**
     * Only ever posted the value 4, by onTopFloatingDismiss.
     */
    private final MutableLiveData<Integer> floatingDismissLive = new MutableLiveData<>();
    /**
     * Null before startJs and after onCleared; the forwarding methods silently do nothing while it
     * is null, and only refreshPage rebuilds it.
     */
    private NewPickUpJsManager jsManager;
    private PickUpOuterParam outerParam;
    private Debounce mDebounce;
    /**
     * The id passed to startJs, used as the CubeXJSEngines registration key and removed again in
     * onCleared; 0 means nothing was registered.
     */
    private long engineId;
    private CNDxManager mCNDxManager;
    /**
     * sceneName, engineId and mCNDxManager are kept only so refreshPage can call startJs again
     * with the same arguments.
     */
    private String sceneName;
    /**
     * Wall-clock milliseconds when cached data was applied; it stays 0 when there was no cache,
     * which suppresses the snapshot-promote timing event.
     */
    private long cacheTimestamp = 0;
    /**
     * Set by the first handleJsData call, whether that call came from cache or from JS; once set,
     * any cache result that arrives later is dropped.
     */
    private boolean jsDataReceived;
    /**
     * Ensures the snapshot-promote timing is considered only on the first saveSnapshot call of
     * this instance.
     */
    private boolean snapshotPromoteReported = false;

    public void onScreenShot() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90b26e1f", new Object[]{this});
            return;
        }
        // Screenshots are only passed on once the JS manager exists.
        if (jsManager != null) {
            jsManager.userDidTakeScreenShot();
        }
    }

    public MutableLiveData<Integer> getPageStateLive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("522b3b47", new Object[]{this});
        }
        return pageStateLive;
    }

    public MutableLiveData<Boolean> getLoadingLive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("1517a4a6", new Object[]{this});
        }
        return loadingLive;
    }

    /**
     * Reads the snapshot on a TaskManager task, then switches to the UI thread to apply it, so
     * disk and JSON work stay off the UI thread while the LiveData updates and the JS manager
     * calls happen there.
     */
    public void loadCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("230620c3", new Object[]{this});
            return;
        }
        TaskManager.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                NewPickUpPageData parseDowngradeResult = PickUpViewModel2.getCachedPageData(PickUpViewModel2.this);
                // A snapshot whose style is not 2 is treated exactly like no cache, the same style
                // rule renderPickUpPage applies to live data.
                if (parseDowngradeResult != null && parseDowngradeResult.style != 2) {
                    ServiceLocator.instance.getLog2().w(TAG, "style not match");
                    parseDowngradeResult = null;
                }
                final NewPickUpPageData cachedData = parseDowngradeResult;
                // cachedData may be null here; handleCachedData then just tells the JS manager
                // there is no cache.
                ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        PickUpViewModel2.applyCachedPage(PickUpViewModel2.this, cachedData);
                    }
                });
            }
        });
    }

    /**
     * Returns null for an empty cache string; a parse failure is reported to the monitor and also
     * returns null, so a corrupt snapshot behaves like a missing one.
     */
    private NewPickUpPageData parseCachedPage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NewPickUpPageData) ipChange.ipc$dispatch("75ef616a", new Object[]{this});
        }
        try {
            String cache = PickUpSnapshotV3Cache.loadCache();
            if (!TextUtils.isEmpty(cache)) {
                return (NewPickUpPageData) JSON.parseObject(cache, NewPickUpPageData.class);
            }
            return null;
        } catch (Throwable th) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "loadCache", th, new HashMap());
            ServiceLocator.instance.getLog2().w(TAG, "parse cache error");
            return null;
        }
    }

    /**
     * Marks the snapshot, picks its selected spot and renders it unless JS data already won; the
     * cache-availability flag is always sent to the JS manager first, when that manager exists.
     */
    private void handleCachedData(NewPickUpPageData newPickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81b1f980", new Object[]{this, newPickUpPageData});
            return;
        }
        int selectedIndex;
        if (newPickUpPageData == null) {
            if (jsManager != null) {
                jsManager.hasCache(false);
                return;
            }
            return;
        }
        if (jsManager != null) {
            jsManager.hasCache(true);
        }
        // isSnapshot makes handleJsData treat the data as normal even when the stored isDowngrade
        // is true, so a snapshot never posts state 4.
        newPickUpPageData.isSnapshot = true;
        int findIndex = findSpotIndex(newPickUpPageData);
        // Example: with no matching spot findSpotIndex gives -1, so selectedIndex becomes 0 and
        // isTrustIndex false; a match at 3 gives selectedIndex 3 and isTrustIndex true.
        if (findIndex < 0) {
            newPickUpPageData.isTrustIndex = false;
            selectedIndex = 0;
        } else {
            newPickUpPageData.isTrustIndex = true;
            selectedIndex = findIndex;
        }
        newPickUpPageData.selectedIndex = selectedIndex;
        // selectedId is overwritten only when the chosen spot exists and has a non-empty uniqueId;
        // otherwise the stored value is kept.
        if (!(newPickUpPageData.spotViewModels == null || newPickUpPageData.spotViewModels.isEmpty())) {
            NewSpotViewModel newSpotViewModel = (NewSpotViewModel) newPickUpPageData.spotViewModels.get(newPickUpPageData.selectedIndex);
            if (!(newSpotViewModel == null || TextUtils.isEmpty(newSpotViewModel.uniqueId))) {
                newPickUpPageData.selectedId = newSpotViewModel.uniqueId;
            }
        }
        // The timestamp is recorded even if JS data already arrived, so the later promote event
        // still measures from this moment.
        cacheTimestamp = System.currentTimeMillis();
        // Skipping here keeps an older snapshot from overwriting a page already rendered from JS
        // data.
        if (!jsDataReceived) {
            MilavanLog.i("PickUpPageV3DataTrack", "ViewModel: loadCache");
            handleJsData(newPickUpPageData);
            // With no spots the loading flag is left untouched, so the spinner stays until JS data
            // comes in, while handleJsData still posts state 1.
            if (!(newPickUpPageData.spotViewModels == null || newPickUpPageData.spotViewModels.isEmpty())) {
                loadingLive.postValue(Boolean.valueOf(false));
            }
        }
    }

    /**
     * Searches the spots in three passes of falling priority: station id, then mail number across
     * every spot, then site id; it returns -1 when spots are empty, outerParam is null, nothing
     * matches or the search throws.
     */
    private int findSpotIndex(NewPickUpPageData newPickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("68eedd6", new Object[]{this, newPickUpPageData})).intValue();
        }
        if (!(newPickUpPageData.spotViewModels == null || newPickUpPageData.spotViewModels.isEmpty())) {
            try {
                if (outerParam != null) {
                    String str = this.outerParam.mailNo;
                    String str2 = this.outerParam.siteBrandCode;
                    String str3 = this.outerParam.siteId;
                    String str4 = this.outerParam.stationId;
                    List list = newPickUpPageData.spotViewModels;
                    // The station pass runs only for a non-empty stationId other than
                    // "society-group".
                    if (!(TextUtils.isEmpty(str4) || TextUtils.equals(str4, "society-group"))) {
                        for (int i = 0; i < list.size(); i++) {
                            NewSpotViewModel newSpotViewModel = (NewSpotViewModel) list.get(i);
                            if (!(newSpotViewModel == null || newSpotViewModel.feature == null)) {
                                if (!newSpotViewModel.feature.isEmpty()) {
                                    JSONObject jSONObject = newSpotViewModel.feature;
                                    String string = jSONObject.getString("stationDaishouType");
                                    String string2 = jSONObject.getString("stationId");
                                    // Spots of type station, cab or shColPoint match only by
                                    // stationId; any other type tries the mail number instead.
                                    // Example: stationId "S1" and a cab spot whose feature
                                    // stationId is "S1" returns that spot's index at once.
                                    if (TextUtils.equals(string, "station") || TextUtils.equals(string, "cab") || TextUtils.equals(string, "shColPoint")) {
                                        if (TextUtils.equals(str4, string2)) {
                                            return i;
                                        }
                                    } else if (matchesMailNo(str, newSpotViewModel)) {
                                        return i;
                                    }
                                }
                            }
                        }
                    }
                    // The second pass ignores spot type and matches any spot whose package list
                    // holds the outer mail number.
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        if (list.get(i2) != null && matchesMailNo(str, (NewSpotViewModel) list.get(i2))) {
                            return i2;
                        }
                    }
                    // The third pass needs both siteBrandCode and siteId non-empty, yet compares
                    // only siteId against the spot feature's "sitId" value.
                    if (!(TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3))) {
                        for (int i3 = 0; i3 < list.size(); i3++) {
                            NewSpotViewModel newSpotViewModel2 = (NewSpotViewModel) list.get(i3);
                            if (!(newSpotViewModel2 == null || newSpotViewModel2.feature == null || newSpotViewModel2.feature.isEmpty() || !TextUtils.equals(str3, newSpotViewModel2.feature.getString("sitId")))) {
                                return i3;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is reported and the search falls through to -1, so the caller
                // selects the first spot.
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "findIndexError", e, new HashMap());
                MilavanLog.e(TAG, "find index error :" + e.getMessage());
            }
        }
        return -1;
    }

    private void postPageState(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d846bdf", new Object[]{this, Integer.valueOf(i)});
        } else {
            pageStateLive.postValue(Integer.valueOf(i));
        }
    }

    /**
     * Gathers every pkgList entry from the middle cells of the spot's content, then reports
     * whether any entry's mailNo equals str; an empty str, no content, no middle cells or no
     * collected entries all give false.
     */
    private boolean matchesMailNo(String str, NewSpotViewModel newSpotViewModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5f0d1f64", new Object[]{this, str, newSpotViewModel})).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            if (newSpotViewModel.content == null) {
                return false;
            }
            if (newSpotViewModel.content.middle == null || newSpotViewModel.content.middle.isEmpty()) {
                return false;
            }
            Iterator it = newSpotViewModel.content.middle.iterator();
            List<JSONObject> list = new ArrayList<>();
            while (it.hasNext()) {
                DynamicCellInfo dynamicCellInfo = (DynamicCellInfo) it.next();
                if (!(dynamicCellInfo.getFeature() == null || dynamicCellInfo.getFeature().isEmpty())) {
                    JSONArray jSONArray = dynamicCellInfo.getFeature().getJSONArray("pkgList");
                    // A cell whose feature has no pkgList sends a tracking event on every check
                    // and adds no entries.
                    if (jSONArray == null || jSONArray.isEmpty()) {
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage", "pickup_station_locate_fix", new HashMap());
                    } else {
                        for (int i = 0; i < jSONArray.size(); i++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i);
                            if (jSONObject != null) {
                                list.add(jSONObject);
                            }
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                return false;
            }
            for (JSONObject jSONObject2 : list) {
                if (jSONObject2 != null) {
                    String string = jSONObject2.getString("mailNo");
                    if (!TextUtils.isEmpty(string) && TextUtils.equals(str, string)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Reports once how long the cached page was shown before live data replaced it, then schedules
     * a snapshot write for logged-in users.
     */
    public void saveSnapshot(BasePickUpPageData basePickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("229915b2", new Object[]{this, basePickUpPageData});
            return;
        }
        if (!snapshotPromoteReported) {
            snapshotPromoteReported = true;
            // Example: cache applied at 1000 ms and the first save at 1350 ms sends time "350";
            // with cacheTimestamp 0 nothing is sent, though the flag is still set.
            if (cacheTimestamp > 0) {
                long currentTimeMillis = System.currentTimeMillis() - cacheTimestamp;
                MilavanLog.i(TAG, "pickup page snapshot data promote time:" + currentTimeMillis);
                HashMap hashMap = new HashMap();
                hashMap.put("time", currentTimeMillis + "");
                StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_page_snapshot_promote", hashMap);
            }
        }
        // Snapshots are written only when a user id is present and the data is non-null.
        if (!TextUtils.isEmpty(RuntimeUtils.getInstance().getUserId())) {
            if (basePickUpPageData != null) {
                if (mDebounce == null) {
                    mDebounce = new Debounce();
                }
                try {
                    // The write goes through Debounce under one fixed key with a 500 ms window; a
                    // failure to schedule is only logged.
                    mDebounce.debounce("new_v3_pickup_page_snapshot_key", () -> writeSnapshot(basePickUpPageData), 500, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    MilavanLog.e(TAG, "save cache data error :" + e.getMessage());
                }
            }
        }
    }

    /**
     * Serializes with fastjson into the string that parseCachedPage later reads back.
     */
    private static void writeSnapshot(BasePickUpPageData basePickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70588db3", new Object[]{basePickUpPageData});
        } else {
            PickUpSnapshotV3Cache.saveCache(JSON.toJSONString(basePickUpPageData));
        }
    }

    /**
     * Must run after setOuterParam, because both the JS manager constructor and the later data
     * query read outerParam.
     */
    public void startJs(Activity activity, String str, long j, CNDxManager cNDxManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74bc704", new Object[]{this, activity, str, Long.valueOf(j), cNDxManager});
            return;
        }
        MilavanLog.d("pick_up", "start init js manager");
        sceneName = str;
        engineId = j;
        mCNDxManager = cNDxManager;
        if (PickUpSnapshotV3Cache.isPageSnapshotEnabled()) {
            StatisticsTracker.sendEvent19999("Page_CNpickpackage", "pickup_page_snapshot_enable", new HashMap());
        }
        // The callback routes the JS environment's ready signal to onJsEnvReady, and
        // willOpenUniqueId falls back to an empty string without outerParam.
        jsManager = new NewPickUpJsManager(activity, sceneName, z -> onJsEnvReady(z), this, outerParam != null ? outerParam.willOpenUniqueId : "", true);
        // The cache read starts before the JS engine initializes, so a snapshot can render while
        // JS is still loading.
        loadCache();
        jsManager.startInitJs(activity);
        // The JS manager takes its engine id from the DX manager's engine, not from j, so
        // cNDxManager must be non-null here.
        jsManager.setEngineId(mCNDxManager.getEngine().bnB().getEngineId());
        // Registered under j, the same key onCleared removes.
        CubeXJSEngines.register(j, jsManager);
    }

    /**
     * Queries the page data whatever the ready flag holds; the flag is only passed in by the
     * callback.
     */
    private void onJsEnvReady(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cb390ce9", new Object[]{this, Boolean.valueOf(z)});
            return;
        }
        MilavanLog.i("NewPickUpFragmentTag", "data to js :" + JSON.toJSONString(outerParam));
        if (jsManager != null) {
            jsManager.queryPickUpData(outerParam);
        } else {
            PickUpNativeMonitor.reportJsMonitor("initJsManager", "pick up js manager is null");
            MilavanLog.e("NewPickUpFragmentTag", "pick up js manager is null");
        }
        MilavanLog.i("pick_up", "pick up js env is ok, queryNotifySettings data to js");
    }

    @Override // com.milavan.wireless.pickup.view.present.INewBasePickUp
    public void showBottomDialog(PackageOptionMenuDTO packageOptionMenuDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e66efb2d", new Object[]{this, packageOptionMenuDTO});
        }
    }

    @Override // com.milavan.wireless.pickup.view.present.INewBasePickUp
    public void showPopWindow(PackageAgentRetrieveDTO packageAgentRetrieveDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f19ec1d1", new Object[]{this, packageAgentRetrieveDTO});
        }
    }

    /**
     * Clears loading first, so even a style mismatch or an error ends the spinner; null data
     * throws inside the try and ends as state 1.
     */
    @Override // com.milavan.wireless.pickup.view.present.INewBasePickUp
    public void renderPickUpPage(BasePickUpPageData basePickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc5eded2", new Object[]{this, basePickUpPageData});
            return;
        }
        try {
            loadingLive.postValue(false);
            MilavanLog.d("pick_up", "render pickup page");
            if (basePickUpPageData.style != 2) {
                // Data of any style other than 2 only shows a toast and is neither saved nor
                // rendered.
                ToastUtil.show(MilavanApplication.getInstance(), "数据与当前样式不匹配");
                return;
            }
            // The snapshot stores the incoming object as is, before conversion.
            saveSnapshot(basePickUpPageData);
            // The round trip through a JSON string turns any BasePickUpPageData subtype into a
            // NewPickUpPageData, keeping only fields both sides share by name.
            NewPickUpPageData newPickUpPageData = (NewPickUpPageData) JSON.parseObject(JSON.toJSONString(basePickUpPageData), NewPickUpPageData.class);
            MilavanLog.i("PickUpPageV3DataTrack", "ViewModel: new data");
            handleJsData(newPickUpPageData);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "renderDataError", e, new HashMap());
            MilavanLog.e("pick_up", "pick up view model render data error:" + e.getMessage());
            postPageState(1);
        }
    }

    /**
     * Marks data as received, renders it, then chooses a page state. Example: a snapshot with a
     * first spot of type 2 posts state 2; live data with isDowngrade true posts state 4 whatever
     * its spots hold.
     */
    private void handleJsData(NewPickUpPageData newPickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84eff1c2", new Object[]{this, newPickUpPageData});
            return;
        }
        jsDataReceived = true;
        if (newPickUpPageData != null) {
            MilavanLog.i("pick_up", "js return data record ");
            postRenderData(newPickUpPageData);
            if (newPickUpPageData.isSnapshot || !newPickUpPageData.isDowngrade) {
                // A null or empty spot list, or a first spot of type 1, counts as unusable and
                // posts state 1 even though the render data was already posted.
                if (newPickUpPageData.spotViewModels == null || newPickUpPageData.spotViewModels.isEmpty() || newPickUpPageData.spotViewModels.get(0).type == 1) {
                    postPageState(1);
                    return;
                }
                postPageState(2);
                return;
            }
            postPageState(4);
            // Downgrade also sets the shared PickUpConfig flag, which other code can read beyond
            // this ViewModel.
            PickUpConfig.instance.setDowngrade(true);
            StatisticsTracker.ctrlClickEventPlain("Page_CNpickpackage", "server_downgrade");
            MilavanLog.e("PickUpPageV3DataTrack", "isDowngrade");
            return;
        }
        MilavanLog.e("pick_up", "js return data is null");
        postPageState(1);
    }

    private void postRenderData(NewPickUpPageData newPickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("350f5a1", new Object[]{this, newPickUpPageData});
            return;
        }
        // Builds a fresh wrapper per render, so observers always see a new object even when the
        // page data is unchanged.
        PageRenderData pageRenderData = new PageRenderData();
        pageRenderData.selectedIndex = newPickUpPageData.selectedIndex;
        pageRenderData.pageData = newPickUpPageData;
        pageRenderData.style = newPickUpPageData.style;
        renderDataLive.postValue(pageRenderData);
    }

    @Override // com.milavan.wireless.pickup.view.present.INewBasePickUp
    public void onTopFloatingDismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4c96f55", new Object[]{this});
        } else {
            // Posts the value 4 to the floating-dismiss channel each time the top floating view is
            // dismissed.
            floatingDismissLive.postValue(4);
        }
    }

    public MutableLiveData<Integer> getFloatingDismissLive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("80f1d137", new Object[]{this});
        }
        return floatingDismissLive;
    }

    public MutableLiveData<PageRenderData> getRenderDataLive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MutableLiveData) ipChange.ipc$dispatch("9af07764", new Object[]{this});
        }
        return renderDataLive;
    }

    public void pickUpStationSelectSync(int i, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("75613a77", new Object[]{this, Integer.valueOf(i), str});
        } else if (jsManager != null) {
            // Forwards the selected station index and id to JS; ignored while the JS manager is
            // absent.
            jsManager.pickUpStationSelectSync(i, str);
        }
    }

    public void setOuterParam(PickUpOuterParam pickUpOuterParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1bca96ea", new Object[]{this, pickUpOuterParam});
        } else {
            // Read by startJs, onJsEnvReady and findSpotIndex, so it must be set before startJs to
            // affect the query and cache selection.
            outerParam = pickUpOuterParam;
        }
    }

    public void refreshPage(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9da4553f", new Object[]{this, activity});
            return;
        }
        // With a live JS manager only data is refreshed; otherwise the whole JS setup is rebuilt
        // from the arguments saved by the last startJs.
        if (jsManager != null) {
            jsManager.refreshData();
        } else {
            PickUpNativeMonitor.reportJsMonitor("refreshData", "js manager is null");
            MilavanLog.e("pick_up", "refresh data js manager is null ,init again!");
            startJs(activity, sceneName, engineId, mCNDxManager);
        }
    }

    public void fireTemplateEvent(@NonNull Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a38fb55", new Object[]{this, obj});
        } else if (jsManager != null) {
            // Template events are forwarded only while the JS manager exists.
            jsManager.fireTemplateEvent(obj);
        }
    }

    @Override
    public void onCleared() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dbc3bad4", new Object[]{this});
            return;
        }
        // Teardown order: destroy and drop the JS manager, shut down the debouncer, then remove
        // the engine registration when one was made.
        super.onCleared();
        if (jsManager != null) {
            jsManager.destroy(false);
            jsManager = null;
        }
        if (mDebounce != null) {
            mDebounce.shutDown();
        }
        if (engineId != 0) {
            CubeXJSEngines.remove(engineId);
        }
    }

    /**
     * Lets the hook reach the base onCleared: a name whose hash differs from the one constant
     * throws InstantReloadException, and the matching one runs super$onCleared and returns null.
     */
    public static Object ipc$super(PickUpViewModel2 pickUpViewModel2, String str, Object... objArr) throws InstantReloadException {
        if (str.hashCode() != -607929644) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/pickup/mvvm/e"));
        }
        pickUpViewModel2.super$onCleared();
        return null;
    }

    /**
     * Exposes the base ViewModel onCleared so ipc$super can call it directly.
     */
    private void super$onCleared() {
        super.onCleared();
    }

    /**
     * Static bridge the background task in loadCache uses to parse the cache for the given
     * instance.
     */
    public static NewPickUpPageData getCachedPageData(PickUpViewModel2 pickUpViewModel2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NewPickUpPageData) ipChange.ipc$dispatch("e4c28b1", new Object[]{pickUpViewModel2});
        }
        return pickUpViewModel2.parseCachedPage();
    }

    /**
     * Static bridge the UI-thread runnable in loadCache uses to apply the parsed cache, which may
     * be null.
     */
    public static void applyCachedPage(PickUpViewModel2 pickUpViewModel2, NewPickUpPageData newPickUpPageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e1570d55", new Object[]{pickUpViewModel2, newPickUpPageData});
        } else {
            pickUpViewModel2.handleCachedData(newPickUpPageData);
        }
    }
}
