package com.milavan.wireless.components.event;

/**
 * Tells the home header that a page became visible or gone, by name ("HomePageFragmentVisible", "HomePageFragmentGone").
 */
public class PageVisibilityEvent {
    public String eventName;
}
