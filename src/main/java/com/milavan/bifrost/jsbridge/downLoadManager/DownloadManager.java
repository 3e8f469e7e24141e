/*
 * Loads a JS bundle's text and hands it to a LoadJsFileResultListener, falling back to a bundled
 * asset when the URL is empty or the download fails. A remote config flag chooses between two
 * paths. The newer downloader runs on a TaskManager task with per-URL config. The older
 * DownloadFileCenter path checks a URL cache and an "__nc__" no-cache parameter first. Both paths
 * report through handleResult, which signals success only for non-empty content, and through
 * handleError for detail messages, so one request can trigger both callbacks.
 */
package com.milavan.bifrost.jsbridge.downLoadManager;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.config.BifrostOrangeConfig;
import com.milavan.bifrost.jsbridge.tracker.BifrostDownloaderTrack;
import com.milavan.bifrost.jsbridge.util.FileUtil;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.downloader.DownloadManager2;
import com.milavan.wireless.downloader.config.DownloadConfig;
import com.milavan.wireless.downloader.listener.CNDownloaderListener;

import java.io.File;
import java.io.IOException;

import unnamed.BundleUrlHelper;
import unnamed.UrlParamUtils;

public class DownloadManager {
    public static transient volatile IpChange $ipChange;

    /**
     * Only an exact "true" selects the new downloader; a missing key falls back to "false", and
     * values such as "TRUE" also give false.
     */
    public static boolean getIsHitNew() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d36f5658", new Object[0])).booleanValue();
        }
        String strDowLoad = BifrostOrangeConfig.getConfig("common", "downloader_use_new", "false");
        boolean bDownLoadStatus = false;
        if (TextUtils.equals(strDowLoad, "true")) {
            bDownLoadStatus = true;
        }
        return bDownLoadStatus;
    }

    /**
     * On the new path the listener is always called later, from a background task or downloader
     * callback. The old path may call it synchronously on the caller's thread, either for an empty
     * url or on a cache hit.
     */
    public static void downloadJSBundle(final Context context, final String netUrl, final String defaultFileName, final LoadJsFileResultListener resultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("aae8a598", new Object[]{context, netUrl, defaultFileName, resultListener});
        } else if (getIsHitNew()) {
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    } else if (TextUtils.isEmpty(netUrl)) {
                        LoadJsFileResultListener loadJsFileResultListener = resultListener;
                        String strFileContent = loadDefaultJsFile(context, loadJsFileResultListener, defaultFileName);
                        handleResult(loadJsFileResultListener, strFileContent, "url为空，加载本地的默认文件");
                    } else {
                        DownloadConfig config = new DownloadConfig();
                        config.bizName = "bifrost";
                        config.setUrl(netUrl);
                        // The downloader's cache is bypassed only when the url's query has
                        // __nc__=true; any other value, or no parameter, leaves caching on.
                        config.noCache = TextUtils.equals(UrlParamUtils.getQueryParam(netUrl, "__nc__"), "true");
                        config.moduleName = BundleUrlHelper.getModuleName(config.getUrl());
                        config.fileChecker = new BifrostFileChecker(config.getUrl());
                        config.postProcessor = new BifrostPostProcessor();
                        DownloadManager2.getInstance(context).submit(config, new CNDownloaderListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onSuccess(String key, String path, boolean isUpdate) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("3f1f0b75", new Object[]{this, key, path, new Boolean(isUpdate)});
                                    return;
                                }
                                // path is the downloaded file, and its whole text becomes the
                                // content; an empty file therefore arrives as
                                // downloadCompleteHandler(false, null, msg).
                                String strFileCC2 = FileUtil.file2String(new File(path));
                                String detailErrorMsg = "加载的是最新下载的url:" + netUrl;
                                handleResult(resultListener, strFileCC2, detailErrorMsg);
                                BifrostDownloaderTrack.getInstance().trackDownloaderResult(true, true, detailErrorMsg);
                            }

                            @Override
                            public void onFail(String errorInfo) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("239cc86e", new Object[]{this, errorInfo});
                                    return;
                                }
                                String detailErrorMsg = "下载失败，加载的是本地默认文件，url: " + netUrl;
                                // loadDefaultJsFile is evaluated before handleResult, so the
                                // listener gets any asset error first, then the completion, then
                                // the downloader's errorInfo.
                                handleResult(resultListener, loadDefaultJsFile(context, resultListener, defaultFileName), detailErrorMsg);
                                handleError(resultListener, errorInfo);
                                BifrostDownloaderTrack.getInstance().trackDownloaderResult(true, false, detailErrorMsg);
                            }
                        });
                    }
                }
            });
        } else {
            oldDownload(context, netUrl, defaultFileName, resultListener);
        }
    }

    private static void oldDownload(final Context context, final String netUrl, final String defaultFileName, final LoadJsFileResultListener resultListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bbd309b4", new Object[]{context, netUrl, defaultFileName, resultListener});
        } else if (TextUtils.isEmpty(netUrl)) {
            handleResult(resultListener, loadDefaultJsFile(context, resultListener, defaultFileName), "url为空，加载本地的默认文件");
        } else {
            // parseBoolean is true only for "true" in any letter case; a null parameter gives
            // false.
            boolean __nc__ = Boolean.parseBoolean(DownloadFileCenter.getInstance(context).getBundleParam(netUrl, "__nc__"));
            String cacheFilePath = DownloadFileCenter.getInstance(context).getFileUrlCache(netUrl);
            // Downloads when there is no cached path or when no-cache is forced; a non-empty
            // cached path with __nc__ other than "true" skips to the cached branch.
            if (cacheFilePath == null || cacheFilePath.length() <= 0 || __nc__) {
                DownloadFileCenter.getInstance(context).clearModelJsDirectory(netUrl);
                DownloadFileCenter.getInstance(context).downloadFile(netUrl, new FileDownloadListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onDownloadSuccess(String filePath) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("db9e2c0d", new Object[]{this, filePath});
                        } else {
                            // Reads the new file's text; empty content is reported as a failure by
                            // handleResult.
                            handleResult(resultListener, FileUtil.file2String(new File(filePath)), "加载的是新下载的url : " + netUrl);
                        }
                    }

                    @Override
                    public void onDownloadFailed(String errorInfo) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("da535235", new Object[]{this, errorInfo});
                            return;
                        }
                        handleResult(resultListener, loadDefaultJsFile(context, resultListener, defaultFileName), "下载失败，加载的是本地默认文件，url: " + netUrl);
                        handleError(resultListener, errorInfo);
                    }
                });
            } else {
                // No download happens here; the value from getFileUrlCache goes to handleResult
                // unchanged, with a message naming the url.
                handleResult(resultListener, cacheFilePath, "加载的是已缓存的文件，url: " + netUrl);
            }
        }
    }

    /**
     * A null listener makes this a no-op. Success requires non-null, non-empty content; otherwise
     * the listener gets false and null content. msg is passed in both cases.
     */
    private static void handleResult(LoadJsFileResultListener resultListener, String jsFileContent, final String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cece9a62", new Object[]{resultListener, jsFileContent, msg});
        } else if (resultListener != null) {
            if (jsFileContent != null && jsFileContent.length() > 0) {
                resultListener.downloadCompleteHandler(true, jsFileContent, msg);
            } else {
                resultListener.downloadCompleteHandler(false, null, msg);
            }
        }
    }

    /**
     * Drops the message when no listener was given.
     */
    private static void handleError(LoadJsFileResultListener resultListener, final String errorStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b77c6e1d", new Object[]{resultListener, errorStr});
        } else if (resultListener != null) {
            resultListener.downloadDetailErrorMsgHandler(errorStr);
        }
    }

    /**
     * Reads from the app's assets, not the filesystem. It returns null in three cases: an empty
     * name (with no error reported), empty content, or a thrown exception. The last two also
     * report through handleError.
     */
    private static String loadDefaultJsFile(Context context, LoadJsFileResultListener resultListener, String defaultFileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("df06fabd", new Object[]{context, resultListener, defaultFileName});
        }
        try {
            if (TextUtils.isEmpty(defaultFileName)) {
                return null;
            }
            String strFileContent = FileUtil.file2String(context.getAssets().open(defaultFileName));
            if (strFileContent != null && strFileContent.length() > 0) {
                return strFileContent;
            }
            // Reached when the asset opened but read as null or empty.
            handleError(resultListener, "loadDefaultJsFile 失败，文件为空");
            return null;
        } catch (IOException e) {
            handleError(resultListener, "loadDefaultJsFile 异常，error:" + e.getMessage());
        } catch (Error e2) {
            handleError(resultListener, "loadDefaultJsFile 异常，error:" + e2.getMessage());
        }
        return null;
    }

    /**
     * Both new and old paths call downloadCompleteHandler at most once per request, and
     * downloadDetailErrorMsgHandler may fire before or after it.
     */
    public interface LoadJsFileResultListener {
        void downloadCompleteHandler(boolean result, String jsFileContent, String msg);

        void downloadDetailErrorMsgHandler(String errorMsg);
    }
}
