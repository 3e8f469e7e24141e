/*
 * One mutable, non-final boolean flag, false until some code assigns it.
 */
package com.milavan.wireless.constants;

public class FlagConstants {

    public static boolean ENABLED_FLAG = false;

}
