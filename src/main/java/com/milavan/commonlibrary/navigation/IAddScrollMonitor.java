package com.milavan.commonlibrary.navigation;

/**
 * A tab that follows the scrolling of its page once the page's monitor is handed to it.
 */
public interface IAddScrollMonitor {

    void addScrollMonitor(IPageScrollMonitor monitor);
}
