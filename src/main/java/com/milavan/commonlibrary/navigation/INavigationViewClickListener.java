package com.milavan.commonlibrary.navigation;

/**
 * A tab told by the navigation bar that it was clicked.
 */
public interface INavigationViewClickListener {

    void onNavigationViewClick();
}
