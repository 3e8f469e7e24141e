package com.milavan.wireless.pickup.view.widget.helper;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Snaps the pickup station cards one page at a time, settling on the card nearest the centre.
 */
public class PickUpSnapPagerHelper extends PagerSnapHelper {
}
