/*
 * Helpers for an APK update download and install: picking and sizing the download folder, building
 * the install intent's file URI, opening a download link in a browser, and widening file
 * permissions. getUpdateDir returns null when space is short, so callers of it and its two aliases
 * must handle null. canUseFileProvider tests the same FileProvider authority that
 * setInstallIntentData then uses, so both must keep that authority in step. Failures are sent to
 * ErrorReporter or printed rather than thrown.
 */
package com.milavan.wireless.components.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.IOException;

import unnamed.ErrorReporter;

public class UpdateUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Subfolder name used under whichever base directory getUpdateDir picks.
     */
    private static final String updateDirName = "update";

    // The update screens ask for the same folder under these names.
    public static File getApkDir(Context context, UpdateInfo updateInfo) {
        return getUpdateDir(context, updateInfo);
    }

    public static File getDownloadDir(Context context, UpdateInfo updateInfo) {
        return getUpdateDir(context, updateInfo);
    }

    /**
     * Tries app external files, then external cache, then internal cache, each with the update
     * subfolder, and creates only the last level with mkdir, ignoring its result.
     */
    public static File getUpdateDir(Context context, UpdateInfo updateInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (File) ipChange.ipc$dispatch("2c0c4b2d", new Object[]{context, updateInfo});
        }
        File externalFilesDir = context.getExternalFilesDir(updateDirName);
        if (externalFilesDir == null && context.getExternalCacheDir() != null) {
            externalFilesDir = new File(context.getExternalCacheDir(), updateDirName);
        }
        if (externalFilesDir == null) {
            externalFilesDir = new File(context.getCacheDir(), updateDirName);
        }
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdir();
        }
        // Free space must be strictly greater than the expected size: with 50,000,000 bytes
        // usable, a 20,000,000-byte APK gets the folder, while exactly equal sizes report an
        // IOException and return null.
        if (externalFilesDir.getUsableSpace() > updateInfo.getFileSizeBytes()) {
            return externalFilesDir;
        }
        ErrorReporter.reportException(context, "CN_EXCEPTION_ERROR", new java.io.IOException("系统空间不足，不能下载更新"));
        return null;
    }

    /**
     * Checks whether the install URI can be built: on API 24 and above it builds a content URI
     * with the package's fileprovider authority and discards it, succeeding unless that throws,
     * for example when the file lies outside the provider's configured paths; below 24 it returns
     * true without a check.
     */
    public static boolean canUseFileProvider(Context context, File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("bdf954b6", new Object[]{context, file})).booleanValue();
        }
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.reportException(context, "CN_EXCEPTION_ERROR", e);
            return false;
        }
    }

    /**
     * Reports an IOException first, so every browser fallback is recorded even when it works, then
     * asks the system to view the URL; a failure, such as no app able to handle it, is reported
     * with the exception text.
     */
    public static void openInBrowser(Context context, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ErrorReporter.reportException(context, "CN_EXCEPTION_ERROR", new java.io.IOException("需要走浏览器下载apk"));
            try {
                Uri parse = Uri.parse(str);
                context.startActivity(new Intent("android.intent.action.VIEW", parse));
            } catch (Exception e) {
                ErrorReporter.reportException(context, "CN_EXCEPTION_ERROR", new java.io.IOException("走浏览器下载apk失败" + e));
            }
        } else {
            ipChange.ipc$dispatch("e6014195", new Object[]{context, str});
        }
    }

    /**
     * Sets mode 775 (read, write and execute for owner and group, read and execute for others) via
     * a chmod process on the absolute path; errors are only printed, so callers never learn that
     * the change failed.
     */
    public static void chmodFile(File file) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("74f41406", new Object[]{file});
            return;
        }
        try {
            // The process is waited on and then released. A failure to start it is only printed.
            Process process = Runtime.getRuntime().exec("chmod 775 " + file.getAbsolutePath());
            try {
                process.waitFor();
            } finally {
                process.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setInstallIntentData(Context context, File file, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9a287894", new Object[]{context, file, intent});
        } else if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
    }
}
