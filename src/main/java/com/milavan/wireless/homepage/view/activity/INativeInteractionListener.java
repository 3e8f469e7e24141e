package com.milavan.wireless.homepage.view.activity;

/**
 * Told when a splash interaction view of the given type shows and when its gesture completes.
 */
public interface INativeInteractionListener {
    void onInteractionViewShow(String type);

    void onGestureFinish(String type);
}
