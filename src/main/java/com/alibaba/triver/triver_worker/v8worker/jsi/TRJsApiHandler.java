/*
 * Intercepts API calls made from the V8 worker and reports on them. When no App is bound, a(name,
 * params, callback, pageId, sync) answers the call itself: it records the API name into calledApis
 * unless it is untracked, builds a result for three system APIs, and replies without reaching the
 * parent. Once an App is set, calls pass straight through. The a(startTime, context) and
 * a(startTime, context, result) overrides run their reporting inside a catch-all and then always
 * call the parent. The result hook maps the API name and sends JSAPI monitor points, major-API
 * alarms and dynamic plugin load alarms. Which APIs count as major is loaded once from config and
 * cached.
 */
package com.alibaba.triver.triver_worker.v8worker.jsi;

import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.SendToWorkerCallback;
import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.v8worker.JsApiHandler;
import com.alibaba.ariver.v8worker.V8Worker;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.appmonitor.TriverLaunchPointer;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.kit.api.proxy.ITriverToolsProxy;
import com.alibaba.triver.kit.api.systemInfo.SystemInfoUtil;
import com.alibaba.triver.kit.api.utils.CommonUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TRJsApiHandler extends JsApiHandler {

    /**
     * API names left out of calledApis when they are called while no App is bound. The set is
     * static, so every handler instance shares it.
     */
    private static Set<String> untrackedApis = new HashSet<>();

    static {
        untrackedApis.add("getClientInfo");
        untrackedApis.add("getTinyLocalStorage");
        untrackedApis.add("getSystemInfo");
        untrackedApis.add("getConfig4Appx");
        untrackedApis.add("onAppPerfEvent");
        untrackedApis.add("getNetworkType");
        untrackedApis.add("originalRouteUrl");

        untrackedApis.add("handleLoggingAction");
        untrackedApis.add("remoteLog");
    }

    /**
     * Kept in step with the App given to the parent. While it is null, the worker is treated as a
     * preload worker (as the log text says), and calls are answered locally instead of being
     * dispatched.
     */
    private App app;

    /**
     * Names of APIs called while app was null, with no duplicates and in no set order. Nothing in
     * this class clears it, so it keeps growing until the handler is dropped.
     */
    private Set<String> calledApis = new HashSet<>();

    /**
     * Null until isMajorApi first loads it. It also stays null if the config group comes back
     * null, in which case the load is tried again on the next check.
     */
    private JSONArray majorApiList = null;

    public TRJsApiHandler(App app, V8Worker worker) {
        super(app, worker);
        this.app = app;
    }

    @Override
    public void setApp(App app) {
        super.setApp(app);
        // Once a non-null App is stored here, the dispatch override below stops answering locally
        // and hands every call to the parent.
        this.app = app;
    }

    /**
     * Returns the live set rather than a copy, so later calls made before an App is bound still
     * show up in it.
     */
    public Set<String> getCalledApis() {
        return calledApis;
    }

    /**
     * Dispatch entry for a worker API call. With an App bound it defers to the parent unchanged.
     * Without one it replies through callback and returns at once, so the parent never sees the
     * call.
     */
    @Override
    protected void a(String name, JSONObject params, SendToWorkerCallback callback, String pageId, boolean sync) {
        if (app == null) {
            String actualApi = name;
            // For internalAPI, the real API name sits in params.data.method. For example,
            // {"data":{"method":"foo"}} records foo. If data or params is missing, the exception
            // is caught and internalAPI itself is recorded.
            if ("internalAPI".equals(name)) {
                try {
                    actualApi = params.getJSONObject("data").getString("method");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the tracking step uses actualApi. The result selection below matches the raw
            // name, so an internalAPI call always gets a null result.
            if (!untrackedApis.contains(actualApi)) {
                calledApis.add(actualApi);
            }
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog(
                    "JSApiHandler", "preload worker , get api call : " + name + " param : " + params);
            JSONObject result = null;
            if ("getSystemInfo".equals(name)) {
                // The system info arrives as a JSON string. If parsing fails, result stays null
                // and the caller still receives a callback.
                String resultStr = SystemInfoUtil.b(null);
                try {
                    result = JSONObject.parseObject(resultStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("getClientInfo".equals(name)) {
                result = SystemInfoUtil.a(null);
            } else if ("getTinyLocalStorage".equals(name)) {
                // getTinyLocalStorage always gets {"data":""}. Any name not listed here leaves
                // result null, and that null is what the callback receives.
                result = new JSONObject();
                result.put("data", "");
            }
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog(
                    "JSApiHandler", "preload worker , get api call : " + name + " param : " + params + " result : " + result);
            // The callback is invoked on every path taken while app is null. The return keeps the
            // call from falling through to the parent.
            callback.onCallBack(result);
            return;
        }
        super.a(name, params, callback, pageId, sync);

    }


    /**
     * Hook that receives a NativeCallContext and a start time in milliseconds; elapsed time is
     * measured against System.currentTimeMillis(). Only watchShake is handled: the sensor flags
     * are turned into an event name and reported as a successful JSAPI point.
     */
    @Override
    protected void a(final long startTime, final NativeCallContext context) {
        try {
            String name = context.getName();
            if (TextUtils.equals(name, "watchShake")) {
                Render render = context.getRender();
                JSONObject params = context.getParams();
                // Page is null when the render's page is not a Page. That skips all reporting
                // below but still reaches the parent call.
                Page page = render.getPage() instanceof Page ? (Page) render.getPage() : null;
                String eventName = null;
                // Flags are checked in a fixed order: gyroscope, then accelerometer, then compass.
                // The first key present decides, with true giving on- and false giving off-. For
                // example, {"monitorAccelerometer":false,"monitorCompass":true} yields
                // offAccelerometerChange.
                if (params.containsKey("monitorGyroscope") && params.getBoolean("monitorGyroscope")) {
                    eventName = "onGyroscopeChange";
                } else if (params.containsKey("monitorGyroscope") && !params.getBoolean("monitorGyroscope")) {
                    eventName = "offGyroscopeChange";
                } else if (params.containsKey("monitorAccelerometer") && params.getBoolean("monitorAccelerometer")) {
                    eventName = "onAccelerometerChange";
                } else if (params.containsKey("monitorAccelerometer") && !params.getBoolean("monitorAccelerometer")) {
                    eventName = "offAccelerometerChange";
                } else if (params.containsKey("monitorCompass") && params.getBoolean("monitorCompass")) {
                    eventName = "onCompassChange";
                } else if (params.containsKey("monitorCompass") && !params.getBoolean("monitorCompass")) {
                    eventName = "offCompassChange";
                }
                if (eventName != null && page != null) {
                    // The pointer carries 1.0, the same value the success branch of the result
                    // hook uses. It is committed under the derived event name with code 0 and an
                    // empty message.
                    TriverLaunchPointer pointer = TriverLaunchPointer.a()
                            .a(page.getApp())
                            .a(page.getApp() != null ? page.getApp().getStartParams() : null)
                            .f("JSAPI")
                            .a((double)1f)
                            .a();
                    RVProxy.get(ITriverAppMonitorProxy.class).commitTriverJSAPI(pointer, eventName, 0d, "");
                    // The flow log is written only when the tools proxy reports it is open, so
                    // normal runs pay only for the monitor commit.
                    if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen()) {
                        RVProxy.get(RVMonitor.class).flowLog("WORKER_API_SUCCESS",
                                context.getId() + "____" + name + "____" + params + "____" +
                                        render.getCurrentUri() + "____TimeCost=" + (System.currentTimeMillis() - startTime),
                                "Api", (render != null && render.getAppId() != null ? render.getAppId() : ""),
                                page.getPageURI(), null);
                    }
                }
            }
        } catch (Throwable e) {
            RVLogger.e("TRJsApiHandler", e);
        }
        // The parent call sits outside the try block, so a failure in the reporting above never
        // stops the parent's own handling.
        super.a(startTime, context);
    }


    /**
     * Completion hook. It classifies result as success or failure, reports it, and then always
     * calls the parent.
     */
    @Override
    protected void a(final long startTime, final NativeCallContext context, final JSONObject result) {
        try {
            Render render = context.getRender();
            String name = context.getName();
            JSONObject params = context.getParams();
            final Page page = render.getPage() instanceof Page ? (Page) render.getPage() : null;
            // A missing error key reads as 0, so {} takes the success branch.
            int error = JSONUtils.getInt(result, "error", 0);
            boolean success = false;
            // Success needs either no error key at all or an error value equal to 0. If reading
            // the value as an integer throws, success stays false. For example, {"error":2} goes
            // to the failure branch with code 2.
            if (result.containsKey("error")) {
                try {
                    success = result.getInteger("error") == 0;
                } catch (Exception e) {}
            } else {
                success = true;
            }

            long timeCost = System.currentTimeMillis() - startTime;
            String pluginId = context.getPluginId();
            // A plugin version is looked up only for calls that carry a plugin id; otherwise it
            // stays null in the pointer.
            String release = !TextUtils.isEmpty(pluginId) ? CommonUtils.b(pluginId, page) : null;
            if (error == 0 && success){
                // The name is resolved before reporting, so a pushWindow call with closeAllWindow
                // set is counted as reLaunch.
                String actualName = resolveApiName(context.getName(), params);
                reportMajorApiSuccess(page, actualName, params);
                if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen() && page != null) {
                    RVProxy.get(RVMonitor.class).flowLog("WORKER_API_SUCCESS",
                            context.getId() + "____" + name + "____" + params + "____" +
                                    render.getCurrentUri() + "____TimeCost=" + timeCost,
                            "Api", (render.getAppId() != null ? render.getAppId() : ""),
                            page != null ? page.getPageURI() : "", result);
                }
                if (page != null) {
                    TriverLaunchPointer pointer = TriverLaunchPointer.a()
                            .a(page.getApp())
                            .a(page.getApp() != null ? page.getApp().getStartParams() : null)
                            .f("JSAPI")
                            .a((double) 1f)
                            .a("pluginId", pluginId)
                            .a("pluginVersion", release)
                            .a();
                    // On success the commit uses the error code, which is 0 here, and an empty
                    // message. Below, an internalAPI call whose top-level method is loadPlugin is
                    // also reported as a successful plugin load.
                    RVProxy.get(ITriverAppMonitorProxy.class).commitTriverJSAPI(pointer, actualName, (double) error, "");
                }
                //动态插件api统计
                if (TextUtils.equals(name, "internalAPI")
                        && params != null && (params.containsKey("method") && TextUtils.equals(params.getString("method"), "loadPlugin"))) {
                    //success
                    reportPluginLoad(params, page, timeCost, null, null, true);
                }

            }else {
                // Failure path. The message defaults to UNKNOWN and the code is sent as text, so
                // error 2 becomes "2" in the major-API alarm.
                String actualName = resolveApiName(context.getName(), params);
                String err = JSONUtils.getString(result, "errorMessage", "UNKNOWN");
                reportMajorApiFailure(page, actualName, error+"", err, params);
                if (RVProxy.get(ITriverToolsProxy.class).isToolsOpen() && page != null) {
                    RVProxy.get(RVMonitor.class).flowLog("WORKER_API_FAILED",
                            context.getId() + "____" + name + "____" + params + "____" +
                                    page.getPageURI() + "____TimeCost=" + timeCost,
                            "Api", (render.getAppId() != null ? render.getAppId() : ""),
                            page.getPageURI(), result);
                }

                if (page != null) {
                    //失败也增加JSAPI统计
                    TriverLaunchPointer pointer = TriverLaunchPointer.a()
                            .a(page.getApp())
                            .a(page.getApp() != null ? page.getApp().getStartParams() : null)
                            .f("JSAPI")
                            .a((double)0f)
                            .a("pluginId", pluginId)
                            .a("pluginVersion", release)
                            .a();
                    // The failure commit attaches the whole result as JSON text. The loadPlugin
                    // report that follows passes the result's error and message strings.
                    RVProxy.get(ITriverAppMonitorProxy.class).commitTriverJSAPI(pointer, actualName, (double)error, result.toJSONString());
                }
                //动态插件api统计
                if (TextUtils.equals(name, "internalAPI")
                        && params != null && (params.containsKey("method") && TextUtils.equals(params.getString("method"), "loadPlugin"))) {
                    //fail
                    reportPluginLoad(params, page, timeCost, result.getString("error"), result.getString("message"), false);
                }

            }
        } catch(Throwable e) {
            RVLogger.e("TRJsApiHandler", e);
        }
        // As in the other hook, the parent is called after the catch-all, whatever happened during
        // reporting.
        super.a(startTime, context, result);
    }

    private void reportPluginLoad(JSONObject params, Page page, long timeCost, String code, String msg, boolean success) {
        JSONObject extra = new JSONObject();
        JSONObject inner = params.getJSONObject("param");
        String plugin = inner.getString("plugin");
        String[] split = plugin.split("@");
        String pluginId = split[0];
        // Only the text between the first and second @ becomes the version, so "p@1@2" yields
        // version 1.
        String pluginVersion = split.length > 1 ? split[1] : "*";
        extra.put("pluginId", pluginId);
        extra.put("pluginVersion", pluginVersion);
        extra.put("timeCost", timeCost);
        if (page != null && page.getApp() != null) {
            // App-level fields from CommonUtils.a are merged in only when both the page and its
            // App exist.
            extra.putAll(CommonUtils.a(page.getApp()));
        }
        RVProxy.get(ITriverAppMonitorProxy.class).trackAlarm(success, "Triver", "DynamicPluginTotal", code, msg, extra.toString());
    }

    /**
     * Maps a bridge call to the name used in reports. pushWindow with param.closeAllWindow becomes
     * reLaunch, checked before closeCurrentWindow, which becomes redirectTo. switchTab with
     * recreate becomes reLaunch. internalAPI with a non-empty method becomes that method. Anything
     * else, and any exception, returns the name unchanged.
     */
    private String resolveApiName(String name, JSONObject params) {
        if (name == null || params == null) {
            return name;
        }
        try {
            if (TextUtils.equals(name, "pushWindow")) {
                if (params.containsKey("param") && params.getJSONObject("param") != null){
                    JSONObject paramData = params.getJSONObject("param");
                    if (paramData.containsKey("closeAllWindow") && paramData.getBoolean("closeAllWindow")) {
                        return "reLaunch";
                    }
                    if (paramData.containsKey("closeCurrentWindow") && paramData.getBoolean("closeCurrentWindow")) {
                        return "redirectTo";
                    }
                }
            } else if (TextUtils.equals(name, "switchTab")) {
                if (params.containsKey("recreate") && params.getBoolean("recreate")) {
                    return "reLaunch";
                }
            } else if (TextUtils.equals(name, "internalAPI") && params.containsKey("method")) {
                String inner = params.getString("method");
                if (!TextUtils.isEmpty(inner)) {
                    return inner;
                }
            }
        } catch (Exception e) {
            RVLogger.e("TRJsApiHandler", e);
        }
        return name;
    }



    /**
     * The exception is caught here so that an alarm failure cannot skip the JSAPI point that
     * follows. The app is null when the page is null.
     */
    private void reportMajorApiSuccess(Page page, String name, JSONObject params) {
        try {
            if (isMajorApi(name)) {
                App app = page != null ? page.getApp() : null;
                RVProxy.get(ITriverAppMonitorProxy.class).commitMajorAPIAlarm(true, app, name, null, null, params);
            }
        } catch (Exception e) {
            RVLogger.e("TRJsApiHandler", e);
        }
    }

    private void reportMajorApiFailure(Page page, String name, String code, String error, JSONObject params) {
        try {
            if (isMajorApi(name)) {
                App app = page != null ? page.getApp() : null;
                RVProxy.get(ITriverAppMonitorProxy.class).commitMajorAPIAlarm(false, app, name, code, error, params);
            }
        } catch (Exception e) {
            RVLogger.e("TRJsApiHandler", e);
        }
    }

    /**
     * Requires majorApiList to be non-null; both callers assign a fresh JSONArray first.
     */
    private void addDefaultMajorApis() {
        majorApiList.add("chooseAddress");
        majorApiList.add("addToCart");
        majorApiList.add("favorShop");
        majorApiList.add("checkShopFavoredStatus");
        majorApiList.add("checkGoodsCollectedStatus");
        majorApiList.add("unCollectGoods");
    }

    /**
     * Loads the list once from the monitorAPIList entry of the config group, parsed as a JSON
     * array. For example, ["addToCart"] makes only addToCart major. An empty or unparsable entry
     * falls back to the six defaults. After the first successful load the list is never reloaded.
     */
    private boolean isMajorApi(String name) {
        if (majorApiList == null) {
            Map<String, String> global = RVProxy.get(IConfigProxy.class).getConfigsByGroup("triver_important_config");
            if (global != null) {
                String jsapiConfig = global.get("monitorAPIList");
                if (!TextUtils.isEmpty(jsapiConfig)) {
                    try {
                        majorApiList = JSON.parseArray(jsapiConfig);
                    } catch (Exception e) {
                        RVLogger.e("TRJsApiHandler", "parse monitorAPIList error, use default white list", e);
                        majorApiList = new JSONArray();
                        addDefaultMajorApis();
                    }
                } else {
                    majorApiList = new JSONArray();
                    addDefaultMajorApis();
                }
            }
        }
        if (majorApiList != null) {
            return majorApiList.contains(name);
        }
        return false;
    }
}
