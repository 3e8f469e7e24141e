/*
 * Holds a process-wide static Debug flag that starts as true.
 */
package com.milavan.wireless.uikit.view.util;

import com.android.alibaba.ip.runtime.IpChange;

public class Config {
    public static transient volatile IpChange $ipChange;
    public static boolean Debug = true;
}
