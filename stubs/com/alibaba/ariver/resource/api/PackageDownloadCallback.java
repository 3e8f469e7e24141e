/* Stand-in for the mini-app kernel (a host program): the progress of downloading a mini app package. */
package com.alibaba.ariver.resource.api;

public interface PackageDownloadCallback {
    void onPrepare(String appId);

    void onProgress(String appId, int progress);

    void onCancel(String appId);

    void onFinish(String path);

    void onFailed(String appId, int error, String msg);
}
