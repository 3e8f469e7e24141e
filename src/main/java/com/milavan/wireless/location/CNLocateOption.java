package com.milavan.wireless.location;

/**
 * CNLocationManager fills accuracy with 10.0F when the caller passes no option.
 */
public class CNLocateOption {

    /**
     * 定位要求的精度
     */
    public float accuracy;

    /**
     * How long the locate may take before it times out, in milliseconds.
     */
    public long timeOutInMillis;

    /**
     * Whether a recent cached location may answer instead of a new locate.
     */
    public boolean useCache;
}
