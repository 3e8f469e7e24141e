package com.milavan.wireless.utils.file;

import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.download.FileDownloadListener;
import com.milavan.wireless.utils.download.SubDownloadFileManager;
import com.taobao.milavan.util.MD5Util;

import java.io.File;

/**
 * Where a file downloaded from a url lives: <filesDir>/url_file/<md5 of url>/, the download itself
 * as "temp.<type>" in that folder (a zip is unpacked beside it).
 */
public class UrlFileUtil {

    private static final String TEMP_FILE_NAME = "temp";

    public interface LoadJsFileResultListener {
        void loadResult(String jsFileDir);
    }

    /** The url path's file extension, e.g. "zip"; "" when it has none. */
    public static String getBundleType(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public static boolean isZipFile(String url) {
        return "zip".equalsIgnoreCase(getBundleType(url));
    }

    /** The url's folder, made when missing. */
    public static String getFileDir(String url) {
        String dir = ServiceLocator.getEnv().getApplication().getFilesDir().getAbsolutePath()
                + File.separator + "url_file" + File.separator + MD5Util.getMD5Value(url) + File.separator;
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public static String getDownloadFilePath(String url) {
        return getFileDir(url) + TEMP_FILE_NAME + "." + getBundleType(url);
    }

    /**
     * The url's folder once its file is there, downloading it first when needed; null on failure.
     */
    public static void loadJsFile(final String url, final LoadJsFileResultListener listener) {
        if (TextUtils.isEmpty(url)) {
            deliverResult(listener, null);
            return;
        }
        final String fileDir = getFileDir(url);
        if (new File(getDownloadFilePath(url)).exists()) {
            deliverResult(listener, fileDir);
            return;
        }
        SubDownloadFileManager.getInstance().downloadFile(url, new FileDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                deliverResult(listener, fileDir);
            }

            @Override
            public void onDownloadFailed() {
                deliverResult(listener, null);
            }
        });
    }

    private static void deliverResult(LoadJsFileResultListener listener, String fileDir) {
        if (listener != null) {
            listener.loadResult(fileDir);
        }
    }
}
