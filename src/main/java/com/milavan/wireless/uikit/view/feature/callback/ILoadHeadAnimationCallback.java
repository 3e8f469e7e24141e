package com.milavan.wireless.uikit.view.feature.callback;

/**
 * Gives a pull header the text of its animation file (Lottie JSON) by path.
 */
public interface ILoadHeadAnimationCallback {
    String loadHeadAnimation(String path);
}
