/*
 * A single mutable static flag, false until code assigns it.
 */
package com.milavan.wireless.constants;

public class UCConstants {
    public static boolean UC_ENABLED = false;
}
