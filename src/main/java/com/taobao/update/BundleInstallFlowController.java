/*
 * Drives a single module install by passing one BundleInstallTask through five processors in fixed
 * order: environment check, lookup, download-info setup, download and install. Each processor
 * reports through task.success. At the first failure the method writes a user-facing Chinese
 * message into taskId, logs the task and returns it, so later stages never run on a failed task.
 * The caller's ProgressListener is handed only to the download stage.
 */
package com.taobao.update;

import com.taobao.update.common.processor.EnvCheckProcessor;
import com.taobao.update.framework.TaskInfo;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.lightapk.processor.BundleDownloadProcessor;
import com.taobao.update.lightapk.processor.BundleFindProcessor;
import com.taobao.update.lightapk.processor.BundleInfoAddProcessor;
import com.taobao.update.lightapk.processor.BundleInstallProcessor;
import com.taobao.update.lightapk.processor.BundleInstallTask;

/**
 * 模块安装流程以及下载进度回调
 */
public class BundleInstallFlowController {


    /**
     * Callback that install forwards to BundleDownloadProcessor for the download stage.
     */
    public interface ProgressListener{
        void onProgress(int progress);
    }

    /**
     * Holds the download processor created by the most recent install call; each call replaces it.
     */
    private BundleDownloadProcessor downloadProcessor;


    /**
     * 安装流程
     * @param packageName 包名
     * @param listener 进度监听
     * @return 任务结果
     */
    public TaskInfo install(String packageName,ProgressListener listener){
        BundleInstallTask task = new BundleInstallTask();
        task.context = UpdateRuntime.getContext();
        task.targetPackage = packageName;
        UpdateRuntime.log("BundleInstallFlowController start to execute  ");
        // 环境检查，需要 50M 空间
        new EnvCheckProcessor(52428800).execute(task);
        // 52428800 is the 50M threshold from the comment above: 50 × 1024 × 1024 bytes.
        if(!task.success) {
            // -12 为网络错误
            task.taskId = task.errorCode == -12 ? "网络连接不通畅" : "系统空间不足";
            UpdateRuntime.log("BundleInstallFlowController fail to pass EnvCheckProcessor  " + task);
            return task;
        }
        // 查找
        new BundleFindProcessor().execute(task);
        if(!task.success) {
            task.taskId = "模块信息查找失败";
            UpdateRuntime.log("BundleInstallFlowController fail to pass BundleFindProcessor  " + task);
            return task;
        }
        // 添加下载信息
        new BundleInfoAddProcessor().execute(task);
        if(!task.success) {
            // Same message as the lookup failure, so taskId alone does not tell these two stages
            // apart.
            task.taskId = "模块信息查找失败";
            UpdateRuntime.log("BundleInstallFlowController fail to pass BundleInfoAddProcessor  " + task);
            return task;
        }
        // 下载
        downloadProcessor = new BundleDownloadProcessor();
        downloadProcessor.setProgressListener(listener);
        downloadProcessor.execute(task);
        if(!task.success) {
            task.taskId = "模块下载失败";
            UpdateRuntime.log("BundleInstallFlowController fail to pass BundleDownloadProcessor  " + task);
            return task;
        }
        // 安装
        new BundleInstallProcessor().execute(task);
        if(!task.success) {
            task.taskId = "模块安装失败";
            UpdateRuntime.log("BundleInstallFlowController fail to pass BundleInstallProcessor  " + task);
            return task;
        }
        UpdateRuntime.log("BundleInstallFlowController finish with result  " + task);
        return task;
    }
}
