/*
 * Keeps a stored copy of the home package list so the list can be shown on the next cold start
 * before fresh data arrives. cacheSnapshot records the newest raw JSON. After a 3-second delay on
 * a background HandlerThread it parses that JSON, trims items and fields through filterModel and
 * handleSnapShotItem, and writes the result and a package count to SharedPreUtils under keys that
 * include the app version code. preload reads that JSON back into snapshotModel, and callers get
 * it through getSnapshotModel or consume it once with takeSnapshotModel. A
 * PackageSnapshotClearEvent on the default EventBus deletes the stored data and count.
 */
package com.milavan.wireless.packagelist.preLoad;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.bifrost.util.BifrostJsonUtil;
import com.milavan.wireless.components.event.PackageSnapshotClearEvent;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.newpackagelist.entity.PackageGroupFooterDTO;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.newpackagelist.entity.type.PackageListType;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ReplayUtils;

/**
 * 主页包裹列表缓存数据
 */
@TryCatchMonitor(moduleName = "Launch")
public class PackageListSnapshotCache {

    /**
     * Joined with a version code to form the per-version data key, and reused with an older code
     * to delete that version's data.
     */
    public static final String SNAPSHOT_DATA_PREFIX = "package_list_snashot_data_";
    public static final String SNAPSHOT_DATA_KEY = "package_list_snashot_data";
    /**
     * Holds the version code recorded by the last cache run, so the next run can tell that the app
     * was upgraded.
     */
    public static final String SNAPSHOT_VERSION_KEY = "package_list_snashot_data_support_version_code";
    /**
     * For example, version code 120 gives "package_list_snashot_data_120", so after an upgrade the
     * old snapshot is no longer read.
     */
    public static final String SNAPSHOT_DATA_VERSION_KEY = SNAPSHOT_DATA_PREFIX + AppUtils.getVerCode(ServiceLocator.INSTANCE.getEnv().getApplication());
    public static final String PACKAGE_COUNT_KEY = "package_list_package_count_" + AppUtils.getVerCode(ServiceLocator.INSTANCE.getEnv().getApplication());
    private final  String TAG = "INIT_SCHEDULER_HOME_PRELOAD";
    /**
     * Set by preload; it stays null if nothing valid is stored, and is cleared by
     * takeSnapshotModel or destroy.
     */
    private RefreshPackageListModel snapshotModel;
    private HandlerThread mHandlerThread;
    private Handler mHandler;
    /**
     * Non-null while a write is scheduled but not yet started; cacheSnapshot checks it to merge
     * several calls into one write.
     */
    private Runnable cacheTask;

    private String snapshotJson;
    /**
     * The latest string passed to cacheSnapshot; the pending task reads it only when it runs.
     */
    private String snapshotData;
    /**
     * In-memory counter that each cache run rebuilds, raised by handleSnapShotItem for each normal
     * package it parses; getPackageCount reads the persisted value instead.
     */
    public int packageCount = 0;
    /**
     * The flag from the last model passed to cacheSnapshot, copied onto the models re-parsed from
     * snapshotData.
     */
    private boolean isV900;

    private static PackageListSnapshotCache instance = null;

    /**
     * Created lazily on the first call, and construction subscribes the instance to EventBus.
     */
    public static PackageListSnapshotCache getInstance() {
        if (instance == null) {
            instance = new PackageListSnapshotCache();
        }
        return instance;
    }

    private PackageListSnapshotCache() {
        EventBus.getDefault().register(this);
    }

    public void preload() {
        //预加载
        if (TextUtils.isEmpty(OrangeConfigManager.getInstance().getConfig("home", "preload_snapshot_switch", null))){
            snapshotModel = loadSnapshotModel();
        }

    }

    public int getPackageCount(){
        // Returns the count saved by the last cache run, or 0 if none was saved.
        return SharedPreUtils.getInstance().getIntStorage(PACKAGE_COUNT_KEY,0);
    }

    public RefreshPackageListModel getSnapshotModel() {
        // Storage is read again only when preload already produced a model; if that read fails,
        // the earlier model is returned unchanged.
        if (snapshotModel != null) {
            restoreSnapshot();
        }
        return snapshotModel;
    }

    /**
     * Hands the model out once; later calls return null until preload loads it again.
     */
    public RefreshPackageListModel takeSnapshotModel() {
        RefreshPackageListModel result = null;
        if (snapshotModel != null) {
            result = snapshotModel;
            snapshotModel = null;
        }
        return result;
    }

    private RefreshPackageListModel loadSnapshotModel() {
        RefreshPackageListModel model = null;
        // Without a valid session no snapshot is loaded.
        if(!LoginUserInfoUtils.getInstance().checkSessionValid()){
            return null;
        }

        // Debug builds in replay mode read the same key from the "replay_dorado" store instead.
        if (AppUtils.isDebug() && ReplayUtils.instance.isReplaySpEnabled()) {
            snapshotJson = SharedPreUtils.getInstanceV2("replay_dorado").getStringStorage(SNAPSHOT_DATA_VERSION_KEY, "");
        } else {
            snapshotJson = SharedPreUtils.getInstanceV2(SNAPSHOT_DATA_KEY).getStringStorage(SNAPSHOT_DATA_VERSION_KEY, "");
        }
        if (TextUtils.isEmpty(snapshotJson)) {
            return null;
        }
        try {
            model = JSON.parseObject(snapshotJson, RefreshPackageListModel.class);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/packagelist/preLoad/HomepagePackageListJsManagerHolder","","takeSnapShotDataOpt",0);
            MilavanLog.i("INIT_SCHEDULER", "包裹列表快照信息加载出错:" + e.getMessage());
            model = null;
        }
        // A parsed model without an item array counts as no snapshot.
        if (model == null || model.packageDataItemArray == null) {
            return null;
        }
        return model;
    }

    /**
     * Unlike loadSnapshotModel, this always reads the normal store, even in replay mode.
     */
    private void restoreSnapshot() {
        if(!LoginUserInfoUtils.getInstance().checkSessionValid()){
            return;
        }
        snapshotJson = SharedPreUtils.getInstanceV2(SNAPSHOT_DATA_KEY).getStringStorage(SNAPSHOT_DATA_VERSION_KEY, "");
        if (TextUtils.isEmpty(snapshotJson)) {
            return;
        }
        RefreshPackageListModel model = null;
        try {
            model = JSON.parseObject(snapshotJson, RefreshPackageListModel.class);
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/packagelist/preLoad/HomepagePackageListJsManagerHolder","","takeSnapShotData",0);
            MilavanLog.i("INIT_SCHEDULER", "包裹列表快照信息加载出错:" + e.getMessage());
        }
        // When parsing fails, model is null and snapshotModel keeps its previous value.
        if (model != null) {
            if (model == null || model.packageDataItemArray == null) {
                return;
            }
            snapshotModel = model;
        }
    }


    /**
     * Whitelist that filterModel checks after mapping each item's type through
     * PackageListType.get; items of any other type are left out of the snapshot.
     */
    private List<PackageListType> allowedTypes = new ArrayList<PackageListType>(){
        private static final long serialVersionUID = 7404174367797867657L;

        {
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
        add(PackageListType.PACKAGE_DYNAMICX_TYPE);
        add(PackageListType.PACKAGE_NORMAL_ETA_9_0_TYPE);
        add(PackageListType.PACKAGE_DX_9_0_TYPE);
    }};

    /**
     * Edits the item list in place through the iterator, which allows removal while iterating.
     * Example: for [ANCHOR_5_0, NORMAL_PACKAGE_5_0, NORMAL_PACKAGE_5_0 with noCache, an unlisted
     * type], the anchor and the first package remain, both are processed, and packageCount rises
     * by one.
     */
    public void filterModel(RefreshPackageListModel model) {
        if (model == null) {
            return;
        }
        List<PackageNativeDataItem> packageDataItemArray = model.packageDataItemArray;
        if (packageDataItemArray != null && packageDataItemArray.size() > 0) {
            Iterator<PackageNativeDataItem> iterator = packageDataItemArray.iterator();
            while (iterator.hasNext()) {
                PackageNativeDataItem item = iterator.next();
                if (!allowedTypes.contains(PackageListType.get(item.type))){
                    iterator.remove();
                }else {
                   if (item.noCache){
                       iterator.remove();
                   }else {
                       handleSnapShotItem(item);
                   }
                }
            }
        }
    }

    /**
     * Unlike filterModel, this drops no items; it only trims and flags each one.
     */
    private void processItems(RefreshPackageListModel cache) {
        if (cache == null) {
            return;
        }
        List<PackageNativeDataItem> packageDataItemArray = cache.packageDataItemArray;
        if (packageDataItemArray != null && packageDataItemArray.size() > 0) {
            for (PackageNativeDataItem item : packageDataItemArray) {
                handleSnapShotItem(item);
            }
        }
    }

    /**
     * Flags the item as snapshot data before checking its type, so items of types with no branch,
     * and items whose parse fails, are still flagged. Each branch parses packageData, removes
     * interactive parts and serializes it back. An exception is reported and swallowed, and
     * packageData keeps its old text.
     */
    public void handleSnapShotItem(PackageNativeDataItem item) {
        if (item == null) {
            return;
        }
        try {
            PackageListType type = PackageListType.get(item.type);
            item.isSnapShotData = true;
            if (type == PackageListType.GROUP_FOOTER_5_0_TYPE) {
                PackageGroupFooterDTO dto = JSONObject.parseObject(item.packageData, PackageGroupFooterDTO.class);
                if (dto == null) {
                    return;
                }
                // Footer action buttons are not cached.
                dto.actionButtonArray = null;
                item.packageData = JSON.toJSONString(dto);
            } else if (type == PackageListType.NORMAL_PACKAGE_5_0_TYPE) {
                PackageInfoDTO dto = JSONObject.parseObject(item.packageData, PackageInfoDTO.class);
                if (dto == null) {
                    return;
                }
                // Slide buttons are not cached.
                dto.slideButtonArray = null;
                item.packageData = JSON.toJSONString(dto);
                // Counted only after packageData parses, so the count matches the packages that
                // were kept.
                packageCount++;
            } else if (type == PackageListType.ANCHOR_5_0_TYPE) {
                PackageAnchorDTO dto = JSONObject.parseObject(item.packageData, PackageAnchorDTO.class);
                if (dto == null) {
                    return;
                }
                // 剔除筛选切换的锚点，只缓存默认的锚点
                List<PackageAnchorItem> mainAnchors = dto.mainAnchors;
                if (mainAnchors != null && mainAnchors.size() > 0) {
                    Iterator<PackageAnchorItem> iterator = mainAnchors.iterator();
                    while (iterator.hasNext()) {
                        PackageAnchorItem item1 = iterator.next();
                        // Only the default anchor remains, and its filter item is cleared.
                        if (!item1.defaultFocus) {
                            iterator.remove();
                        } else {
                            item1.mainAnchorFilterItem = null;
                        }
                    }
                }
                item.packageData = JSON.toJSONString(dto);
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e,
                    "com/milavan/wireless/packagelist/preLoad/HomepagePackageListJsManagerHolder","","handleSnapShotData",0);
            e.printStackTrace();
        }

    }

    public void cacheSnapshot(String snapshotData, RefreshPackageListModel model) {
        // A list that PackageListJsManager.isPackageLoadType flags (the log calls it loading) is
        // not stored, so it never replaces a saved snapshot.
        if (model == null || PackageListJsManager.isPackageLoadType(model.packageDataItemArray)) {
            MilavanLog.i("INIT_SCHEDULER", "快照信息是loading，不再更新");
            return;
        }
        // The thread and handler are created on the first call and reused by all later calls.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("cacheSnapShotData");
            mHandlerThread.start();
        }
        if (mHandler == null) {
            mHandler = new Handler(mHandlerThread.getLooper());
        }

        // Updated on every call, even while a task is pending, so the pending task writes the
        // newest data.
        this.snapshotData = snapshotData;
        this.isV900 =model.isV900;
        // Calls are merged: if calls come at 0 s and 1 s, one write runs at about 3 s with the
        // second call's data, and a call after the task starts schedules a new one.
        if (cacheTask == null) {
            cacheTask = new Runnable() {
                @Override
                public void run() {
                    MilavanLog.e("INIT_SCHEDULER", "mHandler  " + Thread.currentThread().toString());
                    // Cleared before snapshotData is read so that a cacheSnapshot call arriving
                    // after this point schedules a new task rather than being dropped.
                    cacheTask = null;
                    // Reset so that each run counts only its own snapshot.
                    packageCount = 0;
                    RefreshPackageListModel cache = null;
                    try {
                        // 读取最新一次传入的数据，而非创建任务时的参数
                        cache = BifrostJsonUtil.parse(PackageListSnapshotCache.this.snapshotData, RefreshPackageListModel.class);
                        if (cache!=null){
                            cache.isV900 = isV900;
                        }

                        // Outside debug replay mode, a fully kept copy is also written to
                        // "replay_dorado"; in replay mode that store is left unchanged.
                        if (!AppUtils.isDebug() || !ReplayUtils.instance.isReplaySpEnabled()) {
                            RefreshPackageListModel replayCache = BifrostJsonUtil.parse(PackageListSnapshotCache.this.snapshotData, RefreshPackageListModel.class);
                            if (replayCache!=null){
                                replayCache.isV900 = isV900;
                            }
                            processItems(replayCache);
                            // processItems also raised the counter, so it is reset before
                            // filterModel counts the kept packages.
                            packageCount = 0;
                            SharedPreUtils.getInstanceV2("replay_dorado")
                                    .saveStorage(SNAPSHOT_DATA_VERSION_KEY, JSON.toJSONString(replayCache));
                        }
                        // cache is filtered in place before it is written below.
                        filterModel(cache);


                    } catch (Exception e) {
                        MilavanLog.i("INIT_SCHEDULER", "包裹列表快照信息加载出错:" + e.getMessage());
                    }
                    MilavanLog.i("INIT_SCHEDULER", "写入快照信息");
                    // Runs even after an exception above, so the stored value can then be the JSON
                    // of a null or partly filtered model.
                    SharedPreUtils.getInstanceV2(SNAPSHOT_DATA_KEY).saveStorage(SNAPSHOT_DATA_VERSION_KEY, JSON.toJSONString(cache));
                    MilavanLog.i("INIT_SCHEDULER", "记录下包裹条目个数，供下次冷启时预渲染使用，个数：" + packageCount);
                    SharedPreUtils.getInstance().saveStorage(PACKAGE_COUNT_KEY, packageCount);
                    //更新了versioncode，老的快照数据删除
                    int oldVersionCode = SharedPreUtils.getInstance().getIntStorage(SNAPSHOT_VERSION_KEY, -1);
                    // Example: stored 120 and current 121 removes "package_list_snashot_data_120"
                    // and "package_list_package_count_120", then records 121.
                    if (oldVersionCode > 0 && AppUtils.getVerCode(ServiceLocator.INSTANCE.getEnv().getApplication()) != oldVersionCode){
                        MilavanLog.i("INIT_SCHEDULER", "更新了versioncode，老的快照数据删除，老的versionCode是:"+oldVersionCode);
                        SharedPreUtils.getInstanceV2(SNAPSHOT_DATA_KEY).removeStorage(SNAPSHOT_DATA_PREFIX+oldVersionCode);
                        SharedPreUtils.getInstance().saveStorage(SNAPSHOT_VERSION_KEY, AppUtils.getVerCode(ServiceLocator.INSTANCE.getEnv().getApplication()));
                        SharedPreUtils.getInstance().removeStorage("package_list_package_count_" + oldVersionCode);
                    } else if (oldVersionCode <= 0) {
                        SharedPreUtils.getInstance().saveStorage(SNAPSHOT_VERSION_KEY, AppUtils.getVerCode(ServiceLocator.INSTANCE.getEnv().getApplication()));
                    }
                }
            };
            mHandler.postDelayed(cacheTask, 3000);
        }
    }

    /**
     * Removes only the current version's data and count; the "replay_dorado" store and
     * snapshotModel are not changed.
     */
    private void clearSnapshot() {
        MilavanLog.i("INIT_SCHEDULER", "清除包裹列表的快照信息");
        SharedPreUtils.getInstanceV2(SNAPSHOT_DATA_KEY).removeStorage(SNAPSHOT_DATA_VERSION_KEY);
        SharedPreUtils.getInstance().removeStorage(PACKAGE_COUNT_KEY);
    }

    /**
     * greenrobot EventBus calls this method by name for each posted PackageSnapshotClearEvent.
     */
    public void onEvent(PackageSnapshotClearEvent event) {
        clearSnapshot();
    }

    /**
     * Drops only the in-memory model; the thread, any pending write and the EventBus registration
     * stay in place.
     */
    public void destroy() {
        snapshotModel = null;
    }
}
