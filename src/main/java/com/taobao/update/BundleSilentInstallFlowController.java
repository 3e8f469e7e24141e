/*
 * Runs a background module install without a target package or progress callback. It runs an
 * environment check with the processor's default settings, the silent variant of module lookup,
 * download-info setup, then one combined download-and-install step. Stages are nested so each runs
 * only when the previous one left task.success true. Failures are only logged, no message is
 * written to taskId, and the same task is returned whatever the outcome.
 */
package com.taobao.update;

import com.taobao.update.common.processor.EnvCheckProcessor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.lightapk.processor.BundleInfoAddProcessor;
import com.taobao.update.lightapk.processor.BundleInstallTask;
import com.taobao.update.lightapk.processor.silent.BundleDownloadAndInstallProcessor;
import com.taobao.update.lightapk.processor.silent.BundleFindProcessor;

public class BundleSilentInstallFlowController {

    public TaskInfo installSilently(){
        // targetPackage is never set here, unlike the interactive install flow.
        BundleInstallTask task = new BundleInstallTask();
        task.context = UpdateRuntime.getContext();
        UpdateRuntime.log("BundleSilentInstallFlowController start to execute  ");
        // 环境检查
        new EnvCheckProcessor().execute(task);
        if(!task.success) {
            UpdateRuntime.log("BundleSilentInstallFlowController fail to pass EnvCheckProcessor  " + task);
        }else{
            // 查找
            new BundleFindProcessor().execute(task);
            if(!task.success) {
                UpdateRuntime.log("BundleSilentInstallFlowController fail to pass BundleFindProcessor  " + task);
            }else{
                // 添加下载信息
                new BundleInfoAddProcessor().execute(task);
                if(!task.success) {
                    UpdateRuntime.log("BundleSilentInstallFlowController fail to pass BundleInfoAddProcessor  " + task);
                }else{
                    // 下载并安装
                    UpdateRuntime.log("BundleSilentInstallFlowController start to do BundleDownloadAndInstallProcessor  ");
                    // The result of the combined step is not checked here; its success flag is
                    // passed back to the caller as is.
                    new BundleDownloadAndInstallProcessor().execute(task);
                    UpdateRuntime.log("BundleSilentInstallFlowController finish BundleDownloadAndInstallProcessor with result  " + task);
                }
            }
        }

        return task;
    }
}
