/*
 * Holds the event name for DX module events as a mutable static string.
 */
package com.milavan.wireless.bifrost_dx_ext.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class DxJsEventName {
    public static transient volatile IpChange $ipChange;
    public static String moduleEventName = "dx_module_event";
}
