/*
 * Static helpers for the update flow: pick a download directory with enough free space, check that
 * a FileProvider uri can be made, open a browser fallback, set file permissions, and attach the
 * APK uri to an install intent. The uri authority is the package name plus ".fileprovider", both
 * in the check and in setApkIntentData.
 */
package com.milavan.wireless.components.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.utils.io.FileUtil;

import java.io.File;
import java.io.IOException;

public class AppDownloadUtil {

    public static transient volatile IpChange $ipChange;

    /**
     * Subdirectory name used under whichever storage root getApkDownloadDir picks.
     */
    private static final String UPDATE_DIR_NAME = "update";

    /**
     * 获取app版本更新的apk缓存目录，空间不足时返回 null
     */
    public static File getApkDownloadDir(Context context, UpdateConfig updateConfig) {
        IpChange change = $ipChange;
        if (change != null) {
            return (File) change.ipc$dispatch("b92a2ccc", new Object[]{context, updateConfig});
        }

        // Tries app-specific external files first, then the external cache, then the internal
        // cache, each with the "update" subdirectory.
        File dstFile = context.getExternalFilesDir(UPDATE_DIR_NAME);
        if (dstFile == null && context.getExternalCacheDir() != null) {
            dstFile = new File(context.getExternalCacheDir(), UPDATE_DIR_NAME);
        }
        if (dstFile == null) {
            dstFile = new File(context.getCacheDir(), UPDATE_DIR_NAME);
        }
        // The result of mkdir is not checked; a failed create shows up only through the space
        // check below.
        if (!dstFile.exists()) {
            dstFile.mkdir();
        }
        // Strictly greater: with 50 MB free and a 50 MB APK, the method reports an error and
        // returns null.
        if (dstFile.getUsableSpace() > updateConfig.getFileSizeBytes()) {
            return dstFile;
        } else {
            ExceptionReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
            return null;
        }
    }

    /**
     * 检测 FileProvider 是否能生成 uri
     */
    public static boolean checkFileProviderUri(Context context, File file) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("75341899", new Object[]{context, file});
        }

        try {
            // Only Android N and later need a content uri; older versions always pass because they
            // use a plain file uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }
            return true;
        } catch (Exception e) {
            // 拿不到 uri，改走浏览器下载
            ExceptionReporter.report(context, "CN_EXCEPTION_ERROR", e);
            return false;
        }
    }

    public static void openBrowserForDownload(Context context, String downloadUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("5176d47c", new Object[]{context, downloadUrl});
            return;
        }

        // The browser fallback is always reported as an IOException first, so each such case is
        // recorded even when the browser opens.
        ExceptionReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("需要走浏览器下载apk"));
        try {
            Uri uri = Uri.parse(downloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            ExceptionReporter.report(context, "CN_EXCEPTION_ERROR", new IOException("走浏览器下载apk失败" + e));
        }

    }

    public static void makeExecutable(File mFile) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f7eaade7", new Object[]{mFile});
            return;
        }

        Process process = null;
        try {
            // Runs chmod 775 so the file is readable by other processes, and waits for it to
            // finish; failures are only printed.
            process = Runtime.getRuntime().exec("chmod 775 " + mFile.getAbsolutePath());
            process.waitFor();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Closes all three process streams and destroys the process whether or not chmod
            // succeeded.
            if (process != null) {
                FileUtil.slientClose(process.getOutputStream());
                FileUtil.slientClose(process.getInputStream());
                FileUtil.slientClose(process.getErrorStream());
                process.destroy();
            }
        }
    }

    public static void setApkIntentData(Context context, File apkFile, Intent intent) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("9a287894", new Object[]{context, apkFile, intent});
            return;
        }

        // Mirrors checkFileProviderUri: a content uri from the same authority on N and later, a
        // file uri before that, with the APK MIME type in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
    }
}
