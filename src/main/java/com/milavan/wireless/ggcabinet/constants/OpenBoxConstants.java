/*
 * Declares shared string codes for open-box results: six numeric code strings, including a success
 * code and a retry code, plus a non-numeric timeout marker.
 */
package com.milavan.wireless.ggcabinet.constants;

import com.android.alibaba.ip.runtime.IpChange;

public class OpenBoxConstants {

    public static transient volatile IpChange $ipChange;

    public static final String SUCCESS_CODE = "200";
    public static final String RETRY = "109"; //重试code
    public static final String CODE_107 = "107";
    public static final String CODE_501 = "501";
    public static final String CODE_502 = "502";
    public static final String CODE_503 = "503";
    public static final String TIMEOUT_CODE = "TIMEOUT";
}
