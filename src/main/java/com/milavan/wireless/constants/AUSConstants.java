/*
 * Holds one public constant: an application code string shared across callers.
 */
package com.milavan.wireless.constants;

public class AUSConstants {

    public static final String appCode = "cngg";
}
