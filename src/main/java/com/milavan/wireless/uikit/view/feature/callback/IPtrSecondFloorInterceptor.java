package com.milavan.wireless.uikit.view.feature.callback;

/**
 * Decides whether a long pull opens the page's second floor, and opens it.
 */
public interface IPtrSecondFloorInterceptor {
    void onStartShowSecondFloor();

    boolean secondFloorEnable();
}
