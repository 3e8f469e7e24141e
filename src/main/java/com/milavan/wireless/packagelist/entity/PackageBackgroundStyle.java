package com.milavan.wireless.packagelist.entity;

/**
 * The look of a package list button: 0 plain, HIGHLIGHT_STYLE filled, STROKE_STYLE outlined.
 */
public class PackageBackgroundStyle {
    public static final int HIGHLIGHT_STYLE = 1;
    public static final int STROKE_STYLE = 2;
}
