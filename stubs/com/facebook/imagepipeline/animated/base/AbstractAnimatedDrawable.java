// Stand-in for the animated drawable of older Fresco (not in the served Fresco 1.13.0, whose
// animated images are AnimatedDrawable2): an animation that knows its duration. Nothing in
// Fresco 1.13.0 makes one, so code that waits on it sees no such drawable.
package com.facebook.imagepipeline.animated.base;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AbstractAnimatedDrawable extends Drawable implements Animatable {

    /** One loop's length in milliseconds. */
    public abstract int getDuration();
}
