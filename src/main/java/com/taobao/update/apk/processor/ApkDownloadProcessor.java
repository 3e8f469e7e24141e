package com.taobao.update.apk.processor;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateContext;
import com.taobao.update.framework.UpdateRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Downloads the new apk through the downloader into the app's cache folder and waits for it;
 * the apk path is kept in the context for the install step.
 */
public class ApkDownloadProcessor implements Processor {

    @Override
    public void execute(UpdateContext c) {
        final ApkUpdateContext context = (ApkUpdateContext) c;
        MainUpdateData data = context.updateData;
        Item item = new Item(data.url);
        item.md5 = data.md5;
        item.size = data.size;
        item.name = "update-" + data.version + ".apk";
        DownloadRequest request = new DownloadRequest();
        request.downloadList = new ArrayList<Item>();
        request.downloadList.add(item);
        request.downloadParam = new Param();
        request.downloadParam.fileStorePath = new File(context.appContext.getCacheDir(), "apkupdate").getAbsolutePath();
        request.downloadParam.foreground = !context.inBackground;
        final CountDownLatch latch = new CountDownLatch(1);
        UpdateRuntime.downloading = true;
        int id = Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadError(String url, int errorCode, String msg) {
                context.success = false;
                context.errorCode = errorCode;
                context.errorMsg = msg;
            }

            @Override
            public void onDownloadFinish(String url, String filePath) {
                context.apkPath = filePath;
            }

            @Override
            public void onDownloadProgress(int progress) {
            }

            @Override
            public void onDownloadStateChange(String url, boolean isStarted) {
            }

            @Override
            public void onFinish(boolean allSuccess) {
                if (!allSuccess) {
                    context.success = false;
                }
                latch.countDown();
            }
        });
        try {
            if (id == -1) {
                context.success = false;
                context.errorCode = -41;
            } else {
                latch.await();
            }
        } catch (InterruptedException e) {
            context.success = false;
            context.errorCode = -41;
        } finally {
            UpdateRuntime.downloading = false;
        }
        if (context.success && context.apkPath == null) {
            context.success = false;
            context.errorCode = -41;
        }
    }
}
