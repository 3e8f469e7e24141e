/*
 * Helpers for getting a downloaded APK installed: choosing a download folder with room for the
 * file, probing FileProvider, setting the install intent's data URI, falling back to a browser,
 * and setting file permissions. Most failures are sent to ExceptionReporter under
 * "CN_EXCEPTION_ERROR" rather than thrown. makeExecutable only prints them, and setApkDataAndType
 * lets them propagate. When $ipChange holds an IpChange, each method hands the call to it instead.
 */
package com.milavan.wireless.components.apkdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.crash.ExceptionReporter;

import java.io.File;
import java.io.IOException;

public class ApkDownloadUtil {

  public static transient volatile IpChange $ipChange;

  private static final String DOWNLOAD_DIR = "apk_download_dir";

  /**
   * Tries the external files dir first, then a subfolder of the external cache dir, then one in
   * the internal cache dir, and creates the folder if it is missing. After a report it returns
   * null unless usable space strictly exceeds the parsed size, so 500 free bytes for a "500" file
   * fails. An unparsable size counts as 0.
   */
  public static File getDownloadDir(Context context, ApkConfig apkConfig) {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (File) ipChange
          .ipc$dispatch("46b24cee", new Object[]{context, apkConfig});
    }

    File dir = context.getExternalFilesDir(DOWNLOAD_DIR);

    if (dir == null && context.getExternalCacheDir() != null) {
      dir = new File(context.getExternalCacheDir(), DOWNLOAD_DIR);
    }

    if (dir == null) {
      dir = new File(context.getCacheDir(), DOWNLOAD_DIR);
    }

    if (!dir.exists()) {
      dir.mkdir();
    }

    if (dir.getUsableSpace() > apkConfig.parseFileSize()) {
      return dir;
    } else {
      ExceptionReporter
          .report(context, "CN_EXCEPTION_ERROR", new IOException("系统空间不足，不能下载更新"));
      return null;
    }

  }

  /**
   * Below Android N nothing is probed and the answer is always true. From N on, false means
   * FileProvider rejected the file, and the exception has already been reported.
   */
  // The download manager calls the two helpers below under these names.
  public static boolean canUseFileProvider(Context context, File file) {
    return canShareFile(context, file);
  }

  public static void setInstallData(Context context, File apkFile, Intent intent) {
    setApkDataAndType(context, apkFile, intent);
  }

  /**
   * Builds a content URI only to see whether that throws, and the URI is dropped. The authority
   * string must stay equal to the one in setApkDataAndType, or the probe tests a different
   * provider than the install uses.
   */
  public static boolean canShareFile(Context context, File file) {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean) ipChange
          .ipc$dispatch("75341899", new Object[]{context, file})).booleanValue();
    }

    try {
      // Probes whether the FileProvider can build a content URI for the file
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider
            .getUriForFile(context, context.getPackageName() + ".fileprovider", file);
      }
      return true;
    } catch (Exception e) {
      ExceptionReporter
          .report(context, "CN_EXCEPTION_ERROR", e);
      return false;
    }

  }

  /**
   * Reports a fallback event every time, before trying anything, then opens the URL with an
   * ACTION_VIEW intent. If building the URI or starting the activity throws, a second report
   * carries the exception text.
   */
  public static void openInBrowser(Context context, String url) {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("5176d47c", new Object[]{context, url});
      return;
    }

    ExceptionReporter
        .report(context, "CN_EXCEPTION_ERROR", new IOException("需要走浏览器下载apk"));
    try {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      context.startActivity(intent);
    } catch (Exception e) {
      ExceptionReporter.report(context, "CN_EXCEPTION_ERROR",
          new IOException("走浏览器下载apk失败" + e));
    }
  }

  /**
   * Runs chmod 775 on the absolute path in a separate process and returns without waiting for it
   * to finish. Failures are only printed.
   */
  public static void makeExecutable(File file) {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("f7eaade7", new Object[]{file});
      return;
    }

    try {
      Runtime.getRuntime().exec("chmod 775 " + file.getAbsolutePath());
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static void setApkDataAndType(Context context, File apkFile, Intent intent) {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("9a287894", new Object[]{context, apkFile, intent});
      return;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      intent.setDataAndType(
          FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile),
          "application/vnd.android.package-archive");
    } else {
      intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
    }
  }
}
