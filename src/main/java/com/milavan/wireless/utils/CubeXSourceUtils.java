package com.milavan.wireless.utils;

/**
 * The source the app was opened from, sent with CubeX requests when set.
 */
public class CubeXSourceUtils {

    public static String app_from_source;

    private CubeXSourceUtils() {
    }
}
