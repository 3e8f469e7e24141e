/*
 * Module and point name constants for the RN pages: one module and six points covering loads from
 * the download or asset cache, crashes, load time, rendering and downloads.
 */
package com.milavan.wireless.components.appmonitor;

import com.android.alibaba.ip.runtime.IpChange;

public class MonitorRN {

  public static transient volatile IpChange $ipChange;

  public static final String MODULE = "Page_guoguo_rn";
  public static final String LOAD_DOWNLOAD_CACHE = "rn_load_downloadcache";
  public static final String LOAD_ASSET_CACHE = "rn_load_assetcache";
  public static final String CRASH = "rn_crash";
  public static final String LOAD_TIME = "rn_load_time";
  public static final String RENDER = "rn_render";
  public static final String DOWNLOAD = "rn_download";

}
