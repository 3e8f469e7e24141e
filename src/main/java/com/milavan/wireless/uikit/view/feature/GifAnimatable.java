package com.milavan.wireless.uikit.view.feature;

import android.graphics.drawable.Animatable;

/**
 * The GIF a pull-to-refresh header plays while it is pulled: an animation that also tells whether
 * it has played all of its frames once.
 */
public interface GifAnimatable extends Animatable {

    boolean isPlayAllFrame();
}
