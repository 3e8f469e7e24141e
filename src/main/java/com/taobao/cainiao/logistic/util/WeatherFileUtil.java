/*
 * Resolves and fills a per-URL cache of downloaded weather bundles under the app's files
 * directory, laid out as base/bundleName/md5(url)/. The bundle name comes from the __md__ query
 * parameter and is kept only if it resolves inside the base directory. The type comes from __ft__
 * and defaults to zip. loadJsFile and loadLottie first look for the expected file and, if it
 * exists, report its path at once. Otherwise they delete the bundle folder, download through
 * JsFileManager and check again on success. Every outcome, with null for any failure, reaches the
 * listener through handleResult.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.util.download.FileDownloadListener;
import com.taobao.milavan.logistic.util.download.JsFileManager;
import com.taobao.milavan.logistic.util.download.UrlParamUtil;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.milavan.util.FileUtils;
import com.taobao.milavan.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class WeatherFileUtil {

    /**
     * Query parameter holding the bundle name, which becomes a folder name and a file name under
     * JS_FILE_DIR.
     */
    private static final String JS_MODULE_NAME = "__md__";

    /**
     * Query parameter holding the bundle type.
     */
    private static final String BUNDLE_TYPE_MARKER = "__ft__";

    private static final String FILE_TYPE_ZIP = "zip";

    private static final String JS_FILE_ZIP = "logistic_detail_weather.zip";

    /**
     * Evaluated once when the class loads, so CNServiceManager must already provide an application
     * context by then.
     */
    private static final String JS_FILE_DIR = CNServiceManager.getInstance().getApplicationContext().getFilesDir().getAbsolutePath()
            + File.separator + "logistic_detail_weather" + File.separator;

    public interface LoadJsFileResultListener {
        void loadResult(String jsPath);
    }

    /**
     * If the parsed parameters hold __ft__=js, the result is "js". Without the parameter it is
     * "zip".
     */
    public static String getBundleType(String url) {
        Map<String, String> params = UrlParamUtil.saxURLRequest(url);
        if (params.containsKey(BUNDLE_TYPE_MARKER)) {
            return params.get(BUNDLE_TYPE_MARKER);
        } else {
            return FILE_TYPE_ZIP;
        }
    }

    /**
     * Both candidate paths are computed, so the shared directory is created whichever one is
     * returned.
     */
    public static String getFilePath(String url) {
        String jsFilePath = getJsFilePath(url);
        String zipPath = getZipFilePath(url);
        if (getBundleType(url).equals(FILE_TYPE_ZIP)) {
            return zipPath;
        }
        return jsFilePath;
    }

    public static String getBundleName(String url) {
        Map<String, String> params = UrlParamUtil.saxURLRequest(url);
        if (params.containsKey(JS_MODULE_NAME)) {
            String name = params.get(JS_MODULE_NAME);
            // A name such as "weather" is kept, while "../x" or "." leaves the bundle folder and
            // becomes "".
            if (name == null || isInsideJsFileDir(name)) {
                return name;
            }
            return "";
        } else {
            return "";
        }
    }

    private static boolean isInsideJsFileDir(String name) {
        try {
            // Canonical paths resolve ".." segments. The trailing separator stops a sibling folder
            // whose name merely begins with the base name from passing the prefix test. The equals
            // test rejects a name that resolves to the base directory itself.
            String base = new File(JS_FILE_DIR).getCanonicalPath() + File.separator;
            String target = new File(JS_FILE_DIR, name).getCanonicalPath() + File.separator;
            return target.startsWith(base) && !target.equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Deletes JS_FILE_DIR/bundleName/ together with every md5 subfolder, so cached downloads of
     * other URLs that share the bundle name are removed too. Returns false without deleting
     * anything when the name is empty.
     */
    private static boolean clearModelJsDirectory(String url) {
        String bundleName = getBundleName(url);
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        String dirPath = JS_FILE_DIR + bundleName + File.separator;
        return FileUtils.deleteDirectory(dirPath);
    }

    /**
     * Every path getter built on this method creates the directory as a side effect. A failed
     * mkdirs is not reported.
     */
    public static String getFileDir(String url) {
        String dirPath = JS_FILE_DIR + getBundleName(url) + File.separator + getBundleFolderFromUrl(url) + File.separator;
        File directory = new File(dirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return dirPath;
    }

    public static String getZipFilePath(String url) {
        return getFileDir(url) + JS_FILE_ZIP;
    }

    public static String getJsFilePath(String url) {
        return getFileDir(url) + getBundleName(url);
    }

    /**
     * This is the same folder as getFileDir but without the trailing separator, so
     * isLottieFileExist adds the separator itself.
     */
    public static String getLottieFilePath(String url) {
        String dirPath = JS_FILE_DIR + getBundleName(url) + File.separator + getBundleFolderFromUrl(url);

        File directory = new File(dirPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return dirPath;
    }

    /**
     * 返回MD5的bundle文件名称
     */
    private static String getBundleFolderFromUrl(String url) {
        return MD5Util.getMD5Value(url);
    }

    /**
     * A cache hit means the md5 folder already holds bundleName.json. The listener then gets the
     * folder path, not the JSON file path. On a miss, the whole bundle folder is cleared before
     * downloading.
     */
    public static void loadLottie(final String downloadUrl, final LoadJsFileResultListener resultListener) {
        if (TextUtils.isEmpty(downloadUrl)) {
            handleResult(resultListener, null);
            return;
        }

        final String downloadFilePath = getLottieFilePath(downloadUrl);

        if (isLottieFileExist(downloadFilePath, downloadUrl)) {
            handleResult(resultListener, downloadFilePath);
            return;
        }
        clearModelJsDirectory(downloadUrl);

        JsFileManager.getInstance().downloadFile(downloadUrl, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // A success report alone is not enough. The expected JSON file must also exist, or
                // the listener gets null.
                if (isLottieFileExist(downloadFilePath, downloadUrl)) {
                    handleResult(resultListener, downloadFilePath);
                } else {
                    handleResult(resultListener, null);
                }
            }

            @Override
            public void onDownloadFailed() {
                handleResult(resultListener, null);
            }
        });
    }

    public static void loadJsFile(final String downloadUrl, final LoadJsFileResultListener resultListener) {
        if (TextUtils.isEmpty(downloadUrl)) {
            handleResult(resultListener, null);
            return;
        }

        final String downloadFilePath = getJsFilePath(downloadUrl);

        // Existence is the only check; the file contents are not verified. Without a bundle name
        // the path is the folder getFileDir just created, which does not count.
        if (!TextUtils.isEmpty(getBundleName(downloadUrl)) && isJsFileExist(downloadFilePath)) {
            handleResult(resultListener, downloadFilePath);
            return;
        }
        clearModelJsDirectory(downloadUrl);

        JsFileManager.getInstance().downloadFile(downloadUrl, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                if (!TextUtils.isEmpty(getBundleName(downloadUrl)) && isJsFileExist(downloadFilePath)) {
                    handleResult(resultListener, downloadFilePath);
                } else {
                    handleResult(resultListener, null);
                }
            }

            @Override
            public void onDownloadFailed() {
                handleResult(resultListener, null);
            }
        });
    }

    /**
     * A null listener is allowed, and the result is then dropped.
     */
    private static void handleResult(LoadJsFileResultListener resultListener, String filePath) {
        if (resultListener != null) {
            resultListener.loadResult(filePath);
        }
    }

    /**
     * Any exception while checking is printed, and the file is treated as missing.
     */
    private static boolean isJsFileExist(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks for bundleName.json inside the given folder. With an empty bundle name, that is a file
     * named ".json".
     */
    private static boolean isLottieFileExist(String filePath, String downloadUrl) {
        try {
            File file = new File(filePath + File.separator + getBundleName(downloadUrl) + ".json");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
