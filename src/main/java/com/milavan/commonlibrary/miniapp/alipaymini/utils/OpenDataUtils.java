/*
 * Holds one process-wide mutable string, null until something assigns it.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.utils;

public class OpenDataUtils {

    public static String openDataValue ;
}
