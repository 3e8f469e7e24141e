/*
 * Downloads the archives for a task's bundle packages into a lightapk folder under the app's files
 * directory and blocks the calling thread until the downloader reports completion.
 * buildDownloadItems turns package names into download items from the Atlas bundle listing,
 * skipping bundles Atlas already has. downloadBundles submits those items with a Param and then
 * waits on a latch that only the listener's completion callback releases. The listener forwards
 * progress to the optional progressListener and stores string pairs from the downloader in
 * task.extras, which BundleInstallProcessor later reads to find each archive's path.
 */
package com.taobao.update.lightapk.processor;

import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.bundleInfo.BundleListing;
import android.taobao.atlas.framework.Atlas;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.update.BundleInstallFlowController;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateRuntime;

import org.osgi.framework.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 下载任务
 */
public class BundleDownloadProcessor implements Processor<BundleInstallTask> {

    BundleInstallFlowController.ProgressListener progressListener;

    public void setProgressListener(BundleInstallFlowController.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void execute(final BundleInstallTask task) {
        downloadBundles(task);
    }

    protected void downloadBundles(final BundleInstallTask task){
        List<String> downloadBundleList = task.bundlePackages;

        // Single-count latch: downloadBundles waits on it after submitting, so execute returns
        // only once the completion callback runs or the wait is interrupted.
        final CountDownLatch latch = new CountDownLatch(1);

        //download
        File downloadDir = new File(task.context.getFilesDir().toString(), File.separator + "lightapk"
                + File.separator);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // Stored on the task before the request is built, so the download target and the task
        // agree on the directory.
        task.downloadDir = downloadDir.getAbsolutePath();

        task.downloadItems = buildDownloadItems(downloadBundleList);

        DownloadRequest downloadRequest = new DownloadRequest();
        downloadRequest.a = task.downloadItems;
        Param param = new Param();
        param.g = task.downloadDir;
        param.a = "update";
        configureParam(param);
        downloadRequest.b = param;
        downloadId = UpdateRuntime.getDownloader().a(downloadRequest, createDownloadListener(task, latch));
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overridable, and runs after g and a are set on the param, so an override may replace those
     * values too.
     */
    public void configureParam(Param param){
        param.c = 7;
        param.d = 0;
        param.m = true;
        param.b=20;
    }

    int downloadId = 0;

    public DownloadListener createDownloadListener(final BundleInstallTask task, final CountDownLatch latch) {
        return new DownloadListener() {
            @Override
            public void a(int i) {
                if(progressListener!=null){
                    progressListener.onProgress(i);
                }
            }

            @Override
            public void a(boolean b) {
                //100% progress
                if(progressListener!=null){
                    progressListener.onProgress(100);
                }
                // Records the reported result and then releases the latch; a failure set earlier
                // by the error callback is replaced by this value.
                task.success = b;
                latch.countDown();
            }

            @Override
            public void a(String s, int code, String s1) {
                task.success = false;
            }

            @Override
            public void a(String s, boolean b) {

            }

            @Override
            public void a(int bandwidth, Param param, NetworkLimitCallback networkLimitCallback) {

            }

            @Override
            public void a(String s, String s1) {
                task.extras.put(s,s1);
            }
        };
    }

    protected List<Item> buildDownloadItems(List<String> downloadBundleList) {
        BundleListing bundlelisting = AtlasBundleInfoManager.instance().getBundleInfo();

        List<com.taobao.downloader.request.Item> itemList = new ArrayList<com.taobao.downloader.request.Item>();
        // Requires a non-null bundle listing. Requested names missing from the listing produce no
        // item, and installed bundles are skipped, so the item list can be shorter than the
        // request or empty.
        for (BundleListing.BundleInfo bi : bundlelisting.getBundles()) {
            if (downloadBundleList.contains(bi.getPkgName())) {
                Bundle bundle = Atlas.getInstance().getBundle(bi.getPkgName());
                if (bundle != null) {
                    continue;
                }
                com.taobao.downloader.request.Item itemRequest = new com.taobao.downloader.request.Item();
                itemRequest.a = bi.getUrl();
                // For example, com.taobao.passivelocation becomes com_taobao_passivelocation.so.
                itemRequest.d = bi.getPkgName().replace(".", "_") + ".so";
                itemRequest.c = bi.getMd5();
                itemRequest.b = bi.getSize();
                itemList.add(itemRequest);
            }
        }
        return itemList;
    }

}
