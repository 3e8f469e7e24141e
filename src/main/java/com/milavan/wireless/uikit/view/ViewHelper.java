package com.milavan.wireless.uikit.view;

/**
 * What a feature view lets its features do to it from outside a measure pass: set the size it
 * measured.
 */
public interface ViewHelper {
    void setMeasuredDimension(long measuredWidth, long measuredHeight);
}
