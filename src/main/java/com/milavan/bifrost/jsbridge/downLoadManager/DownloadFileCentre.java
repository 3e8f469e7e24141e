/*
 * Downloads script bundles from URLs into folders under the app's files directory, unpacks zip
 * bundles, and reports the local path or a failure message to a listener. Each path comes from the
 * URL itself: the `__md__` query value picks a module folder under the base directory, the MD5 of
 * the full URL picks the bundle folder inside it, and `__ft__` decides between a plain `bundle.js`
 * and a `bundle.zip`. One worker per URL is kept in a shared map while its download is in flight,
 * so repeat requests attach listeners to the same worker. Before any path is used, it is checked
 * to resolve inside the base directory.
 */
package com.milavan.bifrost.jsbridge.downLoadManager;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.util.FileUtil;
import com.milavan.bifrost.jsbridge.util.MD5;
import com.milavan.bifrost.jsbridge.util.UrlUtil;
import com.milavan.bifrost.jsbridge.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DownloadFileCentre {

    public static final String FILE_TYPE_JS = "js";
    public static final String FILE_TYPE_ZIP = "zip";

    /**
     * Query parameter whose value selects the bundle type; only the exact value "zip" triggers
     * unpacking, and any other value is handled as a plain script file.
     */
    public static final String BUNDLE_TYPE_MARKER = "__ft__";

    /**
     * Query parameter naming the module subfolder; its value is appended to the base path
     * unescaped, which is why every entry point runs the containment check first.
     */
    public static final String JS_MODULE_NAME = "__md__";

    public static final String JS_NO_CACHE_NAME = "__nc__";

    public static final String JS_FILE_NAME = "bundle.js";

    public static final String JS_FILE_ZIP = "bundle.zip";

    /**
     * Keyed by the full URL. An entry lives only while its download is in flight and is removed
     * once the worker reports SUCCEED or FAILED.
     */
    private HashMap<String, DownloadFileWorker> downloadManagers;
    private Context context;

    private String jsFilePath;

    DownloadFileCentre(Context context) {
        downloadManagers = new HashMap<String, DownloadFileWorker>();
        this.context = context;
        // Ends with a separator so a module name can be appended directly, e.g.
        // ".../files/bifrost_js_file/" + "home" + "/".
        jsFilePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "bifrost_js_file" + File.separator;
    }

    /**
     * 下载文件
     *
     * @param fileUrl              url
     * @param fileDownloadListener 下载监听
     */
    public void downloadFile(final String fileUrl, final FileDownloadListener fileDownloadListener) {
        // A module value such as "../x" would escape the base directory; this reports failure to
        // the listener instead of letting getFileDir throw further down.
        if (!isModuleDirInJsDir(fileUrl)) {
            if (fileDownloadListener != null)
                fileDownloadListener.onDownloadFailed("文件下载失败");
            return;
        }
        DownloadFileWorker downloadManager;
        // Reusing the worker lets concurrent requests for the same URL share one download, while
        // each call still registers its own listener.
        if (downloadManagers.get(fileUrl) != null) {
            downloadManager = downloadManagers.get(fileUrl);
        } else {
            downloadManager = new DownloadFileWorker(context);
            downloadManagers.put(fileUrl, downloadManager);
        }
        downloadManager.addListener(new DownloadFileWorker.StatusChangeListener() {
            @Override
            public void onStatusChanged(String status) {
                // Only the literal strings "SUCCEED" and "FAILED" are handled; any other status
                // leaves the listener waiting for a later change.
                if ("SUCCEED".equals(status)) {
                    // Removed before the result is handled, so a later request for the same URL
                    // creates a fresh worker even if unpacking fails.
                    downloadManagers.remove(fileUrl);
                    if (FILE_TYPE_ZIP.equals(getBundleType(fileUrl))) {
                        try {
                            // Extracts into the bundle folder. The zip counts as valid only if
                            // `bundle.js` exists afterwards; otherwise the zip is deleted so a
                            // retry does not reuse it.
                            ZipUtils.UnZipFolder(getZipFilePath(fileUrl), getFileDir(fileUrl));
                            if (FileUtil.isFileExist(getJsFilePath(fileUrl))) {
                                // The path reported here comes from getFilePath, which for a zip
                                // bundle is the zip's path, not the extracted `bundle.js`.
                                if (fileDownloadListener != null)
                                    fileDownloadListener.onDownloadSuccess(getFilePath(fileUrl));
                            } else {
                                //文件无效,删除该文件，提示不能解压
                                File file = new File(getZipFilePath(fileUrl));
                                file.delete();
                                if (fileDownloadListener != null)
                                    fileDownloadListener.onDownloadFailed("文件下载成功，但是解压失败");
                            }
                        } catch (Exception e) {
                            //文件无效,删除该文件，提示不能解压
                            File file = new File(getZipFilePath(fileUrl));
                            file.delete();
                            if (fileDownloadListener != null)
                                fileDownloadListener.onDownloadFailed("文件下载成功，但是解压异常");
                        }
                    } else {
                        // For non-zip bundles the downloaded file is `bundle.js` itself, so
                        // success depends on that file being present after the worker finishes.
                        if (FileUtil.isFileExist(getFilePath(fileUrl))) {
                            //文件下载成功
                            if (fileDownloadListener != null)
                                fileDownloadListener.onDownloadSuccess(getFilePath(fileUrl));
                        } else {
                            //文件下载成功，但是本地找不到
                            if (fileDownloadListener != null)
                                fileDownloadListener.onDownloadFailed("文件下载成功，但是本地找不到文件");
                        }
                    }
                } else if ("FAILED".equals(status)) {
                    downloadManagers.remove(fileUrl);
                    //下载失败
                    if (fileDownloadListener != null)
                        fileDownloadListener.onDownloadFailed("文件下载失败");
                }
            }
        });
        // The listener is added before the download starts, so even an immediate status change
        // reaches it. getFileDir also creates the target directory at this point.
        downloadManager.startDownloadFile(getFileDir(fileUrl), getFilePath(fileUrl), fileUrl);
    }

    /**
     * Defaults to "js" when `__ft__` is absent; callers compare the result only against "zip".
     */
    public String getBundleType(String url) {
        Map<String, String> params = UrlUtil.takeURLRequest(url);
        if (params.containsKey(BUNDLE_TYPE_MARKER)) {
            return params.get(BUNDLE_TYPE_MARKER);
        } else {
            return FILE_TYPE_JS;
        }
    }

    /**
     * Throws IllegalArgumentException when the module escapes the base directory, and creates the
     * folder as a side effect. Because of this, every path getter built on it can throw and create
     * directories. Example: `__md__=home` gives "<base>/home/<md5 of url>/".
     */
    public String getFileDir(String fileUrl) {
        if (!isModuleDirInJsDir(fileUrl)) {
            throw new IllegalArgumentException("module directory outside of js file directory");
        }
        String resultPath = getModuleDir(fileUrl)
                + getBundleFolderFromUrl(fileUrl) + File.separator;
        File file = new File(resultPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return resultPath;
    }

    /**
     * Returns "" for an empty name or a missing parameter. With no `__md__`, the module folder is
     * therefore the base directory itself, which the containment check accepts.
     */
    public String getBundleParam(String url, String name) {
        String result;
        if (TextUtils.isEmpty(name)) {
            result = "";
        } else {
            Map<String, String> params = UrlUtil.takeURLRequest(url);
            if (params.containsKey(name)) {
                result = params.get(name);
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * Returns the zip path only when `__ft__` is exactly "zip"; otherwise it returns the
     * `bundle.js` path.
     */
    public String getFilePath(String fileUrl) {
        String jsFilePath = getJsFilePath(fileUrl);
        String jsZipPath = getZipFilePath(fileUrl);
        Map<String, String> params = UrlUtil.takeURLRequest(fileUrl);
        String bundleType;
        if (params.containsKey(BUNDLE_TYPE_MARKER)) {
            bundleType = params.get(BUNDLE_TYPE_MARKER);
        } else {
            bundleType = "";
        }
        if (bundleType.equals(FILE_TYPE_ZIP)) {
            return jsZipPath;
        } else {
            return jsFilePath;
        }
    }

    public String getJsFilePath(String fileUrl) {
        return getFileDir(fileUrl) + JS_FILE_NAME;
    }

    public String getZipFilePath(String fileUrl) {
        return getFileDir(fileUrl) + JS_FILE_ZIP;
    }

    /**
     * Deletes the whole module folder, which holds every cached bundle of that module and not just
     * this URL's. With no `__md__`, that is the entire base directory. Returns false if the module
     * would resolve outside it.
     */
    public boolean clearModelJsDirectory(String fileUrl) {
        if (!isModuleDirInJsDir(fileUrl)) {
            return false;
        }
        return FileUtil.deleteDirectory(getModuleDir(fileUrl));
    }

    private String getModuleDir(String fileUrl) {
        return jsFilePath + getBundleParam(fileUrl, JS_MODULE_NAME) + File.separator;
    }

    /**
     * Canonical paths resolve ".." segments before comparing. Appending the separator stops a
     * sibling such as "bifrost_js_file2" from passing as a prefix match. An IOException counts as
     * outside.
     */
    private boolean isModuleDirInJsDir(String fileUrl) {
        try {
            String base = new File(jsFilePath).getCanonicalPath();
            String target = new File(getModuleDir(fileUrl)).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Hashes the full URL, query included, so URLs that differ only in parameters get separate
     * bundle folders.
     */
    private String getBundleFolderFromUrl(String url) {
        return MD5.getMD5(url);
    }

    /**
     * Returns the cached `bundle.js` contents, or null if the file is absent. For zip bundles this
     * reads the extracted script, and like the other getters it can throw when the module escapes.
     */
    public String getFileUrlCache(String fileUrl) {
        String jsFilePath = getJsFilePath(fileUrl);
        if (FileUtil.isFileExist(jsFilePath)) {
            File preFile = new File(jsFilePath);
            return FileUtil.file2String(preFile);
        } else {
            return null;
        }
    }

}
