/*
 * Integer constants naming request types; only the default type is visible outside the class.
 */
package com.milavan.wireless.mtop;

public class RequestType {

    private static final int TYPE_NONE = 0;

    public static final int TYPE_DEFAULT = 1;
}
