package com.milavan.wireless.components.statistics.hook;

/**
 * The page event at which a page property stops being sent: when the page stops, or when it is
 * destroyed.
 */
public enum UT_TRACKER_PAGE_END_ENUM {
    ONSTOP,
    ONDESTROY
}
