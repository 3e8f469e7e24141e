/* Stand-in for the mini-app kit's basic package manager: a mini app's package is downloaded over
 * HTTP (the kernel's network service) into the app's files and unpacked into a folder per app id
 * and version, from where the app is served. */
package com.alibaba.triver.resource;

import android.content.Context;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.io.ZipUtils;
import com.alibaba.ariver.kernel.common.network.RVTransportService;
import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.triver.utils.ResUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BasicResourceManager implements RVResourceManager {

    private static final ExecutorService DOWNLOADS = Executors.newSingleThreadExecutor();

    private static Context context() {
        return ProcessUtils.getContext();
    }

    private static String packageUrl(AppModel appModel) {
        return appModel == null || appModel.getAppInfoModel() == null ? null : appModel.getAppInfoModel().getPackageUrl();
    }

    private static File packageFile(AppModel appModel) {
        Context context = context();
        String url = packageUrl(appModel);
        return context == null || url == null ? null : new File(ResUtils.getPackageDir(context), ResUtils.getFileNameFromUrl(url));
    }

    private static File installRoot(String appId) {
        Context context = context();
        return context == null || appId == null ? null : new File(new File(context.getFilesDir(), "triver_apps"), appId);
    }

    private static File installDir(AppModel appModel) {
        File root = appModel == null ? null : installRoot(appModel.getAppId());
        if (root == null) return null;
        String version = appModel.getAppVersion();
        return new File(root, version == null || version.isEmpty() ? "0" : version);
    }

    @Override
    public boolean isAvailable(AppModel appModel) {
        File dir = installDir(appModel);
        String[] files = dir == null ? null : dir.list();
        return files != null && files.length > 0;
    }

    @Override
    public boolean isDownloaded(AppModel appModel) {
        File file = packageFile(appModel);
        return file != null && file.isFile();
    }

    @Override
    public void downloadApp(final AppModel appModel, boolean isHighPriority, final PackageDownloadCallback callback) {
        final String appId = appModel == null ? null : appModel.getAppId();
        final File target = packageFile(appModel);
        if (target == null) {
            if (callback != null) callback.onFailed(appId, -1, "no package url");
            return;
        }
        if (callback != null) callback.onPrepare(appId);
        DOWNLOADS.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                try {
                    RVHttpResponse response = RVProxy.get(RVTransportService.class)
                            .httpRequest(RVHttpRequest.newBuilder().url(packageUrl(appModel)).build());
                    in = response.getResStream();
                    if (response.getStatusCode() != 200 || in == null) {
                        if (callback != null) callback.onFailed(appId, response.getStatusCode(), "download failed");
                        return;
                    }
                    File parent = target.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                    }
                    if (callback != null) callback.onFinish(target.getAbsolutePath());
                } catch (Exception e) {
                    target.delete();
                    if (callback != null) callback.onFailed(appId, -1, String.valueOf(e.getMessage()));
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void installApp(AppModel appModel, PackageInstallCallback callback) {
        File file = packageFile(appModel);
        File dir = installDir(appModel);
        if (file == null || dir == null || !file.isFile()) {
            if (callback != null) callback.onResult(false, "package not downloaded");
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            FileUtils.delete(dir);
            ZipUtils.unZip(in, dir.getAbsolutePath());
            if (callback != null) callback.onResult(true, dir.getAbsolutePath());
        } catch (IOException e) {
            FileUtils.delete(dir);
            if (callback != null) callback.onResult(false, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public String getInstallPath(AppModel appModel) {
        return isAvailable(appModel) ? installDir(appModel).getAbsolutePath() : null;
    }

    @Override
    public void deleteDownloadPackage(AppModel appModel) {
        File file = packageFile(appModel);
        if (file != null) file.delete();
    }

    @Override
    public void deleteInstallStatus(String appId) {
        FileUtils.delete(installRoot(appId));
    }

    /** The version folder the app is installed in; null when none is. */
    @Override
    public String getInstalledAppVersion(String appId) {
        File root = installRoot(appId);
        String[] versions = root == null ? null : root.list();
        return versions == null || versions.length == 0 ? null : versions[0];
    }
}
