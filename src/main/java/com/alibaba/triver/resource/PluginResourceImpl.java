/*
 * Manages plugin packages on local storage, keyed by each plugin's package URL. isAvailable and
 * getInstallPath both build the directory from the plugin root dir and the name
 * ResUtils.getPluginDirName makes from that URL. downloadApp unzips the package to the path
 * ResUtils.getPluginUnzipPath gives. downloadAppAsync runs downloadApp on a background executor
 * and turns its path result into a callback plus a monitor report.
 */
package com.alibaba.triver.resource;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.triver.utils.ResUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutionException;

public class PluginResourceImpl implements PluginResourceDelegate {
    @Override
    public boolean isAvailable(PluginModel model) {
        // A null model or an empty package URL counts as not installed, without touching the file
        // system.
        if (model != null && !TextUtils.isEmpty(model.getPackageUrl())) {
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            Application mContext = environmentService.getApplicationContext();
            File file = new File(ResUtils.getPluginRootDir(mContext), ResUtils.getPluginDirName(model.getPackageUrl()));
            return file.exists();
        } else {
            return false;
        }
    }


    @Override
    public String downloadApp(PluginModel model) {
        if(model == null){
            // An empty string is the failure value on every exit of this method, which
            // downloadAppAsync relies on to detect failure.
            return "";
        }
        String resourcePath = "";
        int maxTry = 3;
        // The pre-decrement runs the body with maxTry at 2, 1 and 0, so exactly three attempts are
        // made, and the log numbers them 1, 2 and 3.
        while (--maxTry >= 0) {
            RVTransportService transportService = RVProxy.get(RVTransportService.class);
            RVHttpRequest request = RVHttpRequest.newBuilder().url(model.getPackageUrl()).build();
            InputStream resStream = null;
            try {
                RVLogger.d(RVLogger.makeLogTag("TriverRes"), "plugin download resource the " + (3 - maxTry) + " time(s).");
                RVHttpResponse response = transportService.httpRequest(request);
                resStream = response.getResStream();
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK && null != resStream) {
                    resourcePath = ResUtils.getPluginUnzipPath(model.getPackageUrl());
                    ZipUtils.unZip(resStream, resourcePath);
                } else {
                    RVLogger.e(RVLogger.makeLogTag("TriverRes"), "download error");
                    // A non-200 status or a missing body skips to the next attempt; the finally
                    // block still closes the stream first.
                    continue;
                }
                return resourcePath;
            } catch (InterruptedException e) {
                RVLogger.w(Log.getStackTraceString(e));
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
                // Restores the interrupt flag and gives up at once instead of retrying, so an
                // interrupted thread is not held by further downloads.
                Thread.currentThread().interrupt();
                return "";
            } catch (ExecutionException e) {
                RVLogger.w(Log.getStackTraceString(e));
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
            } catch (IOException e) {
                RVLogger.w(Log.getStackTraceString(e));
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
            } catch (Throwable e) {
                RVLogger.w(Log.getStackTraceString(e));
                RVLogger.e(RVLogger.makeLogTag("TriverRes"), "io is wrong");
            }finally {
                // Runs after every attempt, including the continue and return paths, so no
                // response stream stays open between retries.
                IOUtils.closeQuietly(resStream);
            }
        }
        return "";
    }

    @Override
    public String downloadAppAsync(final PluginModel model, final InnerPluginDownloadCallback callback) {
        // The work runs on the URGENT_DISPLAY executor and this method returns null at once; the
        // outcome arrives only through the callback, which is used without a null check and so
        // must be non-null.
        RVProxy.get(RVExecutorService.class)
            .getExecutor(ExecutorType.URGENT_DISPLAY)
            .execute(new Runnable() {
                @Override
                public void run() {
                    String path = downloadApp(model);
                    if(TextUtils.isEmpty(path)){
                        // Code 1 covers every downloadApp failure, since an empty path carries no
                        // reason.
                        callback.onFailed(model, 1, "basic download failed");
                        TriverResourceMonitor.reportDownload(model, false, false, "", "", "HTTP_FAILED");

                    } else {
                        callback.onSuccess(model);
                        TriverResourceMonitor.reportDownload(model, true, false, "", "", "");
                    }
                }
            });
        return null;
    }

    @Override
    public String getInstallPath(PluginModel model) {
        // Same directory as isAvailable; null, not empty, is returned for a model without a
        // package URL.
        if (model != null && !TextUtils.isEmpty(model.getPackageUrl())) {
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            Application mContext = environmentService.getApplicationContext();
            File file = new File(ResUtils.getPluginRootDir(mContext), ResUtils.getPluginDirName(model.getPackageUrl()));
            return file.getAbsolutePath();
        } else {
            return null;
        }
    }
}
