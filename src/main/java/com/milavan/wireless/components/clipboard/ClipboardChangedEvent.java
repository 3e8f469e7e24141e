/*
 * Marker event with no data, posted on the default EventBus after every clipboard fingerprint
 * check.
 */
package com.milavan.wireless.components.clipboard;

import com.android.alibaba.ip.runtime.IpChange;

public class ClipboardChangedEvent {
  public transient volatile static IpChange $ipChange;
}
