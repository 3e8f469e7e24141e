/*
 * Holds the description of one APK download, all set by the constructor, and turns the size text
 * into a number for the free-space check before downloading.
 */
package com.milavan.wireless.components.apkdownload;

import com.android.alibaba.ip.runtime.IpChange;

public class ApkConfig {

  public static transient volatile IpChange $ipChange;

  /**
   * 包名
   */
  public String apkName;


  public String versionName;

  /**
   * 下载地址
   */
  public String downloadUrl;

  /**
   * 文件大小
   */
  public String fileSize;

  /**
   * 文件md5
   */
  public String md5;


  public boolean checkMd5;


  public ApkConfig(String apkName, String versionName, String downloadUrl, String fileSize,
      String md5, boolean checkMd5) {
    this.apkName = apkName;
    this.versionName = versionName;
    this.downloadUrl = downloadUrl;
    this.fileSize = fileSize;
    this.md5 = md5;
    this.checkMd5 = checkMd5;
  }


  /**
   * Returns the size as a long, or 0 when fileSize is null or not a plain decimal number. For
   * example, "1048576" gives 1048576, while "10MB" or " 12" gives 0, since parseLong neither trims
   * nor accepts units.
   */
  public long parseFileSize() {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("bec38e03", new Object[]{this})).longValue();
    }

    try {
      return Long.parseLong(fileSize);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
