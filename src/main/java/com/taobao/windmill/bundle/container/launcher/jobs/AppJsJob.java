package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.rt.runtime.AppInstance;

import unnamed.AppLauncher;
import unnamed.BundleReader;
import unnamed.ContainerPage;
import unnamed.JobError;
import unnamed.LauncherContext;

/**
 * The last launch step: hands the app's own script (app.js of its package) to the runtime the
 * Runtime step made. A package without it, or a launch without a runtime, fails the launch.
 */
public class AppJsJob extends AbsLauncherJob {

    public AppJsJob(String name, AppLauncher launcher) {
        super(name, launcher);
    }

    @Override
    @LauncherMode(threadType = ThreadType.Launcher, eventName = "AppJs", description = "run app.js",
            completeEvent = "appJsComplete")
    public boolean execute(Context context, ContainerPage container, LauncherContext launcherContext) {
        AppInstance appInstance = launcherContext.appInstance;
        BundleReader bundleReader = launcherContext.bundleReader;
        if (appInstance == null || bundleReader == null) {
            JobError error = new JobError();
            error.errorCode = "AJ_RUNTIME_NOT_FOUND";
            error.errorMsg = "no runtime or package for app.js";
            onJobError(error);
            return false;
        }
        String appJs = bundleReader.readFile("app.js");
        if (TextUtils.isEmpty(appJs)) {
            JobError error = new JobError();
            error.errorCode = "AJ_APP_JS_NOT_FOUND";
            error.errorMsg = "app.js not found";
            onJobError(error);
            return false;
        }
        appInstance.evaluateScript(appJs, "app.js");
        if (launcherContext.appStorage != null) {
            launcherContext.appStorage.mark("appJsComplete");
        }
        return true;
    }
}
