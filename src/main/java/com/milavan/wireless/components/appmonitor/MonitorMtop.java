/*
 * Module and point name constants for monitoring mtop requests, with no logic of their own.
 */
package com.milavan.wireless.components.appmonitor;

import com.android.alibaba.ip.runtime.IpChange;

public class MonitorMtop {

  public static transient volatile IpChange $ipChange;

  public static final String MODULE = "Page_mtop";
  public static final String REQUEST = "request";

}
