/*
 * Connects a JS-driven page engine to the UI. init merges the launching Intent's extras and the
 * given Bundle into one argument map, builds a CubeXJSManager with it, and registers that manager
 * under engineId in CubeXJSEngines; onCleared removes the registration. The manager calls back
 * onDataChange, which sends the normal, top and bottom arrays through dispatchData to be bound and
 * posted to the matching LiveData. The two download callbacks update one shared PageLoadStatus and
 * post it. init must run before the reload, retry, refresh and activity-result calls, because
 * until then the manager is null.
 */
package unnamed;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem;
import com.milavan.wireless.cubex.entity.Children;
import com.milavan.wireless.cubex.js.BaseJsDataResponse;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.cubex.js.ICubeXJSDataChange;
import com.milavan.wireless.cubex.js.monitor.JsNodeTimeRecord;
import com.milavan.wireless.cubex.js.monitor.OnDownLoadStatusListener;
import com.milavan.wireless.cubex.mvvm.data.PageLoadStatus;
import com.milavan.wireless.cubex.utils.CubeXCacheHelper;
import com.milavan.wireless.cubex.utils.CubeXDataManager2;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CubeXJsViewModel extends ViewModel implements ICubeXJSDataChange, OnDownLoadStatusListener {
    /**
     * Log tag used by onDataChange.
     */
    public static final String TAG = "CubeXJSManager";
    /**
     * Namespace and key read by init to override displayTimeoutMs; the configured value must parse
     * as a long.
     */
    public static final String ORANGE_KEY                  = "dxjs";
    public static final String VIEW_DISPLAY_TIMEOUT_KEY    = "view_display_timeout_threshold";

    private CubeXJSManager cubeXJSManager;
    private JsNodeTimeRecord mDxJsNodeTimeRecord;
    /**
     * Key under which the manager is registered in CubeXJSEngines; onCleared treats 0 as nothing
     * registered.
     */
    private long engineId;
    /**
     * Scene name used as the cache-key prefix, as the binding scene in dispatchData and for the
     * template lookup in reportRenderTimeout; it stays null until setSceneName is called.
     */
    private String mSceneName;

    //数据分类
    private final String NORMAL = "normal";
    /**
     * These values are appended to the scene name to form cache keys and select the target
     * LiveData in dispatchData, e.g. scene "home" with TOP gives the key "hometop".
     */
    private final String TOP = "top";
    private final String BOTTOM = "bottom";

    /**
     * Each of these holds either a non-empty array or null, because the post helpers turn an empty
     * array into null.
     */
    private final MutableLiveData<JSONArray> normalData = new MutableLiveData<>();
    private final MutableLiveData<JSONArray> topData = new MutableLiveData<>();
    private final MutableLiveData<JSONArray> bottomData = new MutableLiveData<>();

    /**
     * Arguments handed to the manager at construction and again to reInitJs; later puts replace
     * earlier ones, so cubexArgs beat Intent extras, which beat the two defaults.
     */
    private final HashMap<String, Object> args = new HashMap<>(2);
    /**
     * One instance is shared by both download callbacks; each sets only its own flag and reposts
     * the same object, so observers see both flags together.
     */
    private final PageLoadStatus pageLoadStatus = new PageLoadStatus();
    private final MutableLiveData<PageLoadStatus> pageLoadStatusData = new MutableLiveData<>();

    /**
     * DXJS 渲染超时阀值
     */
    private long    displayTimeoutMs    = 5000;
    /**
     * Set by the first reportRenderTimeout call that finds a time record, so the duration is
     * measured and possibly reported at most once per view model.
     */
    private boolean timeoutReported     = false;

    /**
     * Keeps a null scene name out of the monitor call.
     */
    private String getTrackSceneName() {
        return TextUtils.isEmpty(mSceneName) ? "" : mSceneName;
    }

    /**
     * Fills the argument map and reads the timeout threshold first, because the manager receives
     * the map when it is constructed.
     */
    public void init(Activity activity, String name, boolean isProtocolLoadSuccess
            , JsNodeTimeRecord dxJsNodeTimeRecord, long engineId, Bundle cubexArgs) {
        // The defaults go in first so that an Intent extra or a cubexArgs entry with the same key
        // replaces them.
        args.put("type", "cubex");
        args.put("isDebug", AppUtils.isDebugMode);
        if (null != activity && null != activity.getIntent()) {
            Bundle bundle = activity.getIntent().getExtras();
            if (null != bundle) {
                Set<String> keys = bundle.keySet();
                if (null != keys && keys.size() > 0) {
                    Object value;
                    for (String key : keys) {
                        value = bundle.get(key);
                        // Null values are skipped, so they never overwrite an earlier entry.
                        if (null != value) {
                            args.put(key, value);
                        }
                    }
                }
            }
        }
        // Applied after the Intent extras, so the passed Bundle wins on a shared key, e.g. extra
        // id=1 with cubexArgs id=2 leaves id=2.
        if (null != cubexArgs) {
            Set<String> keys = cubexArgs.keySet();
            if (null != keys && keys.size() > 0) {
                Object value;
                for (String key : keys) {
                    value = cubexArgs.get(key);
                    if (null != value) {
                        args.put(key, value);
                    }
                }
            }
        }

        try {
            // The current value is passed as the default, so with no config entry it stays 5000; a
            // non-numeric entry falls into the catch and is reset to 5000.
            String str = OrangeConfig.getInstance().getConfig(ORANGE_KEY, VIEW_DISPLAY_TIMEOUT_KEY, String.valueOf(displayTimeoutMs));
            displayTimeoutMs = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            displayTimeoutMs = 5000;
        }

        mDxJsNodeTimeRecord = dxJsNodeTimeRecord;
        // This object is passed both to the constructor and to setICubeXJSDataChange, so the
        // manager can call back through either interface.
        cubeXJSManager = new CubeXJSManager(activity, args, name, dxJsNodeTimeRecord, this);
        cubeXJSManager.setICubeXJSDataChange(this);
        this.engineId = engineId;
        // Lets other code find the manager by engineId until onCleared removes it.
        CubeXJSEngines.put(engineId, cubeXJSManager);
    }

    public CubeXJSManager getCubeXJSManager() {
        return cubeXJSManager;
    }

    /**
     * Re-initialises the JS with the same merged args; it does nothing before init.
     */
    public void reloadJs(String jsUrl, String protocolUrl, CNResourceConfigItem itemConfig) {
        if (null != cubeXJSManager) {
            cubeXJSManager.reInitJs(jsUrl, protocolUrl, args, itemConfig, false);
        }
    }

    public void retryDownloadJs() {
        if (null != cubeXJSManager) {
            cubeXJSManager.retryDownloadJs();
        }
    }

    /**
     * Calls the manager directly, so init must already have run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        cubeXJSManager.onActivityResult(requestCode, resultCode, data);
    }
    public void refresh() {
        if (null != cubeXJSManager) {
            cubeXJSManager.onRefresh();
        }
    }

    /**
     * An empty input posts null instead of an empty array; postValue allows this call from a
     * non-main thread.
     */
    private void postNormalData(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.isEmpty()) {
            normalData.postValue(null);
        } else {
            normalData.postValue(jsonArray);
        }
    }

    private void postTopData(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.isEmpty()) {
            topData.postValue(null);
        } else {
            topData.postValue(jsonArray);
        }
    }

    public void postBottomData(JSONArray jsonArray) {
        if (null == jsonArray || jsonArray.isEmpty()) {
            bottomData.postValue(null);
        } else {
            bottomData.postValue(jsonArray);
        }
    }

    public MutableLiveData<PageLoadStatus> getPageLoadStatusData() {
        return pageLoadStatusData;
    }
    public MutableLiveData<JSONArray> getNormalData() {
        return normalData;
    }
    public MutableLiveData<JSONArray> getTopData() {
        return topData;
    }
    public MutableLiveData<JSONArray> getBottomData() {
        return bottomData;
    }

    @Override
    public void onDataChange(BaseJsDataResponse baseJsDataResponse) {
        // Each section is dispatched on its own; a null section leaves its LiveData unchanged,
        // while an empty array still goes through dispatchData.
        ServiceLocator.instance.getLog2().i(TAG, "onDataChange");
        if (null != baseJsDataResponse.normal) {
            dispatchData(baseJsDataResponse.normal, NORMAL);
        }
        if (null != baseJsDataResponse.top) {
            dispatchData(baseJsDataResponse.top, TOP);
        }
        if (null != baseJsDataResponse.bottom) {
            dispatchData(baseJsDataResponse.bottom, BOTTOM);
        }
    }

    /**
     * On the first call with a record, stores the time elapsed since the record's start and
     * reports a failure only if it exceeds displayTimeoutMs. For example, start 1000 and now 7500
     * with a 5000 threshold gives 6500, which is reported; a 4000 result is stored but not
     * reported, and later calls do nothing.
     */
    public void reportRenderTimeout() {
        if (mDxJsNodeTimeRecord != null && !timeoutReported) {
            mDxJsNodeTimeRecord.displayDuration = SystemClock.elapsedRealtime() - mDxJsNodeTimeRecord.startTime;
            timeoutReported = true;

            if (mDxJsNodeTimeRecord.displayDuration > displayTimeoutMs) {
                // The template map is keyed by component type, so two children of the same type
                // leave only the last one's entry.
                ConcurrentHashMap<String, Object> trackArgs = getCubeXJSManager().generateMonitorParams();
                trackArgs.put("duration", String.valueOf(mDxJsNodeTimeRecord.displayDuration));

                List<Children> children = CubeXDataManager2.getChildrenList(mSceneName);
                if (children != null && !children.isEmpty()) {
                    JSONObject node = new JSONObject();
                    for (Children e : children) {
                        JSONObject entry = new JSONObject();
                        entry.put("name", e.getComponentType());
                        entry.put("url", e.getTemplateUrl());
                        entry.put("version", e.getVersion());

                        node.put(e.getComponentType(), entry);
                    }

                    trackArgs.put("template", node.toJSONString());
                }

                MonitorManager.getInstance().recordFailureWithArg(
                        "CN_CubeXJS", "view_display_timeout",
                        "",
                        "view_render_time_out",
                        trackArgs,
                        getTrackSceneName()
                );
            }
        }
    }

    /**
     * Binds the raw array for the scene and posts the bound result to the LiveData chosen by type;
     * any type other than top or bottom is handled as normal. Both cache writes store the raw
     * input, not the bound array. A non-empty result is cached only in debug builds when the
     * stored flag reads "true", which is its default; an empty bound result is always cached.
     */
    private void dispatchData(JSONArray jsonArray, String type) {
        JSONArray array = DxDataBinder.bindDxData(mSceneName, jsonArray);
        if (!array.isEmpty()) {
            if (ServiceLocator.instance.getEnv2().isDebug() && TextUtils.equals(ServiceLocator.instance.getStorage3().getString("cubex_js_save_gray", "true"), "true")) {
                CubeXCacheHelper.putArrayCache(mSceneName + type, jsonArray);
            }
            switch (type){
                // Normal data counts as displayed content, so the timeout check runs before the
                // post.
                case NORMAL:
                    reportRenderTimeout();
                    postNormalData(array);
                    break;
                case TOP:
                    postTopData(array);
                    break;
                case BOTTOM:
                    postBottomData(array);
                    break;
                default:
                    reportRenderTimeout();
                    postNormalData(array);
                    break;
            }
        } else {
            CubeXCacheHelper.putArrayCache(mSceneName + type, jsonArray);
        }
    }


    /**
     * Replays arrays that dispatchData saved under key plus section name, so key should be the
     * scene name used when they were saved. Only non-empty arrays are replayed, and they go
     * through dispatchData, so they are bound again, may be re-cached and can trigger the timeout
     * report.
     */
    public void loadCachedData(String key){
        final JSONArray nameArray = CubeXCacheHelper.getArrayCache(key + NORMAL);
        final JSONArray topArray = CubeXCacheHelper.getArrayCache(key + TOP);
        final JSONArray bottomArray = CubeXCacheHelper.getArrayCache(key + BOTTOM);
        if(!nameArray.isEmpty()){
            dispatchData(nameArray, NORMAL);
        }

        if(!topArray.isEmpty()){
            dispatchData(topArray, TOP);
        }

        if(!bottomArray.isEmpty()){
            dispatchData(bottomArray, BOTTOM);
        }
    }

    /**
     * Must be set before data arrives, since dispatchData, loadCachedData keys and the timeout
     * report all use it.
     */
    public void setSceneName(String sceneName) {
        mSceneName = sceneName;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // A zero engineId means no manager was registered.
        if (0 != engineId) {
            CubeXJSEngines.remove(engineId);
        }
    }

    @Override
    public void onJsDownloadResult(boolean success) {
        // Updates the shared status object and reposts it; the protocol callback does the same
        // with its own flag.
        pageLoadStatus.jsLoadSuccess = success;
        pageLoadStatusData.postValue(pageLoadStatus);
    }

    @Override
    public void onProtocolDownloadResult(boolean success) {
        pageLoadStatus.protocolLoadSuccess = success;
        pageLoadStatusData.postValue(pageLoadStatus);
    }
}
