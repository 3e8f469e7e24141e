/*
 * Downloads a bundle file for a URL and caches it under the app's files directory, then reports
 * the folder path, or null, to a listener. Each URL maps to logistic_detail_zip/<__md__ query
 * value>/<MD5 of URL>/, and the cached file inside is named temp.<type from UrlParser>. loadJsFile
 * checks for that file first and clears the bundle folder on a miss. It then hands the URL to
 * BundleDownloader and reports through deliverResult, which ignores a null listener.
 */
package com.taobao.milavan.logistic.util;

import android.text.TextUtils;

import com.taobao.milavan.logistic.util.download.BundleDownloader;
import com.taobao.milavan.logistic.util.download.FileDownloadListener;
import com.taobao.milavan.logistic.util.download.UrlParser;
import com.taobao.milavan.util.FileUtils2;
import com.taobao.milavan.util.MD5Util;

import java.io.File;
import java.util.Map;

import unnamed.ApplicationServiceManager;

public class DownloadFileUtil {

    public static final String JS_MODULE_NAME = "__md__";
    public static final String MAP_BUBBLE_LOTTIE_NAME = "map_bubble_lottie";
    private static final String TEMP_FILE_NAME = "temp";
    /**
     * This is built once when the class loads, so the application context must already be
     * available the first time this class is used.
     */
    private static final String JS_FILE_DIR = ApplicationServiceManager.getInstance().getApplicationContext().getFilesDir().getAbsolutePath()
            + File.separator + "logistic_detail_zip" + File.separator;

    public static interface LoadJsFileResultListener {
        public void loadResult(String jsFileDir);
    }

    public static void notifyLoadResult(LoadJsFileResultListener listener, String fileDir) {
        deliverResult(listener, fileDir);
    }

    public static String getFilePath(String url) {
        // For example, a URL whose __md__ is foo and whose type parses as zip gives JS_FILE_DIR +
        // foo/<md5>/temp.zip, and getFileDir also creates that folder as a side effect.
        return getFileDir(url) + TEMP_FILE_NAME + "." + getBundleType(url);
    }

    public static String getBundleType(String url) {
        return UrlParser.getFileType(url);
    }

    private static boolean clearModelJsDirectory(String url) {
        // This deletes the whole bundle folder, including the folders of other urls that carry the
        // same __md__ value. Without a bundle name nothing is deleted.
        String bundleName = getBundleName(url);
        if (TextUtils.isEmpty(bundleName)) {
            return false;
        }
        String jsFileDirEntry = JS_FILE_DIR + bundleName + File.separator;
        return FileUtils2.deleteDirectory(jsFileDirEntry);
    }

    public static String getBundleName(String url) {
        Map<String, String> urlParseResult = UrlParser.saxURLRequest(url);
        if (urlParseResult.containsKey(JS_MODULE_NAME)) {
            return urlParseResult.get(JS_MODULE_NAME);
        }
        // Without a __md__ parameter the bundle segment is empty, so paths built from it contain a
        // doubled separator directly under JS_FILE_DIR.
        return "";
    }

    public static String getFileDir(String url) {
        String jsFileDirPath = JS_FILE_DIR + getBundleName(url) + File.separator + getBundleFolderFromUrl(url) + File.separator;
        File file = new File(jsFileDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return jsFileDirPath;
    }

    private static String getBundleFolderFromUrl(String url) {
        return MD5Util.getMD5Value(url);
    }

    public static void loadJsFile(final String url, final LoadJsFileResultListener listener) {
        if (TextUtils.isEmpty(url)) {
            deliverResult(listener, null);
            return;
        }
        //已下载过则直接返回
        final String downloadFilePath = getFileDir(url);
        if (isFileExist(getFilePath(url))) {
            deliverResult(listener, downloadFilePath);
            return;
        }
        //下载前清除目磁盘录文件夹
        clearModelJsDirectory(url);
        BundleDownloader.getInstance().download(url, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                // Success is reported only if the folder captured before the download exists at
                // this point; otherwise the listener gets null.
                if (isFileExist(downloadFilePath)) {
                    notifyLoadResult(listener, downloadFilePath);
                } else {
                    notifyLoadResult(listener, null);
                }
            }

            @Override
            public void onDownloadFailed() {
                notifyLoadResult(listener, null);
            }
        });
    }

    private static void deliverResult(LoadJsFileResultListener listener, String fileDir) {
        if (listener != null) {
            listener.loadResult(fileDir);
        }
    }

    /**
     * 判断文件的绝对路径是否存在
     */
    private static boolean isFileExist(String fileAbsolutePath) {
        try {
            // A null path makes the File constructor throw, and the catch turns that into a false
            // return.
            File file = new File(fileAbsolutePath);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
