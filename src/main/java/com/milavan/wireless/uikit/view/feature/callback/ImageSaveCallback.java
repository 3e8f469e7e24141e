package com.milavan.wireless.uikit.view.feature.callback;

/**
 * A feature told before and after a long click on its host image (where saving the image starts).
 */
public interface ImageSaveCallback {
    void beforePerformLongClick();

    void afterperformLongClick();
}
