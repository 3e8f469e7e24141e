package com.milavan.wireless.uikit.view.feature.callback;

/**
 * A feature told before and after its host measures.
 */
public interface MeasureCallback {
    void beforeOnMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void afterOnMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
