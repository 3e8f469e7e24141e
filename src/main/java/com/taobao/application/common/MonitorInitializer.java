/*
 * Installs the ApmImpl singleton as ApmManager's monitor, which drains any queued listener
 * registrations.
 */
package com.taobao.application.common;

import com.taobao.application.common.impl.ApmImpl;

public class MonitorInitializer {
  public static void initMonitor() {
    ApmManager.setMonitor(ApmImpl.getInstance());
  }
}
