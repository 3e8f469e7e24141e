/*
 * Caches downloaded bundle files under the app's files directory and gives callers the folder for
 * a bundle URL. Each URL maps to JS_FILE_DIR/<bundle name>/<MD5 of the URL>/, where the bundle
 * name is the __md__ query parameter and the file is temp.<suffix>. loadJsFile reuses that file
 * when it exists. Otherwise it clears the bundle's directory and asks DownloadFileManager to fetch
 * the URL, reporting the folder path or null through the listener.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;

import com.taobao.milavan.logistic.util.download.DownloadFileManager;
import com.taobao.cainiao.logistic.util.download.FileDownloadListener;
import com.taobao.milavan.logistic.util.download.UrlParamUtil;
import com.taobao.cainiao.service.manager.CNServiceManager;
import com.taobao.milavan.util.FileUtils;
import com.taobao.milavan.util.MD5Util;

import java.io.File;
import java.util.Map;

/**
 * 下载文件工具类
 */
public class DownloadFileUtil {
    public static final String JS_MODULE_NAME = "__md__";//url中携带bundle名的参数key

    public static final String JS_MODULE_NAME_MAP_BUBBLE_LOTTIE = "map_bubble_lottie";

    /**
     * This path is built when the class loads, so CNServiceManager must already hold the
     * application context by then.
     */
    private static final String JS_FILE_DIR = CNServiceManager.getInstance().getApplicationContext().getFilesDir()
            .getAbsolutePath()
            + File.separator
            + "logistic_detail_zip"
            + File.separator;

    private static final String JS_FILE_TEMP = "temp";//js文件的前缀

    /**
     * 根据 bundleUrl 获取 bundle后缀
     *
     * @param url
     * @return bundle后缀
     */
    public static String getBundleType(String url) {
        return UrlParamUtil.parseSuffix(url);
    }

    /**
     * 根据 bundleUrl 获取 bundle文件本地存储路径
     *
     * @param url
     */
    public static String getFilePath(String url) {
        // For example, a URL whose __md__ is map_bubble_lottie and whose suffix is zip resolves to
        // JS_FILE_DIR/map_bubble_lottie/<md5>/temp.zip. Calling this also creates that folder.
        return getFileDir(url) + JS_FILE_TEMP + "." + getBundleType(url);
    }

    /**
     * 清除相同包名下的bundle目录
     *
     * @return true：清除成功；false：清除失败
     */
    private static boolean clearModelJsDirectory(String url) {
        String bundleName = getBundleName(url);
        // Without a bundle name there is no directory to clear, so nothing is deleted and false is
        // returned.
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        return FileUtils.deleteDirectory(JS_FILE_DIR + bundleName + File.separator);
    }

    /**
     * 根据bundle url获取bundle的文件名
     */
    public static String getBundleName(String url) {
        Map<String, String> params = UrlParamUtil.saxURLRequest(url);
        if (params.containsKey(JS_MODULE_NAME)) {
            String result = params.get(JS_MODULE_NAME);
            return result;
        }
        // An empty name makes getFileDir place the MD5 folder directly under JS_FILE_DIR, with a
        // doubled separator.
        return "";
    }

    /**
     * 获取存放bundle的路径，不存在时创建
     */
    public static String getFileDir(String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(JS_FILE_DIR).append(getBundleName(url))
                .append(File.separator)
                .append(getBundleFolderFromUrl(url)).append(File.separator);
        String path = sb.toString();
        File file = new File(path);
        // mkdirs creates any missing parent folders. Its result is not checked, so the path is
        // returned whether or not creation succeeded.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取文件夹名：bundle url的 md5值
     *
     * @param url
     */
    private static String getBundleFolderFromUrl(String url) {
        return MD5Util.getMD5Value(url);
    }

    /**
     * 加载js文件
     *
     * @param bundleUrl
     * @param resultListener 成功：filePath path不为空；失败：path为空
     */
    public static void loadJsFile(String bundleUrl, final LoadJsFileResultListener resultListener) {
        if (TextUtils.isEmpty(bundleUrl)) {
            handleResult(resultListener, null);
            return;
        }
        // On success the listener receives this folder path, not the temp file path checked below.
        final String downloadFilePath = getFileDir(bundleUrl);
        if (isFileExist(getFilePath(bundleUrl))) {
            handleResult(resultListener, downloadFilePath);
            return;
        }

        // Clearing by bundle name also covers folders left by other URLs of the same bundle before
        // the new download starts.
        clearModelJsDirectory(bundleUrl);
        DownloadFileManager.getInstance().downloadFile(bundleUrl, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Success is judged by the folder existing; otherwise a null path is reported.
                if (isFileExist(downloadFilePath)) {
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

    private static void handleResult(LoadJsFileResultListener resultListener, String filePath) {
        // A null listener is allowed, and the result is then dropped.
        if (null != resultListener) {
            resultListener.loadResult(filePath);
        }
    }

    /**
     * 判断文件路径是否存在
     *
     * @param filePath
     */
    private static boolean isFileExist(String filePath) {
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


    public static interface LoadJsFileResultListener {
        public void loadResult(String filePath);
    }
}
