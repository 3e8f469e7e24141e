/*
 * Keeps one shared holder that warms up the home page's package list before the page opens and
 * keeps a trimmed snapshot of the last list on disk. preload is gated by remote config switches,
 * an A/B value and a valid login session. It creates the script-backed list manager, may start a
 * first data request whose result comes back through a callback into requestJson, and may read the
 * stored snapshot into snapshotModel. The page later reads the prefetched result with
 * getCachedPackageList or the snapshot with getSnapshotModel. saveSnapshot writes a filtered copy
 * of a fresh list on a background thread after a delay, keyed by app version code so that an
 * upgrade drops the older copy.
 */
package com.milavan.wireless.packagelist.preLoad;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.ab.ABConstants;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupFooterDTO;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomepagePackageListJsManagerHolder {
    
    private static HomepagePackageListJsManagerHolder instance = null;
    
    private final String TAG = "INIT_SCHEDULER_HOME_PRELOAD";
    
    private PackageListJsManager jsManager = null;
    /**
     * Raw result of the last prefetch, written by the manager's callback; empty means no data, and
     * parseRequestModel turns it into a model on every read.
     */
    private String requestJson = "";
    /**
     * True from the start of a prefetch until the callback delivers a result, or until destroy
     * resets it.
     */
    private boolean isRequesting = false;
    
    /**
     * 快照数据
     */
    public static final String SNAPSHOT_DATA_PREFIX = "package_list_snashot_data_";
    /**
     * The key includes the current version code, so a build with version code 12 reads and writes
     * prefix + "12" and does not read a snapshot stored under another version code.
     */
    public static final String SNAPSHOT_DATA_KEY = SNAPSHOT_DATA_PREFIX + AppUtils.getVerCode(MilavanApplication.getInstance());
    
    /**
     * Holds the version code of the last build that wrote a snapshot; the write task uses it to
     * remove the previous build's key.
     */
    public static final String SNAPSHOT_SUPPORT_VERSION_CODE_KEY = "package_list_snashot_data_support_version_code";
    
    /**
     * Latest list JSON handed to saveSnapshot; the pending write task reads it only when it runs,
     * so the newest call within the delay is the one stored.
     */
    private String snapshotJson;
    private String storedSnapshotJson;
    private RefreshPackageListModel snapshotModel;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Non-null while a write is pending; saveSnapshot schedules a new task only when this is null.
     */
    private Runnable snapshotTask;
    
    
    public static HomepagePackageListJsManagerHolder getInstance() {
        if (instance == null) {
            instance = new HomepagePackageListJsManagerHolder();
        }
        return instance;
    }
    
    /**
     * 快照中保留的类型列表
     */
    private List<PackageListType> allowedPackageListTypes = new ArrayList<PackageListType>() {{
        // Rows whose type is not in this list are dropped by filterSnapshotModel, so a new row
        // type must be added here to appear in the snapshot.
        add(PackageListType.ANCHOR_5_0_TYPE);
        add(PackageListType.DELIVERING_ANCHOR_5_0_TYPE);
        add(PackageListType.THIRD_STATION_GROUP_HEADER_TYPE);
        add(PackageListType.THIRD_STATION_HEADER_TYPE);
        add(PackageListType.DIVIDER_5_0_TYPE);
        add(PackageListType.EMPTY_5_0_TYPE);
        add(PackageListType.DELIVERING_ANCHOR_5_0_TYPE);
        add(PackageListType.RECENT_SIGN_TITLE_TYPE);
        add(PackageListType.GROUP_HEADER_5_0_TYPE);
        add(PackageListType.TOP_BACKGROUND_TYPE);
        add(PackageListType.BOTTOM_BACKGROUND_TYPE);
        add(PackageListType.GROUP_FOOTER_5_0_TYPE);
        add(PackageListType.NORMAL_PACKAGE_5_0_TYPE);
        add(PackageListType.ANCHOR_PARENT_TYPE);
    }};
    
    
    private HomepagePackageListJsManagerHolder() {
    
    }
    
    /**
     * Each step is gated by a remote config switch read through OrangeConfigCacheHelper, and the
     * switches differ in sense: some act when their value is non-empty and others when it is
     * empty.
     */
    public void preload() {
        
        // Any non-empty value for the main switch turns off all preloading.
        if (!TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "preload_main_switch", null))) {
            return;
        }
        String abTestTemp = ABConstants.abTestValue;
        // Either of these two A/B values also skips preloading.
        if ("falseA".equals(abTestTemp) || "falseAA".equals(abTestTemp)) {
            return;
        }
    
        // Creates the manager first, because requestPackageListData does nothing while jsManager
        // is null.
        getJsManager();
        // Unlike the snapshot switch below, the data prefetch runs only when this value is
        // non-empty.
        if (!TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "preload_data_switch_780", null))) {
            requestPackageListData();
        }
        
        /*
         * 加载快照信息
         */
        if (TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "preload_snapshot_switch", null))) {
            loadSnapshotFromStorage();
        }
    }
    
    /**
     * 初始化预加载容器
     */
    public synchronized PackageListJsManager getJsManager() {
        // Returns null without a valid login session or when the engine switch is empty, so
        // callers must handle null.
        if (!Login.checkSessionValid()) {
            return null;
        }
        if (TextUtils.isEmpty(OrangeConfigCacheHelper.getInstance().getConfig("home", "preload_engine_switch", null))) {
            return null;
        }
        // The manager is built once and reused; destroy clears it, so the next call builds a new
        // one.
        if (jsManager == null) {
            Map<String, Object> args = new HashMap<>();
            args.put("type", "home");
            args.put("isDebug", AppUtils.isDebugMode);
            jsManager = new PackageListJsManager(MilavanApplication.getInstance(), args);
            MilavanLog.i(TAG, "预初始化JsManager");
            // Prefetch results come back only through this callback, which clears the requesting
            // flag and replaces requestJson for later reads.
            jsManager.setHomepagePackageListPreloadDataCallBack(new HomepagePackageListPreloadDataCallBack() {
                @Override
                public void loader(String result) {
                    isRequesting = false;
                    MilavanLog.i(TAG, "预初始化容器收到数据，刷新缓存");
                    requestJson = result;
                }
            });
        }
        return jsManager;
    }
    
    /**
     * 解析缓存数据为包裹列表模型
     */
    private RefreshPackageListModel parseRequestModel() {
        // Empty means no prefetch result has arrived yet, or destroy was called.
        if (TextUtils.isEmpty(requestJson)) {
            return null;
        }
        return JsParamParserUtils.parseRequestObject(requestJson, RefreshPackageListModel.class);
    }
    
    private void requestPackageListData() {
        if (!Login.checkSessionValid()) {
            return;
        }
        // If getJsManager returned null, no request is made and isRequesting stays false.
        if (jsManager != null) {
            MilavanLog.i("INIT_SCHEDULER", "预加载包裹数据");
            isRequesting = true;
            // Asks for page "1"; the reply arrives later through the callback set in getJsManager,
            // not as a return value.
            jsManager.getPackageListSource("1", null, null, null);
        }
    }
    
    /**
     * 外部获取缓存好的包裹列表数据
     */
    public RefreshPackageListModel getCachedPackageList() {
        // Parses requestJson again on each call rather than caching the model.
        RefreshPackageListModel model = parseRequestModel();
        MilavanLog.i("INIT_SCHEDULER", "首页来读缓存了：缓存是否有数据:" + (model != null));
        return model;
    }
    
    public boolean hasCachedSnapshot() {
        RefreshPackageListModel model = parseRequestModel();
        // True only when a prefetched model exists and isPackageLoadType does not judge its items
        // to be the loading state; it reads the prefetch result, not snapshotModel.
        return model == null || PackageListJsManager.isPackageLoadType(model.packageDataItemArray) ? false : true;
    }
    
    /**
     * 容器是否正在预取
     */
    public boolean isRequesting() {
        return isRequesting;
    }
    
    /**
     * 获取加载到的快照数据
     */
    public RefreshPackageListModel getSnapshotModel() {
        return snapshotModel;
    }
    
    /**
     * 从本地存储加载当前版本的包裹列表快照
     */
    private void loadSnapshotFromStorage() {
        // Loads at most once while snapshotModel is set; destroy resets it, so a later preload
        // reads storage again.
        if (snapshotModel != null) {
            return;
        }
        // 未登录时不读取快照信息
        if (!Login.checkSessionValid()) {
            return;
        }
        
    
        storedSnapshotJson = SharedPreUtils.getInstance().getStringStorage(SNAPSHOT_DATA_KEY, "");
        if (TextUtils.isEmpty(storedSnapshotJson)) {
            return;
        }
        RefreshPackageListModel model = null;
        try {
            // A parse failure is logged and leaves snapshotModel null, so the page gets no
            // snapshot.
            model = JSON.parseObject(storedSnapshotJson, RefreshPackageListModel.class);
        } catch (Exception e) {
            MilavanLog.i("INIT_SCHEDULER", "包裹列表快照信息加载出错:" + e.getMessage());
        }
        // A model without an item list is discarded.
        if (model != null && model.packageDataItemArray != null) {
            snapshotModel = model;
        }
        
    }
    
    /**
     * Edits the model in place: rows are removed through the iterator so the list can shrink
     * during the loop, and the remaining rows are trimmed by fixSnapshotItem.
     */
    public void filterSnapshotModel(RefreshPackageListModel model) {
        if (model == null) {
            return;
        }
        List<PackageNativeDataItem> packageItems = model.packageDataItemArray;
        if (packageItems != null && packageItems.size() > 0) {
            Iterator<PackageNativeDataItem> iter = packageItems.iterator();
            while (iter.hasNext()) {
                PackageNativeDataItem item = iter.next();
                if (!allowedPackageListTypes.contains(PackageListType.get(item.type))) {
                    iter.remove();
                } else {
                    fixSnapshotItem(item);
                }
            }
        }
    }
    
    /**
     * Marks the row as snapshot data and rewrites its packageData JSON to drop interactive parts:
     * footer action buttons, package slide buttons, and anchor entries other than the
     * default-focused ones.
     */
    public void fixSnapshotItem(PackageNativeDataItem item) {
        if (item == null) {
            return;
        }
        try {
            PackageListType itemType = PackageListType.get(item.type);
            // Set before the type checks, so the flag stays set even if parsing below returns null
            // or throws.
            item.isSnapShotData = true;
            if (itemType == PackageListType.GROUP_FOOTER_5_0_TYPE) {
                PackageGroupFooterDTO footerObj = JSONObject.parseObject(item.packageData, PackageGroupFooterDTO.class);
                if (footerObj == null) {
                    return;
                }
                footerObj.actionButtonArray = null;
                item.packageData = JSON.toJSONString(footerObj);
            } else if (itemType == PackageListType.NORMAL_PACKAGE_5_0_TYPE) {
                PackageInfoDTO packageInfo = JSONObject.parseObject(item.packageData, PackageInfoDTO.class);
                if (packageInfo == null) {
                    return;
                }
                packageInfo.slideButtonArray = null;
                item.packageData = JSON.toJSONString(packageInfo);
            } else if (itemType == PackageListType.ANCHOR_5_0_TYPE) {
                PackageAnchorDTO anchorDTO = JSONObject.parseObject(item.packageData, PackageAnchorDTO.class);
                if (anchorDTO == null) {
                    return;
                }
                List<PackageAnchorItem> mainAnchors = anchorDTO.mainAnchors;
                // For example, anchors A, B and C with only B marked defaultFocus leave just B,
                // with its filter item cleared.
                if (mainAnchors != null && mainAnchors.size() > 0) {
                    Iterator<PackageAnchorItem> it = mainAnchors.iterator();
                    while (it.hasNext()) {
                        PackageAnchorItem anchorItem = it.next();
                        if (!anchorItem.defaultFocus) {
                            it.remove();
                        } else {
                            anchorItem.mainAnchorFilterItem = null;
                        }
                    }
                }
                item.packageData = JSON.toJSONString(anchorDTO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * model is only checked for the loading state; what gets stored is parsed from
     * orignalJsonString when the task runs.
     */
    public void saveSnapshot(String orignalJsonString, final RefreshPackageListModel model) {
        if (model == null || PackageListJsManager.isPackageLoadType(model.packageDataItemArray)) {
            MilavanLog.i("INIT_SCHEDULER", "快照信息是loading，不再更新");
            return;
        }
        
        // The worker thread and its handler are created on the first save and reused for later
        // writes.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("cacheSnapShotData");
            mHandlerThread.start();
        }
        if (mHandler == null) {
            mHandler = new Handler(mHandlerThread.getLooper());
        }
        this.snapshotJson = orignalJsonString;
        // Calls made while a write is pending only replace snapshotJson, so several saves within
        // the 3 second delay produce one write of the latest JSON.
        if (snapshotTask == null) {
            snapshotTask = new Runnable() {
                @Override
                public void run() {
                    MilavanLog.e("INIT_SCHEDULER", "mHandler  " + Thread.currentThread().toString());
                    // Cleared before parsing so that a saveSnapshot call made while this task
                    // is running schedules a new task.
                    snapshotTask = null;
                    RefreshPackageListModel snapshotModel = null;
                    try {
                        snapshotModel = JsParamParserUtils.parseRequestObject(snapshotJson, RefreshPackageListModel.class);
                        filterSnapshotModel(snapshotModel);
                    } catch (Exception e) {
                        MilavanLog.i("INIT_SCHEDULER", "包裹列表快照信息加载出错:" + e.getMessage());
                    }
                    MilavanLog.i("INIT_SCHEDULER", "写入快照信息");
                    // Written under the current version's key, after the parsed model has been
                    // filtered.
                    SharedPreUtils.getInstance().saveStorage(SNAPSHOT_DATA_KEY, JSON.toJSONString(snapshotModel));
                    int saveSupportVersionCode = SharedPreUtils.getInstance().getIntStorage(SNAPSHOT_SUPPORT_VERSION_CODE_KEY, -1);
                    // The previous version's snapshot is deleted only when a positive stored
                    // version code differs from the current one. With the default of -1 nothing is
                    // removed, but the current code is stored.
                    if (AppUtils.getVerCode(MilavanApplication.getInstance()) != saveSupportVersionCode) {
                        // For example, a stored 5 with current 6 removes prefix + "5" and then
                        // stores 6.
                        if (saveSupportVersionCode > 0) {
                            MilavanLog.i("INIT_SCHEDULER", "更新了versioncode，老的快照数据删除，老的versionCode是:" + saveSupportVersionCode);
                            SharedPreUtils.getInstance().removeStorage(SNAPSHOT_DATA_PREFIX + saveSupportVersionCode);
                        }
                        SharedPreUtils.getInstance().saveStorage(SNAPSHOT_SUPPORT_VERSION_CODE_KEY, AppUtils.getVerCode(MilavanApplication.getInstance()));
                    }
                }
            };
            mHandler.postDelayed(snapshotTask, 3000);
        }
    }
    
    /**
     * Removes only the current version's stored snapshot; a snapshotModel already loaded in memory
     * is left as it is.
     */
    public void clearSnapshot() {
        MilavanLog.i("INIT_SCHEDULER", "清除包裹列表的快照信息");
        SharedPreUtils.getInstance().removeStorage(SNAPSHOT_DATA_KEY);
    }
    
    /**
     * Resets the prefetch and snapshot state so a later preload starts over; the handler thread
     * and any pending snapshot write are not touched.
     */
    public void destroy() {
        jsManager = null;
        requestJson = "";
        isRequesting = false;
        snapshotModel = null;
    }
}
