/* Stand-in for the mini-app kernel (a host program): the mini app packages installed: none, and no package service to download one. */
package com.alibaba.ariver.resource.api.proxy;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageInstallCallback;
import com.alibaba.ariver.resource.api.models.AppModel;

@DefaultImpl("com.alibaba.ariver.resource.api.proxy.RVResourceManager$Default")
public interface RVResourceManager extends Proxiable {

    boolean isAvailable(AppModel appModel);

    String getInstalledAppVersion(String appId);

    void downloadApp(AppModel appModel, boolean isHighPriority, PackageDownloadCallback callback);

    void installApp(AppModel appModel, PackageInstallCallback callback);

    boolean isDownloaded(AppModel appModel);

    /** Where the app's package is installed; null when it is not. */
    String getInstallPath(AppModel appModel);

    void deleteDownloadPackage(AppModel appModel);

    void deleteInstallStatus(String appId);

    class Default implements RVResourceManager {
        @Override
        public boolean isDownloaded(AppModel appModel) {
            return false;
        }

        @Override
        public String getInstallPath(AppModel appModel) {
            return null;
        }

        @Override
        public void deleteDownloadPackage(AppModel appModel) {
        }

        @Override
        public void deleteInstallStatus(String appId) {
        }

        @Override
        public boolean isAvailable(AppModel appModel) {
            return false;
        }

        @Override
        public String getInstalledAppVersion(String appId) {
            return null;
        }

        @Override
        public void downloadApp(AppModel appModel, boolean isHighPriority, PackageDownloadCallback callback) {
            if (callback != null) {
                callback.onFailed(appModel == null ? null : appModel.getAppId(), -1, "no package service");
            }
        }

        @Override
        public void installApp(AppModel appModel, PackageInstallCallback callback) {
            if (callback != null) {
                callback.onResult(false, "no package service");
            }
        }
    }
}
