/*
 * Exposes three page-callable actions that check whether a package is installed, download an APK,
 * and install a downloaded APK. The download and install handlers follow the same path. Each
 * parses the JSON params into CNDownloadApkModel, validates the required fields, and builds an
 * ApkConfig. That config goes into a fresh ApkDownloadManager, and the result comes back through
 * one of three reply helpers. Downloads are also gated by a remotely configured host whitelist,
 * and download progress reaches the page as a webview event rather than a callback. Statistics
 * events record each started request and its outcome.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.net.Uri;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.apkdownload.ApkConfig;
import com.milavan.wireless.components.apkdownload.ApkDownloadManager;
import com.milavan.wireless.components.hybrid.model.CNDownloadApkModel;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description H5下载和启动apk
 */
public class CNHybridDownloadApk extends WVApiPlugin {

    /**
     * Action names compared against the action string passed to execute.
     */
    private final String ACTION_IS_ALREADY_LAUNCH = "isAlreadyLaunch";

    private final String ACTION_DOWNLOAD_APK = "downloadApk";

    private final String ACTION_LAUNCH_APK = "launchApk";

    public CNHybridDownloadApk() {
        super();
    }

    /**
     * Returns true for the three known actions and false for anything else, including a null
     * action, since equals is called on the constant.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {

        if (ACTION_IS_ALREADY_LAUNCH.equals(action)) {
            judgeIsAlreadyLaunch(params, callBackContext);
            return true;
        } else if (ACTION_DOWNLOAD_APK.equals(action)) {
            handleDownloadApk(params, callBackContext);
            return true;
        } else if (ACTION_LAUNCH_APK.equals(action)) {
            handleLaunchApk(params, callBackContext);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs only apkName to be present, but the manager is built from the same model fields as in
     * handleDownloadApk. A file that is not yet downloaded is rejected before any statistics event
     * is sent.
     */
    private void handleLaunchApk(String params, final WVCallBackContext callBackContext) {
        if (TextUtils.isEmpty(params)) {
            launchApkCallback(false, "必要参数为空", callBackContext);
            return;
        }

        CNDownloadApkModel downloadApkModel = null;
        try {
            // A parse failure is swallowed here and leaves the model null, so the next check
            // replies with the JSON error message.
            downloadApkModel = JSON.parseObject(params, CNDownloadApkModel.class);
        } catch (Exception e) {
        }

        if (downloadApkModel == null) {
            launchApkCallback(false, "解析json出错", callBackContext);
            return;
        }

        if (TextUtils.isEmpty(downloadApkModel.apkName)) {
            launchApkCallback(false, "必要参数为空", callBackContext);
            return;
        }

        ApkConfig config = new ApkConfig(downloadApkModel.apkName, downloadApkModel.versionName, downloadApkModel.downloadUrl, downloadApkModel.fileSize, downloadApkModel.md5, downloadApkModel.checkMd5);
        ApkDownloadManager manager = new ApkDownloadManager(mContext, config);
        if (!manager.isDownloaded()) {
            launchApkCallback(false, "apk文件未下载", callBackContext);
            return;
        }

        handleStatistics("h5InvokeDownloadApk_handleLaunch", downloadApkModel.apkName, downloadApkModel.downloadUrl, null);

        final CNDownloadApkModel finalDownloadApkModel = downloadApkModel;
        // The page gets its reply only from the listener, followed by a success or failed
        // statistics event carrying errMsg.
        manager.installApk(new ApkDownloadManager.ApkLaunchListener() {
            @Override
            public void afterLaunch(boolean success, String errMsg) {
                launchApkCallback(success, errMsg, callBackContext);

                if (success) {
                    handleStatistics("h5InvokeDownloadApk_HandleLaunch_success", finalDownloadApkModel.apkName, finalDownloadApkModel.downloadUrl, null);
                } else {
                    handleStatistics("h5InvokeDownloadApk_HandleLaunch_failed", finalDownloadApkModel.apkName, finalDownloadApkModel.downloadUrl, errMsg);
                }


            }
        });
    }

    /**
     * Validation runs in a fixed order: empty params, parse, apkName, downloadUrl, then the
     * whitelist. The first failure replies with downloadSuccess false and stops the flow.
     */
    private void handleDownloadApk(String params, final WVCallBackContext callBackContext) {
        if (TextUtils.isEmpty(params)) {
            downLoadApkCallback(false, "必要参数为空", callBackContext);
            return;
        }

        CNDownloadApkModel downloadApkModel = null;
        try {
            downloadApkModel = JSON.parseObject(params, CNDownloadApkModel.class);
        } catch (Exception e) {
        }

        if (downloadApkModel == null) {
            downLoadApkCallback(false, "解析json出错", callBackContext);
            return;
        }

        if (TextUtils.isEmpty(downloadApkModel.apkName)) {
            downLoadApkCallback(false, "必要参数为空", callBackContext);
            return;
        }

        if (TextUtils.isEmpty(downloadApkModel.downloadUrl)) {
            downLoadApkCallback(false, "必要参数为空", callBackContext);
            return;
        }

        if (!checkWhiteList(downloadApkModel)) {
            downLoadApkCallback(false, "无下载权限", callBackContext);
            return;
        }

        handleStatistics("h5InvokeDownloadApk", downloadApkModel.apkName, downloadApkModel.downloadUrl, null);

        final CNDownloadApkModel finalDownloadApkModel = downloadApkModel;
        ApkConfig config = new ApkConfig(downloadApkModel.apkName, downloadApkModel.versionName, downloadApkModel.downloadUrl, downloadApkModel.fileSize, downloadApkModel.md5, downloadApkModel.checkMd5);
        final ApkDownloadManager manager = new ApkDownloadManager(mContext, config);
        // The download is started only from the initialize callback, so it never begins before the
        // manager is ready.
        manager.initialize(new ApkDownloadManager.ApkDownloadInitCallback() {
            @Override
            public void afterInit() {
                manager.download(new ApkDownloadManager.ApkDownloadListener() {
                    @Override
                    public void downloadProgress(int percent) {
                        // Each progress percent is pushed to the page as a cnH5DownloadApkProgress
                        // event. callBackContext is answered only by downloadError or
                        // downloadDown.
                        Map<String, Object> data = new HashMap<String, Object>();
                        data.put("apkName", finalDownloadApkModel.apkName);
                        data.put("percentProgress", percent);
                        String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("HY_SUCCESS", data, "", true, null));
                        WVCallBackContext.fireEvent(mWebView, "cnH5DownloadApkProgress", cbParam);
                    }

                    @Override
                    public void downloadError(String errMsg) {
                        downLoadApkCallback(false, errMsg, callBackContext);
                        handleStatistics("h5InvokeDownloadApk_error", finalDownloadApkModel.apkName, finalDownloadApkModel.downloadUrl, errMsg);
                    }

                    @Override
                    public void downloadDown() {
                        downLoadApkCallback(true, null, callBackContext);
                        handleStatistics("h5InvokeDownloadApk_down", finalDownloadApkModel.apkName, finalDownloadApkModel.downloadUrl, null);
                    }
                });
            }
        });


    }

    /**
     * errorMsg is added only when non-empty, so events for a start or success carry just apkName
     * and downloadUrl.
     */
    private void handleStatistics(String actionId, String apkName, String downloadUrl, String errMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apkName", apkName);
        params.put("downloadUrl", downloadUrl);
        if (!TextUtils.isEmpty(errMsg)) {
            params.put("errorMsg", errMsg);
        }

        MilavanStatistics.sendEvent("Page_CNHome", actionId, params);
    }

    private boolean checkWhiteList(CNDownloadApkModel downloadApkModel) {
        if (downloadApkModel == null
                || TextUtils.isEmpty(downloadApkModel.downloadUrl)) {
            return false;
        }

        boolean allow = false;
        try {
            String switchAllow = OrangeConfig.getInstance().getConfig("common", "third_h5_download_apk_white_list_switch", "true");

            if (TextUtils.isEmpty(switchAllow)
                    || !"true".equals(switchAllow)) {
                // 白名单构不成整个逻辑都开放
                allow = true;
            } else {
                Uri uri = Uri.parse(downloadApkModel.downloadUrl);
                String host = uri.getHost();
                String whiteListJson = OrangeConfig.getInstance().getConfig("common", "third_h5_download_apk_white_list", "[\"download.cdn.example\",\"appdownload.cdn.example\",\"cdn.lite.example\"]");
                List<String> whiteList = JSON.parseArray(whiteListJson, String.class);

                if (whiteList.contains(host) && (downloadApkModel.checkMd5 || "https".equalsIgnoreCase(uri.getScheme()))) {
                    allow = true;
                } else {
                    allow = false;
                }
            }

        } catch (Exception e) {
            allow = false;
        }
        return allow;
    }

    /**
     * A missing packageName key leaves packageName null, and that null is what reaches
     * isPackageInstalled. A parse exception replies on the error channel with its message, while a
     * normal lookup replies success with an empty errorMsg.
     */
    private void judgeIsAlreadyLaunch(String params, final WVCallBackContext callBackContext) {
        if (TextUtils.isEmpty(params)) {
            alreadyLaunchCallback(false, false, "必要参数为空", callBackContext);
            return;
        }
        String packageName = "";
        String errMsg = "";
        try {
            JSONObject jsonObject = JSONObject.parseObject(params);
            packageName = jsonObject.getString("packageName");
        } catch (Exception e) {
            alreadyLaunchCallback(false, false, e.getMessage(), callBackContext);
            return;
        }
        boolean alreadyLaunch = ApkDownloadManager.isPackageInstalled(mContext, packageName);

        alreadyLaunchCallback(alreadyLaunch, true, errMsg, callBackContext);
    }

    /**
     * This is the only reply helper that uses the error channel, and the status string follows the
     * success flag.
     */
    private void alreadyLaunchCallback(boolean alreadyLaunch, boolean success, String errMsg, WVCallBackContext callBackContext) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("isAlreadyLaunch", alreadyLaunch);
        data.put("success", success);
        data.put("errorMsg", errMsg);

        String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(success ? "success" : "error", data, null, true, null));

        if (success) {
            callBackContext.success(cbParam);
        } else {
            callBackContext.error(cbParam);
        }
    }

    /**
     * The reply always goes out on the success channel, and downloadSuccess carries the real
     * outcome.
     */
    private void downLoadApkCallback(boolean downloadSuccess, String errMsg, WVCallBackContext callBackContext) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("downloadSuccess", downloadSuccess);
        data.put("errorMsg", errMsg);
        String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", data, null, true, null));
        callBackContext.success(cbParam);
    }

    /**
     * As with downloads, launchInvokeSuccess in the data, not the callback channel, tells the page
     * whether installApk succeeded.
     */
    private void launchApkCallback(boolean launchSuccess, String errMsg, WVCallBackContext callBackContext) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("launchInvokeSuccess", launchSuccess);
        data.put("errorMsg", errMsg);
        String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", data, null, true, null));
        callBackContext.success(cbParam);
    }
}
