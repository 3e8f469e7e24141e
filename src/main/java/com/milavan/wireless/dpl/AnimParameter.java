package com.milavan.wireless.dpl;

/**
 * The design library's pop-up animation settings; DEBUG prints the stack traces of the window
 * inset lookups that fail (off by default).
 */
public class AnimParameter {
    public static boolean DEBUG = false;
}
