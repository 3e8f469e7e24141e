/*
 * Holds the DX module name and the names of its createView and preDownload script methods, as
 * mutable static strings.
 */
package com.milavan.wireless.bifrost_dx_ext.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class DxJsMethodName {
    public static transient volatile IpChange $ipChange;
    public static String createViewMethod = "createView";
    public static String dxModuleName = "DX";
    public static String preDownloadMethod = "preDownload";
}
