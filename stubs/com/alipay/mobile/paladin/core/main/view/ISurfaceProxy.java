/* Stand-in for the Paladin game engine's surface callbacks: the view's life and the touches handed to the render thread. */
package com.alipay.mobile.paladin.core.main.view;

public interface ISurfaceProxy {

    void onViewCreate();

    void onViewDestroy();

    void onViewChange(int width, int height);

    void onTouches(int touchType, int[] ids, float[] xs, float[] ys);

    void onMoveTouches(int touchType, int[] ids, float[] xs, float[] ys);
}
