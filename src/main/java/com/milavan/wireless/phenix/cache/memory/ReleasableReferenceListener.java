package com.milavan.wireless.phenix.cache.memory;

/**
 * Told when a ReleasableBitmapDrawable may go back to the passable cache (it is drawn for
 * another callback, or its nine-patch form was built) and when it is released.
 */
public interface ReleasableReferenceListener {
    void onReferenceDowngrade2Passable(ReleasableBitmapDrawable drawable);

    void onReferenceReleased(ReleasableBitmapDrawable drawable);
}
