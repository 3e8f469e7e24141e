package com.milavan.wireless.location;

/**
 * CNLocationManager fills accuracy with 10.0F when the caller passes no option.
 */
public class CNLocateOption {

    /**
     * 定位要求的精度
     */
    public float accuracy;
}
