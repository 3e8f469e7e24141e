/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.milavan.wireless.graymode;

public class GrayModeFlags {

}
