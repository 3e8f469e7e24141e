package com.milavan.wireless.widget.view;

import android.support.v7.widget.LinearSnapHelper;

/**
 * Snaps a scrolled row of function icons so that one icon comes to rest in the middle.
 */
public class IconSnapHelper extends LinearSnapHelper {
}
