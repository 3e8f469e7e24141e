package com.milavan.wireless.components.statistics.hook;

/**
 * A property set on a page's user track: its value and the page event that ends it.
 */
public class PageEntry {
    public String value;
    public UT_TRACKER_PAGE_END_ENUM pageEndEvent;
}
