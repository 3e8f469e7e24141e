package com.taobao.cainiao.logistic.ui.view.amap.listener;

/**
 * Told of the touch gestures on the map (at the screen point of each), and when the map has come
 * to rest after one.
 */
public interface AmapGestureListener {
    void onDown(float x, float y);

    void onUp(float x, float y);

    void onScroll(float x, float y);

    void onLongPress(float x, float y);

    void onFling(float x, float y);

    void onSingleTap(float x, float y);

    void onDoubleTap(float x, float y);

    void onMapStable();
}
