package com.milavan.wireless.uikit.view.feature.callback;

/**
 * A feature told before and after its host computes its scroll.
 */
public interface ScrollCallback {
    void beforeComputeScroll();

    void afterComputeScroll();
}
