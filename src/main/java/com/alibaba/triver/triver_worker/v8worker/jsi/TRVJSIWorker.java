/*
 * A V8 worker that plugs in TRJsApiHandler and TRImportScriptCallback and adds system info to the
 * user agent. Each lifecycle hook first runs the parent's hook, then adds a named point to the
 * app's LaunchMonitorData once. Script runs are logged, and an empty script whose description
 * matches a known source is reported as a missing page resource. A preload flag gates
 * prefetchWorkerCode. setApp passes the App on to the parent and to the objects returned by b()
 * and a_5().
 */
package com.alibaba.triver.triver_worker.v8worker.jsi;

import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.v8worker.ImportScriptsCallback;
import com.alibaba.ariver.v8worker.JsApiHandler;
import com.alibaba.ariver.v8worker.V8Worker;
import com.alibaba.jsi.standard.JSContext;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorUtils;
import com.alibaba.triver.kit.api.monitor.IPerformanceAndErrorTracker;
import com.alibaba.triver.kit.api.orange.TROrangeController;
import com.alibaba.triver.kit.api.systemInfo.SystemInfoUtil;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alibaba.triver.kit.api.utils.TRiverUrlUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class TRVJSIWorker extends V8Worker {

    //CLIENT_EXTEND_CONFIG 是否已注入
    private boolean dslExec = false;
    //是否是预加载
    private boolean preload = false;
    private App app;

    /**
     * Only read here, through getResource and hasResource. Those methods guard against a null url
     * because ConcurrentHashMap throws on null keys.
     */
    private Map<String, String> resourceMap = new ConcurrentHashMap<>();

    /**
     * A plain int that is only stored and returned here.
     */
    private int sequenceNumber = 0;

    public TRVJSIWorker(App app, String v8WorkerUrl, @Nullable List<PluginModel> plugins, @Nullable HandlerThread workerThread, CountDownLatch latch) {
        super(app, v8WorkerUrl, plugins, workerThread, latch);
        this.app = app;
    }

    @Override
    public String getUserAgent() {
        if (app != null) {
            String systemInfo = SystemInfoUtil.b(app.getActivePage());
            // The result is the parent string, then ', systemInfo: ', then the info text built for
            // the active page.
            return super.getUserAgent() + "', systemInfo: '" + systemInfo;
        } else {
            return super.getUserAgent();
        }
    }

    /**
     * Left empty, so the parent's bridge-ready handling runs only when AlipayJSBridgeReady below
     * is called.
     */
    @Override
    public void onAlipayJSBridgeReady() {
    }

    public void AlipayJSBridgeReady() {
        super.onAlipayJSBridgeReady();
    }

    @Override
    protected void beforeAppXExecute() {
        super.beforeAppXExecute();
        // The config is injected into the context from a_6() after the parent's own step. Because
        // the flag is set afterwards, later calls skip the injection.
        if (!dslExec) {
            a(
                    FileUtils.getClientExtendConfig(),
                    "Inject CLIENT_EXTEND_CONFIG",
                    a_6());
            dslExec = true;
        }
    }

    @Override
    protected void dK() {
        super.dK();
        // The point is skipped when no monitor data exists for the app. The containsKey check
        // keeps the first timestamp if the hook fires again; the hooks below follow the same
        // pattern.
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("workerAppLoaded")) {
                data.addPoint("workerAppLoaded");
            }
        }
    }

    @Override
    protected void dI() {
        super.dI();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("workerAppxLoaded")) {
                data.addPoint("workerAppxLoaded");
            }
        }
    }

    @Override
    protected void dL() {
        super.dL();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("afterAppExecute0")) {
                data.addPoint("afterAppExecute0");
            }
        }
    }

    @Override
    protected void dM() {
        super.dM();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("afterAppExecute1")) {
                data.addPoint("afterAppExecute1");
            }
        }
    }

    @Override
    protected void dN() {
        super.dN();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("afterAppExecute2")) {
                data.addPoint("afterAppExecute2");
            }
        }
    }

    @Override
    protected void dO() {
        super.dO();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("afterAppExecute3")) {
                data.addPoint("afterAppExecute3");
            }
        }
    }

    @Override
    protected void dP() {
        super.dP();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("afterAppExecute4")) {
                data.addPoint("afterAppExecute4");
            }
        }
    }

    @Override
    protected void dJ() {
        super.dJ();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("workerPluginLoaded")) {
                data.addPoint("workerPluginLoaded");
            }
        }
    }

    @Override
    public void setRenderReady() {
        // renderReady is recorded once, after the parent marks the render ready.
        super.setRenderReady();
        LaunchMonitorData data = LaunchMonitorUtils.b(app);
        if (data != null) {
            if (!data.containsKey("renderReady")) {
                data.addPoint("renderReady");
            }
        }
    }

    /**
     * 执行脚本；脚本为空时，按描述中的脚本来源上报页面资源丢失
     */
    @Override
    public void b(String description, String script, JSContext context) {
        if (!TextUtils.isEmpty(script)) {
            // The full script text goes into the perf log, both before and after execution.
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "Start Execute JavaScript: " + script);
        }
        super.b(description, script, context);
        if (!TextUtils.isEmpty(script)) {
            RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "End Execute JavaScript: " + script);
        }
        // Reports only when the script is empty. Descriptions are matched by substring in this
        // order: the __plugins__ path, index.worker.js, af-appx.worker.min.js. A description
        // matching none of them reports nothing.
        if (TextUtils.isEmpty(script) && !TextUtils.isEmpty(description)) {
            boolean isStartUserJS = description.contains("hybrid.miniapp.example/__plugins__");
            String resourceStr = "";
            String errorCode = "";
            if (isStartUserJS) {
                // TRiverUrlUtils.s picks the code family: when it is true the short codes -10, -11
                // and -12 are used, otherwise -600010, -600011 and -600012. For example, an empty
                // index.worker.js script with s false reports -600011 and appJSNull.
                errorCode = TRiverUrlUtils.s(getApp()) ? "-10" : "-600010";
                resourceStr = "pluginNull";
            } else if (description.contains("index.worker.js")) {
                errorCode = TRiverUrlUtils.s(getApp()) ? "-11" : "-600011";
                resourceStr = "appJSNull";
            } else if (description.contains("af-appx.worker.min.js")) {
                // With no App, the appx case uses -10000 and workerPreloadAppxNull whatever s
                // would return.
                if (getApp() == null) {
                    errorCode = "-10000";
                    resourceStr = "workerPreloadAppxNull";
                } else {
                    errorCode = TRiverUrlUtils.s(getApp()) ? "-12" : "-600012";
                    resourceStr = "appxNull";
                }
            }

            if (!TextUtils.isEmpty(resourceStr)) {
                Map<String, Object> params = new HashMap<>();
                params.put("resourceUrl", resourceStr);

                // The error is sent with a null first argument and an empty extra map, and the
                // resource label goes in params.
                RVProxy.get(RVMonitor.class).error(null, "RV_PAGE_ABNORMAL", errorCode, "Worker 页面资源丢失，页面白屏", new HashMap<String, Object>(), params);
            }
        }
    }

    @Override
    public JsApiHandler a() {
        // The handler gets the current app field, which may be null. In that case it answers calls
        // locally until setApp supplies an App.
        return new TRJsApiHandler(app, this);
    }

    @Override
    public ImportScriptsCallback a(App app, V8Worker worker) {
        return new TRImportScriptCallback(app, worker);
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public boolean isPreload() {
        return preload;
    }

    @Override
    public void setApp(App app) {
        super.setApp(app);
        this.app = app;
        // Forwarding the App here ends local answering in the API handler once the worker gets its
        // App.
        if (b() != null) {
            b().setApp(app);
        }
        if (a_5() != null) {
            a_5().setApp(app);
        }
    }

    public String getWorkerUrl(App app) {
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null) {
            return null;
        }
        String vhost = appModel.getAppInfoModel().getVhost();
        String workerUrl = getWorkerId();
        if (workerUrl == null) {
            if (vhost.startsWith("https://")) {
                workerUrl = vhost + "/index.worker.js";
            } else {
                workerUrl = "https://" + vhost + "/index.worker.js";
            }
            setWorkerId(workerUrl);
        }
        return workerUrl;
    }

    /**
     * Runs only for preload workers with both switches on. The worker URL is resolved, and cached
     * as the worker id, before the per-app switch is checked. Context b_4() is preferred, falling
     * back to a_6(). The script loaded is prefetch.js, a sibling of index.worker.js.
     */
    public void prefetchWorkerCode() {
        if (!isPreload()) {
            return;
        }
        if (!TROrangeController.dm()) {
            return;
        }
        String workerUrl = app != null ? getWorkerUrl(app) : null;
        RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Worker", "worker code preload");
        if (app != null && TROrangeController.aB(app.getAppId()) && workerUrl != null) {
            JSContext context = b_4();
            if (context == null) {
                context = a_6();
            }
            if (context != null) {
                workerUrl = workerUrl.replace("index.worker.js", "prefetch.js");
                b(workerUrl, context);
                RVProxy.get(IPerformanceAndErrorTracker.class).sendPerfStageLog("Prefetch", "do Prefetch Js");
            }
        }
    }

    /*
     * 父类给出的插件地址以 __plugin__ 开头或没有 app 时，改用 __plugins__ 下的 index.worker.js 地址
     */
    @Override
    public String X(String pluginId) {
        if (app != null) {
            String normalPluginUrl = super.X(pluginId);
            // Without an App the parent is never consulted. The URL built below contains the
            // __plugins__ path that b() tests for, so an empty plugin script loaded from it is
            // reported as pluginNull.
            if (!normalPluginUrl.startsWith("__plugin__")) {
                return normalPluginUrl;
            }
        }

        return "https://hybrid.miniapp.example/__plugins__/" + pluginId + "/index.worker.js";
    }

    public String getResource(String url) {
        if (url == null) {
            return null;
        }
        // Returns null both for a null url and for a url that was never stored.
        return resourceMap.get(url);
    }

    public boolean hasResource(String url) {
        if (url == null) {
            return false;
        }
        return resourceMap.containsKey(url);
    }

    public void setSequenceNumber(int num) {
        // Not checked or bounded here; the value is stored as given.
        this.sequenceNumber = num;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

}
