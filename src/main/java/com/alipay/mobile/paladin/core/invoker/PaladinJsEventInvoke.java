/*
 * Sends a JS API event from the Paladin engine to the native bridge and returns a JSON result.
 * invoke checks the appId and the event, and refuses sync calls whose name matches no pattern in a
 * whitelist loaded from config. It then looks up the engine by appId and dispatches through
 * sendToContainer, which runs the request interceptor and builds the NativeCallContext. The bridge
 * callback runs the response interceptor. For sync events it hands the result to the blocked
 * caller through a latch; for async events it delivers the result through the event's own
 * callback. The whitelist is static and is replaced on config change, while the interceptors are
 * created on the first invoke.
 */
package com.alipay.mobile.paladin.core.invoker;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.PatternUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.InsideAccountProxy;
import com.alipay.mobile.paladin.core.jsevent.AbsJsEvent;
import com.alipay.mobile.paladin.core.jsevent.IJsEventInvoke;
import com.alipay.mobile.paladin.core.jsevent.interceptor.PaladinJsApiRequestInterceptor;
import com.alipay.mobile.paladin.core.jsevent.interceptor.PaladinJsApiResponseInterceptor;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Description: 执行JsEvent
 */
public class PaladinJsEventInvoke implements IJsEventInvoke {

    /**
     * Set once both interceptors exist, so later invokes skip the null checks.
     */
    private volatile boolean mJsApiInterceptorInitialized;
    private PaladinJsApiRequestInterceptor mRequestInterceptor;
    private PaladinJsApiResponseInterceptor mResponseInterceptor;

    private static final String TAG = "PaladinJsEventInvoke";
    private static final String SYNC_JS_API_KEY = "H5_SWSYNCAPILIST";
    private static final String H5_SWSYNCAPILIST_DEFAULT = "[]";
    /**
     * Regex patterns for event names allowed to run synchronously; it is replaced whole, never
     * mutated, so readers copy the reference once.
     */
    private static volatile JSONArray SYNC_JS_API_LIST;

    /**
     * Seconds a sync call blocks waiting for its bridge callback.
     */
    private static final int DEFAULT_TIMEOUT = 2;


    static {
        // Starts as an empty list until parseSyncList installs the parsed or default list.
        SYNC_JS_API_LIST = new JSONArray();
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // Every config change reparses the list; an empty value becomes "[]", which parseSyncList
        // turns into the built-in defaults.
        String syncList = configService.getConfig(SYNC_JS_API_KEY, H5_SWSYNCAPILIST_DEFAULT, new RVConfigService.OnConfigChangeListener() {
            @Override
            public void onChange(String paramString) {
                parseSyncList(TextUtils.isEmpty(paramString) ? H5_SWSYNCAPILIST_DEFAULT : paramString);
            }
        });
        parseSyncList(syncList);
    }

    @Override
    public JSONObject invoke(final AbsJsEvent event, final String appId) {

        // The interceptors must exist before sendToContainer and the callback dereference them.
        initInterceptor();

        if (TextUtils.isEmpty(appId)) {
            PaladinLogger.e(TAG, "appId is invalid!");
            return new JSONObject();
        }

        if (!AbsJsEvent.isValid(event)) {
            PaladinLogger.e(TAG, "event is invalid!");
            return new JSONObject();
        }

        try {
            // A sync call whose name matches no whitelist pattern gets the forbidden response
            // without reaching the engine.
            if (event.isSync() && !isSyncEnable(event.getEventName())) {
                // sync forbidden
                return BridgeResponse.FORBIDDEN_ERROR.get();
            }

            // If no engine is found, the later call on it throws, and the catch block returns the
            // generic error object.
            RVEngine engine = EngineStack.getInstance().getByInstanceId("PALADIN", appId);

            // Count 1 lets a sync caller block until the callback; count 0 means nothing waits for
            // async events.
            final CountDownLatch latch = event.isSync() ? new CountDownLatch(1) : new CountDownLatch(0);
            final JSONObject returnObj = new JSONObject();

            long startTime = System.currentTimeMillis();

            // The callback may run on this thread before sendToContainer returns, as the fsManage
            // login rejection does, leaving the latch already at zero.
            sendToContainer(appId, event, engine, new SendToNativeCallback() {
                @Override
                public void onCallback(JSONObject response, boolean b) {

                    JSONObject result = mResponseInterceptor.intercept(appId, event.getEventName(), response);

                    if (event.isSync()) {
                        // 同步回调callback
                        returnObj.put("data", result);
                        latch.countDown();

                    } else {
                        event.setResult(result);
                        event.getCallback().callback(event);
                    }
                }
            });

            // Waits at most 2 seconds; a callback arriving later still writes into returnObj, but
            // ret has already been read, so the caller gets the fallback error.
            if (event.isSync() && latch.getCount() > 0) {
                // 如果设置了同步回调 但是还是没回结果 等待DEFAULT_TIMEOUT秒，
                latch.await(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            }

            long endTime = System.currentTimeMillis();
            // Async events never set "data", so they always receive the fallback object here;
            // their real result goes through the event callback.
            JSONObject ret = returnObj.getJSONObject("data");

            if (ret == null) {
                ret = new JSONObject();
                ret.put("error", 3);
                ret.put("message", "undefined error");
            }

            // Only sync failures are reported, minus the storage cases excused by
            // ignoreSyncEventError.
            if (ret.containsKey("error") && event.isSync() && !ignoreSyncEventError(ret, event.getEventName())) {
                PaladinEventLogger.error(appId, PaladinTrackerId.Error_SYNC_API_FAILED.value(), event.getEventName());
            }

            // The span includes the latch wait, so a sync call that hits the 2-second timeout is
            // always reported as slow too.
            if (endTime - startTime > 1000) {
                PaladinEventLogger.error(appId, PaladinTrackerId.Error_SYNC_API_COST_LONG.value(), event.getEventName());
            }

            return ret;

        } catch (Exception e) {
            PaladinLogger.e("PaladinJsEventInvoke invoke exception: " + e.getMessage());
            JSONObject ret = new JSONObject();
            ret.put("error", 3);
            ret.put("message", "undefined error");
            return ret;
        }
    }

    /**
     * True as soon as one pattern matches; an exception while matching returns false, so that sync
     * call is forbidden.
     */
    private boolean isSyncEnable(String eventName) {

        try {
            JSONArray list = SYNC_JS_API_LIST;
            for (int i = 0; i < list.size(); i++) {
                if (PatternUtils.matchRegex(list.getString(i), eventName)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Parses the config value as a JSON array, falling back to the built-in names when it is null,
     * unparsable or empty. For example, "[]" parses to an empty list, throws, then gets the 13
     * defaults plus fsManage, 14 entries.
     */
    private static void parseSyncList(String syncList) {
        JSONArray list = null;
        try {
            list = JSONArray.parseArray(syncList);
            if (list == null || list.size() == 0) {
                // Thrown so that an empty list is logged the same way as a parse failure.
                throw new Exception("parse SYNC_JS_API_LIST failed");
            }
        } catch (Exception e) {
            PaladinLogger.e("parse SyncList failed: " + e.toString());
        } finally {
            if (list == null || list.size() == 0) {
                list = new JSONArray();
                list.add("getSystemInfo");
                list.add("setAPDataStorage");
                list.add("getAPDataStorage");
                list.add("removeAPDataStorage");
                list.add("clearAPDataStorage");
                list.add("setTinyLocalStorage");
                list.add("getTinyLocalStorage");
                list.add("removeTinyLocalStorage");
                list.add("clearTinyLocalStorage");
                list.add("getTinyLocalStorageInfo");
                list.add("getStartupParams");
                list.add("internalAPI");
                list.add("measureText");
            }

            // Appended in every case, even if config already lists it; a duplicate only repeats a
            // match check.
            list.add("fsManage");
            // One volatile write publishes the fully built list to isSyncEnable readers.
            SYNC_JS_API_LIST = list;
        }
    }

    private void initInterceptor() {
        if (mJsApiInterceptorInitialized) {
            return;
        }

        if (mRequestInterceptor == null) {
            mRequestInterceptor = new PaladinJsApiRequestInterceptor();
        }

        if (mResponseInterceptor == null) {
            mResponseInterceptor = new PaladinJsApiResponseInterceptor();
        }

        mJsApiInterceptorInitialized = true;
    }

    /**
     * When the account proxy reports logged out, fsManage actions that modify files are answered
     * through the callback with a "need login" error and never reach the bridge.
     */
    private void sendToContainer(String appId, AbsJsEvent event, RVEngine engine, SendToNativeCallback callback) {

        String eventName = event.getEventName();

        if (eventName.equals("fsManage")){
            InsideAccountProxy insideAccountProxy = RVProxy.get(InsideAccountProxy.class);
            if (insideAccountProxy != null && !insideAccountProxy.isLogin()) {
                JSONObject params = event.getParams();
                // Assumes params is non-null; a null params throws, and invoke's catch turns that
                // into the generic error.
                String action = params.getString("action");
                if (!TextUtils.isEmpty(action) && (action.equals("appendFile") || action.equals("saveFile") || action.equals("removeSavedFile")
                        || action.equals("copyFile") || action.equals("mkdir") || action.equals("writeFile") || action.equals("rename")
                        || action.equals("rmdir") || action.equals("unlink") || action.equals("unzip"))) {
                    JSONObject result = new JSONObject();
                    result.put("error", 3);
                    result.put("message", "need login");
                    callback.onCallback(result, false);
                    return;
                }
            }
        }

        NativeCallContext.Builder builder = NativeCallContext.newBuilder(event.getEventName());
        builder.params = mRequestInterceptor.intercept(appId, event.getEventName(), event.getParams());
        builder.id = event.getCallbackId();
        builder.render = engine.getTopRender();
        builder.node = engine.getTopRender().getPage();
        // Sync events always carry source "fromWorker"; async ones only when jsApiCanUseWorker
        // allows it.
        if (event.isSync()) {
            builder.source = "fromWorker";
        } else if (jsApiCanUseWorker(event.getEventName())) {
            builder.source = "fromWorker";
        }
        // The last argument requests permission checking unless the event opted out.
        engine.getBridge().sendToNative(builder.build(), callback, !event.isIgnorePermissionCheck());
    }

    /**
     * True only for error 0 from setTinyLocalStorage or error 11 from getTinyLocalStorage, so
     * those results are not reported as sync failures.
     */
    private boolean ignoreSyncEventError(JSONObject result, String eventname) {
        try {
            int error = result.getIntValue("error");
            if (error == 0 && eventname.equals("setTinyLocalStorage")) {
                return true;
            }
            if (error == 11 && eventname.equals("getTinyLocalStorage")) {
                return true;
            }
        } catch (Exception e) {
            PaladinLogger.e("ignoreSyncEventError " + e.getMessage());
        }

        return false;
    }

    /**
     * Names containing "Audio", plus shouldShowConsoleBtn and showPerformancePanel, never use the
     * worker source; other names defer to PaladinAppConfig.
     */
    private boolean jsApiCanUseWorker(String name) {
        if (name == null) {
            return false;
        }
        boolean container_forbidden = name.contains("Audio")
                || name.equals("shouldShowConsoleBtn")
                || name.equals("showPerformancePanel");
        if (container_forbidden) {
            return false;
        } else {
            return PaladinAppConfig.getInstance().isJsApiCallUseWorker(name);
        }
    }

}
