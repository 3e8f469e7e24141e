/*
 * Records three push events as success alarms through AppMonitor, all under the module "push",
 * with one point name per event: an agoo message click, a vendor message click and an agoo
 * receive. Each report method first checks $ipChange, and when it holds an IpChange the call goes
 * to it and nothing is committed.
 */
package com.milavan.wireless.components.agoo.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;

public class PushStatisticMonitorManager {

  /**
   * Each method reads this once into a local. Null fails the instanceof test, so with no IpChange
   * set the normal body runs.
   */
  public static transient volatile IpChange $ipChange;

  private static final String MONITOR_MODULE = "push";
  private static final String AGOO_MESSAGE_CLICK = "agoo_message_click";
  private static final String VENDOR_MESSAGE_CLICK = "vendor_message_click";
  private static final String AGOO_RECEIVE = "agoo_receive";

  public static void reportAgooMessageClick() {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("be99478c", new Object[0]);
      return;
    }

    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, AGOO_MESSAGE_CLICK);
  }

  public static void reportVendorMessageClick() {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("bea75f0d", new Object[0]);
      return;
    }

    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, VENDOR_MESSAGE_CLICK);
  }

  public static void reportAgooReceive() {

    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("beb5768e", new Object[0]);
      return;
    }

    AppMonitor.Alarm.commitSuccess(MONITOR_MODULE, AGOO_RECEIVE);
  }
}
