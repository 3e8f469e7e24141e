/*
 * Names the layout type strings used as registry keys. TYPE_LINEAR_DEFAULT equals TYPE_LINEAR, and
 * "linear" is also the name CubeXContainerLayoutManager falls back to for empty lookups.
 */
package com.milavan.wireless.cubex.layout;

import com.android.alibaba.ip.runtime.IpChange;

public class CubeXContainerLayoutConstant {
    public static transient volatile IpChange $ipChange;
    public static final String TYPE_LINEAR = "linear";
    public static final String TYPE_LINEAR_DEFAULT = "linear";
    public static final String TYPE_STICKY = "sticky";
    public static final String TYPE_TABCONTENT = "tabcontent";
    public static final String TYPE_WATERFALL = "waterfall";
}
