/*
 * Runs jsApi calls requested by the native runtime through the configured JsEvent invoker and
 * sends the results back. callAsync and __callX wrap the call in an AsyncJsEvent. Its callback
 * queues work on the runtime's event queue, records the outcome in a tracker, and then passes the
 * result JSON to native code with the callback id. callSync waits for the invoker's return value
 * and hands it back as a JSON string. Trackers come from addTracker, which skips some names and
 * otherwise adds a JsEventTrackable to the shared track pool.
 */
package com.alipay.mobile.paladin.core.cimp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.jsevent.AbsJsEvent;
import com.alipay.mobile.paladin.core.jsevent.AsyncJsEvent;
import com.alipay.mobile.paladin.core.jsevent.IJsEventCallback;
import com.alipay.mobile.paladin.core.jsevent.SyncJsEvent;
import com.alipay.mobile.paladin.core.log.track.JsEventTrackable;
import com.alipay.mobile.paladin.core.log.track.PaladinTrackPool;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;

public class JsapiInvoker {

    private boolean allowCache(String name) {
        return false;
    }

    public void callAsync(final String runtimeId, final String name, String paramString, final String callbackId) {
        final PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
        if (runtime == null) {
            return;
        }

        final JSONObject param = JSON.parseObject(paramString);
        final JsEventTrackable jsTracker = addTracker(name, param, false, true);

        final AsyncJsEvent asyncJsEvent = new AsyncJsEvent(name, param, callbackId);
        asyncJsEvent.setCallback(new IJsEventCallback() {
            @Override
            public void callback(final AbsJsEvent event) {
                runtime.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, or one with a nonzero error, keeps the tracker and
                        // attaches the result; any other result clears keep. Example: {"error":0}
                        // and {"data":1} both clear keep, while {"error":11} keeps it. timeCost is
                        // recorded in both branches.
                        if (jsTracker != null) {
                            if (event.getResult() == null || checkErrorInfo(event.getResult())) {
                                jsTracker.result = event.getResult();
                            } else {
                                jsTracker.keep = false;
                            }
                            jsTracker.timeCost(System.currentTimeMillis());
                        }
                        // A zero C runtime pointer drops the result. The check runs on the
                        // runtime's queue, just before the native call, so a runtime released in
                        // the meantime is caught.
                        if (runtime.getCRuntime() == 0L) {
                            return;
                        }
                        _invokeCallback(runtime.getCRuntime(), event.getCallbackId(), JSONObject.toJSONString(event.getResult()));
                    }
                });
            }
        });
        PaladinKit.getInitConfig().getJsEventInvoke().invoke(asyncJsEvent, runtimeId);
    }

    /**
     * Unlike the async paths, a missing runtime yields an empty string, and the result is returned
     * directly to the caller instead of through _invokeCallback.
     */
    private String callSync(String runtimeId, String name, String paramString) {
        PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
        if (runtime == null) {
            return "";
        }
        JSONObject param = JSON.parseObject(paramString);
        JsEventTrackable jsTracker = addTracker(name, param,true, true);
        SyncJsEvent syncJsEvent = new SyncJsEvent(name, param);
        JSONObject ret = PaladinKit.getInitConfig().getJsEventInvoke().invoke(syncJsEvent, runtimeId);
        if (jsTracker != null) {
            // Here timeCost is recorded only for kept results, whereas callAsync records it in
            // both branches.
            if (ret == null || checkErrorInfo(ret)) {
                jsTracker.timeCost(System.currentTimeMillis());
                jsTracker.result = ret;
            } else {
                jsTracker.keep = false;
            }
        }
        return JSONObject.toJSONString(ret);
    }

    public void __callX(final String runtimeId, final String name, String paramString, final String callbackId) {
        final JSONObject param = JSON.parseObject(paramString);
        // The tracker is created before the runtime check. A call for a missing runtime therefore
        // still leaves a tracker in the pool that no callback ever updates.
        final JsEventTrackable jsTracker = addTracker(name, param,false, true);
        final PaladinRuntime runtime = PaladinKit.getPaladinRuntime(runtimeId);
        if (runtime == null) {
            return;
        }
        AsyncJsEvent callXJsEvent = new AsyncJsEvent(name, param, callbackId);
        callXJsEvent.setCallback(new IJsEventCallback() {
            @Override
            public void callback(final AbsJsEvent event) {
                runtime.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        if (jsTracker != null) {
                            // Any result containing an error key is kept here, even {"error":0},
                            // unlike the checkErrorInfo test used by callAsync and callSync.
                            if (event.getResult() == null || event.getResult().containsKey("error")) {
                                jsTracker.timeCost(System.currentTimeMillis());
                                jsTracker.result = event.getResult();
                            } else {
                                jsTracker.keep = false;
                            }
                        }
                        if (runtime.getCRuntime() == 0L) {
                            return;
                        }
                        _invokeCallback(runtime.getCRuntime(), event.getCallbackId(), JSONObject.toJSONString(event.getResult()));
                    }
                });
            }
        });
        PaladinKit.getInitConfig().getJsEventInvoke().invoke(callXJsEvent, runtimeId);
    }

    /**
     * Returns null when the call is excluded from tracking, and callers check for null before
     * touching the tracker.
     */
    private static JsEventTrackable addTracker(String name, JSONObject param, boolean isSync, boolean keep) {
        if (noNeedTrack(name, param)) {
            return null;
        }
        JsEventTrackable jsTracker = new JsEventTrackable();
        jsTracker.name = name;
        jsTracker.params = param;
        jsTracker.isSync = isSync;
        jsTracker.keep = keep;
        jsTracker.result = null;
        PaladinTrackPool.getInstance().add(jsTracker);
        return jsTracker;
    }

    /**
     * Excludes null names, any name containing "Audio", fsManage with action "access", three fixed
     * names, and names the app config lists. Example: "playAudio" is never tracked, while fsManage
     * with action "read" is tracked unless the app config lists it.
     */
    private static boolean noNeedTrack(String name, JSONObject params) {
        if (name == null) {
            return true;
        }
        if (name.contains("Audio")) {
            return true;
        }
        if ("fsManage".equals(name) && params != null) {
            if ("access".equals(params.getString("action"))) {
                return true;
            }
        }
        if ("operateRequestTask".equals(name)) {
            return true;
        }
        if ("getTinyLocalStorage".equals(name)) {
            return true;
        }
        if ("tinyDebugConsole".equals(name)) {
            return true;
        }
        if (PaladinAppConfig.getInstance().isJsApiNotNeedTrackable(name)) {
            return true;
        }
        return false;
    }

    private native void _invokeCallback(long ptr, String callbackId, String result);

    /**
     * Requires a non-null result. A missing error key or an error of 0 counts as success.
     */
    private static boolean checkErrorInfo(JSONObject result) {
        return result.containsKey("error") && result.getIntValue("error") != 0;
    }
}
