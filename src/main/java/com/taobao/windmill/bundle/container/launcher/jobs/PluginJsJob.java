/*
 * Reads the JavaScript of every plugin named in the app config through the launcher's bundle
 * reader, then loads each one into the app instance and waits for all of them to answer. The read
 * phase stops at the first plugin that has no bundle path or returns empty code. The load phase
 * counts down a shared latch from each plugin callback, and those callbacks record any failure in
 * one shared JobResult that the launcher thread reads after waiting. A failure in either phase
 * raises a job error and writes a render-fail log. Outside preview and debug run modes it also
 * reports to monitoring and launch statistics, and execute then returns false.
 */
package com.taobao.windmill.bundle.container.launcher.jobs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.AppConfigModel;
import com.taobao.windmill.bundle.container.core.AppInfoModel;
import com.taobao.windmill.bundle.container.core.RunMode;
import com.taobao.windmill.bundle.container.launcher.AbsLauncherJob;
import com.taobao.windmill.bundle.container.launcher.LauncherMode;
import com.taobao.windmill.bundle.container.utils.WMLLogUtils;
import com.taobao.windmill.rt.runtime.AppInstance;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AppLauncher;
import unnamed.AppStorage;
import unnamed.BundleReader;
import unnamed.ContainerPage;
import unnamed.JobError;
import unnamed.LauncherContext;
import unnamed.LauncherReporter;
import unnamed.Logger;

public class PluginJsJob extends AbsLauncherJob {
    public PluginJsJob(String jobName, AppLauncher appLauncher) {
        super(jobName, appLauncher);
    }

    /**
     * 读取各插件代码，并在AppInstance中运行
     */
    @LauncherMode(threadType = ThreadType.Launcher, eventName = "PluginJs",
        description = "read plugin.js,run plugin.js",
        completeEvent = "pluginJsComplete")
    @Override
    public boolean execute(Context context, ContainerPage containerContext, LauncherContext launcherContext) {
        AppConfigModel configModel = launcherContext.appConfig;
        // A missing or empty plugin map counts as success, so the launch goes on with no plugin
        // work.
        if (configModel.plugins == null || configModel.plugins.isEmpty()) {
            // 没有plugins配置
            return true;
        }

        AppCodeModel codeModel = launcherContext.appCodeModel;
        RunMode runMode = codeModel.runMode;
        BundleReader<?> bundleReader = launcherContext.bundleReader;
        AppStorage appStorage = launcherContext.appStorage;
        AppInstance appInstance = launcherContext.appInstance;
        AppInfoModel appInfoModel = launcherContext.appInfoModel;
        String storageType = launcherContext.storageType;

        /**
         * 读取Plugin包代码
         */
        Set<String> pluginNames = configModel.plugins.keySet();
        boolean readSuccess = true;
        // Holds plugin name and code pairs in key-set iteration order, so the load loop below can
        // look each name up in the config again.
        ArrayList<Pair<String/** name **/, String /** js **/>> pluginsJsCode = new ArrayList<>();
        // The loop breaks on the first bad entry, so plugins after it are never read; one missing
        // file fails the whole job.
        for (String pluginName : pluginNames) {
            AppConfigModel.PluginModel pluginModel = configModel.plugins.get(pluginName);
            if (pluginModel == null || TextUtils.isEmpty(pluginModel.bundlePath)) {
                readSuccess = false;
                break;
            }
            String pluginCode = bundleReader.readBundleFile(pluginModel.bundlePath);
            if (TextUtils.isEmpty(pluginCode)) {
                readSuccess = false;
                break;
            }
            pluginsJsCode.add(new Pair<>(pluginName, pluginCode));
        }

        if (!readSuccess) {
            JobError jobError = new JobError();
            jobError.errorCode = "PL_PLUGIN_FILE_LOSE";
            jobError.errorMsg = "插件文件缺失";
            this.onJobError(jobError);

            WMLLogUtils.RenderLogger.logAppRenderFail(codeModel.getAppId(), "PLUGIN_FILE_LOSE", "插件文件缺失");
            // Preview and debug runs stop at the local render log; every other run mode also
            // commits the failure to AppMonitor and LaunchStat.
            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                LauncherReporter.AppMonitor.commitFail(codeModel.getAppId(),
                    appInfoModel.appInfo.templateAppId,
                    appInfoModel.appInfo.version, "FAIL_PLUGIN_PLUGIN_FILE_LOSE", "插件文件缺失");
                LauncherReporter.LaunchStat.reportFail(context, containerContext, appStorage, storageType, "FAIL_PLUGIN_PLUGIN_FILE_LOSE", "插件文件缺失");
            }
            return false;
        } else {
            if (launcherContext.tracker != null) {
                // The count is stored as a string, for example "3" for three plugins read.
                launcherContext.tracker.addProperty("pluginCount", "" + pluginsJsCode.size());
                launcherContext.tracker.addSplit("pluginJsReadComplete");
            }
        }

        // success starts true and is only ever set to false, by a failing callback or by the
        // timeout, so any single plugin failure fails the job.
        final JobResult result = new JobResult();
        result.success = true;
        result.errorMsg = "PL_PLUGIN_EXECUTE_TIME_OUT";
        result.errorCode = "插件初始化超时";
        // The latch count equals the number of plugins read; with 3 plugins, three callbacks of
        // either kind let await return before the 10 second limit.
        final CountDownLatch latch = new CountDownLatch(pluginsJsCode.size());
        int timeout = 10; // seconds

        /**
         * 实例化运行插件
         */
        for (Pair<String, String> pluginCode : pluginsJsCode) {
            AppConfigModel.PluginModel pluginModel = configModel.plugins.get(pluginCode.first);
            // Both callbacks count down, so a failed plugin releases its share of the latch at
            // once rather than leaving await to run out the timeout.
            appInstance.loadPlugin(pluginModel.pluginId, pluginCode.second, pluginModel.bundlePath, new AppInstance.PluginCallback() {
                @Override
                public void onSuccess() {
                    latch.countDown();
                }

                @Override
                public void onFailed(String errorId, String errorStr) {
                    // errorId is stored in errorMsg and errorStr in errorCode; when several
                    // plugins fail, the callback that runs last leaves its values.
                    result.success = false;
                    result.errorCode = errorStr;
                    result.errorMsg = errorId;
                    latch.countDown();
                }
            });
        }

        try {
            // Blocks the launcher thread for up to timeout seconds. If time runs out, the job fails
            // and result holds whatever the callbacks have written so far.
            if (!latch.await(timeout, TimeUnit.SECONDS)) {
                result.success = false;
            }
        } catch (InterruptedException e) {
            // On interruption only a log is written, and result.success keeps whatever the
            // callbacks had set by then.
            Logger.e("[AppLauncher]", "thread dispatch error", e);
        }

        if (!result.success) {
            JobError jobError = new JobError();
            // result.errorMsg supplies the code parts (prefixed PL_ here and FAIL_PLUGIN_ below)
            // and result.errorCode supplies the message text, matching how onFailed stored them.
            jobError.errorCode = "PL_" + result.errorMsg;
            jobError.errorMsg = result.errorCode;
            this.onJobError(jobError);

            WMLLogUtils.RenderLogger.logAppRenderFail(codeModel.getAppId(), result.errorMsg, result.errorCode);
            if (runMode != RunMode.PREVIEW && runMode != RunMode.DEBUG) {
                LauncherReporter.AppMonitor.commitFail(codeModel.getAppId(),
                    appInfoModel.appInfo.templateAppId,
                    appInfoModel.appInfo.version, "FAIL_PLUGIN_" + result.errorMsg, result.errorCode);
                LauncherReporter.LaunchStat.reportFail(context, containerContext, appStorage, storageType, "FAIL_PLUGIN_" + result.errorMsg, result.errorCode);
            }
            return false;
        }

        return true;
    }

    /**
     * Mutable holder shared between the plugin callbacks and execute; it is written from the
     * callbacks and read after the latch wait.
     */
    class JobResult {
        boolean success;
        String errorCode;
        String errorMsg;

        private JobResult() {}
    }
}
