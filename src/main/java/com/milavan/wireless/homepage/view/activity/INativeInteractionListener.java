package com.milavan.wireless.homepage.view.activity;

/**
 * Told when a splash interaction view of the given type shows, when its gesture completes and when
 * a started gesture is given up.
 */
public interface INativeInteractionListener {
    void onInteractionViewShow(String type);

    void onGestureFinish(String type);

    void onGestureCancel(String type);
}
