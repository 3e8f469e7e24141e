/*
 * Marker event with no data, posted when a saved fingerprint is non-empty after a check.
 */
package com.milavan.wireless.components.clipboard;

import com.android.alibaba.ip.runtime.IpChange;

public class IdentifyFoundEvent {
  public transient volatile static IpChange $ipChange;
}
