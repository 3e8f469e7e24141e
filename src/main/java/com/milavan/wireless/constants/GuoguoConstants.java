/*
 * Holds a single lower-case code string, compiled into any class that reads it.
 */
package com.milavan.wireless.constants;

public class GuoguoConstants {
    public static final String CNGG_CODE = "cngg";
}
