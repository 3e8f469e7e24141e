package com.milavan.wireless.pickup.view.widget.helper;

/**
 * The snap helper of the V3 station list: one card a page, as PickUpSnapPagerHelper.
 */
public class NewPickUpSnapPagerHelper extends PickUpSnapPagerHelper {
}
