/*
 * Wraps NativeDetectorResultData together with a success flag.
 */
package com.milavan.wireless.weex.model;

public class NativeDetectorResultModel {
    public boolean success;
    public NativeDetectorResultData data;
}
