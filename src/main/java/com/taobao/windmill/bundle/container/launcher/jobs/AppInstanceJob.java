/*
 * Waits for the JSC to report ready, then creates an app instance and prepares it, with its type
 * and runtime scripts chosen by the app type in the shared LauncherContext. It reads the code
 * model, storage, app info and any existing instance from that context. It adds app metadata to
 * the instance, evaluates the scripts in a fixed order and starts the instance. It then writes the
 * instance back to the context. A JSC timeout or interrupted wait is reported through onJobError
 * and ends the job with false.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.taobao.windmill.bundle.container.common.WMLError;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.rt.runtime.AppInstance;
import com.taobao.windmill.rt.runtime.WMLAppType;
import com.taobao.windmill.rt.runtime.WMLPageObject;
import com.taobao.windmill.rt.util.WMLRuntimeLogUtils;
import com.taobao.windmill.service.IWMLEnvService;

import unnamed.AppConfig;
import unnamed.AppStorage;
import unnamed.AppLauncher;
import unnamed.ContainerPage;
import unnamed.JobError;
import unnamed.LauncherContext;
import unnamed.LauncherReporter;
import unnamed.ActivityHolder;
import unnamed.PageCallback;
import unnamed.ResourceLoader;
import unnamed.RuntimeAppInstance;
import unnamed.ServiceContainer;

/**
 * 创建AppInstance
 *
 */
public class AppInstanceJob extends AbsLauncherJob {


    public AppInstanceJob(String jobName, AppLauncher appLauncher) {
        super(jobName, appLauncher);
    }

    /**
     * Builds and starts the app instance for the configured app type and stores it in the launcher
     * context. Returns false only when the JSC never becomes ready within the poll limit or the
     * wait is interrupted.
     */
    @Override
    @LauncherMode(threadType = ThreadType.Launcher, eventName = "AppInstanceInit", description = "create appInstance by type", completeEvent = "runtimeComplete")
    public boolean execute(Context context, final ContainerPage wmlContext, LauncherContext launcherContext) {
        AppInstance appInstance = null;
        String appType = launcherContext.appConfig.appType;
        String workerJs = null;
        String runtimeJs = null;
        String runtimeApiJs = null;
        String runtimeName = "";
        String apiRuntimeName = null;
        AppCodeModel codeModel = launcherContext.appCodeModel;
        AppStorage storage = launcherContext.appStorage;
        AppInfoModel appInfoModel = launcherContext.appInfoModel;
        // Seeded from the context, but only the webview branch reuses a non-null instance; the
        // other branches always create a fresh one and overwrite this value.
        appInstance = launcherContext.appInstance;

        //check jsc init
        int maxTimes = 10;
        // Polls once per second and gives up after 10 failed checks. If the JSC is never ready,
        // sleeps run with checkTimes 1 through 10, and the error fires at 10, about ten seconds
        // in. If it is ready at once, the loop body never runs and nothing is logged.
        int checkTimes = 0;
        try {
            while (!AppConfig.isJscReady()) {
                if (checkTimes == 0) {
                    // Logged only on the first failed check, so a slow start produces one log
                    // entry rather than one per second.
                    WMLRuntimeLogUtils.logger.log(codeModel.getAppId(), "JSC_INIT_TIMEOUT", "Weex JSC初始化超时");
                }
                ++checkTimes;
                Thread.sleep(1000);
                if (checkTimes >= maxTimes) {
                    JobError error = new JobError();
                    error.errorCode = WMLError.ErrorType.JSC_INIT_TIMEOUT.errorCode;
                    error.errorMsg = WMLError.ErrorType.JSC_INIT_TIMEOUT.errorMsg;
                    onJobError(error);
                    return false;
                }
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag cleared by the caught exception, so code higher on this
            // thread can still see it; the interruption is reported with the same timeout error
            // code.
            Thread.currentThread().interrupt();
            Log.e("windmill", "JSC init wait interrupted");
            JobError error = new JobError();
            error.errorCode = WMLError.ErrorType.JSC_INIT_TIMEOUT.errorCode;
            error.errorMsg = WMLError.ErrorType.JSC_INIT_TIMEOUT.errorMsg;
            onJobError(error);
            return false;
        } catch (Exception e) {
            // Any other exception is only logged, and the job goes on to build the instance even
            // though JSC readiness was never confirmed.
            Log.e("windmill", "JSC init timeout");
        }

        // The generic worker script is loaded for every app type, but the gcanvas branch clears it
        // again.
        workerJs = ResourceLoader.loadScript(context, "windmill.worker.js", codeModel.orgUrl);
        // String literal first keeps these comparisons null-safe, so a null appType falls through
        // to the final branch.
        if ("webview".equals(appType)) {
            if (appInstance == null) {
                appInstance = ActivityHolder.getInstance().createInstance(context, WMLAppType.WEB, storage, new PageCallback() {
                    @Override
                    public void onPageCreated(@NonNull WMLPageObject pageObject, @NonNull String pageName, @NonNull String url, @Nullable String params) {
                        LauncherReporter.reporter.reportPageCreated(wmlContext, pageObject, pageName, url, params, WMLAppType.WEB.toString());
                    }

                    @Override
                    public void onEvent(@NonNull String name, @NonNull String params, @NonNull String pageName, @NonNull String source) {
                        LauncherReporter.reporter.reportEvent(wmlContext, name, params, pageName, source);
                    }
                });
            }
            // Webview is the only type that also loads an API script, which is evaluated later
            // between prepare and the runtime script.
            runtimeJs = ResourceLoader.loadScript(context, "windmill.worker.webview.js", codeModel.orgUrl);
            runtimeApiJs = ResourceLoader.loadScript(context, "windmill.module.api.js", codeModel.orgUrl);
            runtimeName = "windmill.worker.webview.js";
            apiRuntimeName = "windmill.module.api.js";
        } else if ("vue".equals(appType)) {
            // Vue uses the same WEEX instance type and reporting callbacks as the default branch
            // and differs only in its runtime script.
            appInstance = ActivityHolder.getInstance().createInstance(context, WMLAppType.WEEX, storage, new PageCallback() {
                @Override
                public void onPageCreated(@NonNull WMLPageObject pageObject, @NonNull String pageName, @NonNull String url, @Nullable String params) {
                    LauncherReporter.reporter.reportPageCreated(wmlContext, pageObject, pageName, url, params, WMLAppType.WEEX.toString());
                }

                @Override
                public void onEvent(@NonNull String name, @NonNull String params, @NonNull String pageName, @NonNull String source) {
                    LauncherReporter.reporter.reportEvent(wmlContext, name, params, pageName, source);
                }
            });
            runtimeJs = ResourceLoader.loadScript(context, "windmill.worker.vue.js", codeModel.orgUrl);
            runtimeName = "windmill.worker.vue.js";
        } else if ("gcanvas".equals(appType)) {
            // Gcanvas registers no page callback, so no page-created or event reports are sent,
            // and all scripts are left null with an empty runtime name.
            appInstance = ActivityHolder.getInstance().createInstance(context, WMLAppType.GCANVAS, storage);
            runtimeJs = null;
            runtimeName = "";
            workerJs = null;
        } else {
            // Any other app type, including null or unrecognised values, is treated as a WEEX app
            // running the rax worker.
            appInstance = ActivityHolder.getInstance().createInstance(context, WMLAppType.WEEX, storage, new PageCallback() {
                @Override
                public void onPageCreated(@NonNull WMLPageObject pageObject, @NonNull String pageName, @NonNull String url, @Nullable String params) {
                    LauncherReporter.reporter.reportPageCreated(wmlContext, pageObject, pageName, url, params, WMLAppType.WEEX.toString());
                }

                @Override
                public void onEvent(@NonNull String name, @NonNull String params, @NonNull String pageName, @NonNull String source) {
                    LauncherReporter.reporter.reportEvent(wmlContext, name, params, pageName, source);
                }
            });
            runtimeJs = ResourceLoader.loadScript(context, "windmill.worker.rax.js", codeModel.orgUrl);
            runtimeName = "windmill.worker.rax.js";
        }

        // Metadata is attached only when app info is present. The casts assume the created
        // instance is a RuntimeAppInstance and would throw ClassCastException otherwise.
        if (appInfoModel.appInfo != null) {
            ((RuntimeAppInstance) appInstance).extras.put("appId", appInfoModel.appInfo.appId);
            ((RuntimeAppInstance) appInstance).extras.put("appKey", appInfoModel.appInfo.appKey);
            ((RuntimeAppInstance) appInstance).extras.put("appName", appInfoModel.appInfo.appName);
            ((RuntimeAppInstance) appInstance).extras.put("templateAppId", appInfoModel.appInfo.templateAppId);
            ((RuntimeAppInstance) appInstance).extras.put("licenseEnable", appInfoModel.appInfo.licenseEnable);
            ((RuntimeAppInstance) appInstance).extras.put("appStatus", codeModel.getStatus().toString());
            ((RuntimeAppInstance) appInstance).extras.put("licenses", appInfoModel.licenses);
            // The host environment is added only when an env service is registered; without one,
            // the key is simply absent from the extras.
            IWMLEnvService envService = ServiceContainer.getInstance().getService(IWMLEnvService.class);
            if (envService != null) {
                ((RuntimeAppInstance) appInstance).extras.put("hostEnv", envService.getHostEnv().toString());
            }
        }
        // Order is worker, then prepare, then the API script for webview only, then the runtime
        // script, and finally start. For gcanvas, evaluateWorker and evaluateScript receive null
        // scripts.
        appInstance.evaluateWorker(workerJs, "windmill.worker.js");
        appInstance.prepare();
        if ("webview".equals(appType)) {
            appInstance.evaluateApi(runtimeApiJs, apiRuntimeName);
        }
        appInstance.evaluateScript(runtimeJs, runtimeName);

        appInstance.start();
        // The instance is published to the context only on this success path; the error returns
        // above leave the context's previous instance untouched.
        launcherContext.appInstance = appInstance;

        return true;
    }
}
