package com.milavan.wireless.phenix.intf;

import android.graphics.drawable.Drawable;

import unnamed.ApngLoader;

/**
 * The image library's entry for pictures the app ships: a raw resource (an APNG or a still PNG)
 * is decoded by the app's ApngLoader.
 */
public class PhenixFacade {
    private static final PhenixFacade INSTANCE = new PhenixFacade();

    public static PhenixFacade getInstance() {
        return INSTANCE;
    }

    /** An ApngDrawable for an animation, a BitmapDrawable for a still picture, null before ApngLoader.init. */
    public Drawable getRawDrawable(int rawResId) {
        return ApngLoader.getInstance().loadDrawable(rawResId);
    }
}
