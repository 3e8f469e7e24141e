package com.milavan.wireless.uikit.view.feature.callback;

/**
 * A feature told before and after its host lays out.
 */
public interface LayoutCallback {
    void beforeOnLayout(boolean changed, int left, int top, int right, int bottom);

    void afterOnLayout(boolean changed, int left, int top, int right, int bottom);
}
