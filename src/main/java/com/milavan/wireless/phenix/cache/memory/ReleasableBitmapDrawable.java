/*
 * Extends the passable drawable with a release step and a listener that hears when the drawable is
 * released or downgraded to passable use. A downgrade is reported when a nine-patch copy is handed
 * out, when asked for directly, or when a draw finds a different callback than the previous draw
 * saw. Each listener call runs while holding this object's lock.
 */
package com.milavan.wireless.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.lang.ref.WeakReference;

public class ReleasableBitmapDrawable extends PassableBitmapDrawable {
    /**
     * Callback seen on the last draw; held weakly so this drawable does not keep it reachable.
     */
    private WeakReference<Drawable.Callback> callbackRef;
    private boolean released2;
    private ReleasableReferenceListener listener;

    public ReleasableBitmapDrawable(Resources resources, Bitmap bitmap, Rect padding, String cacheKey, String sourceUrl, int width, int height) {
        super(resources, bitmap, padding, cacheKey, sourceUrl, width, height);
    }

    public synchronized void setListener(ReleasableReferenceListener listener) {
        this.listener = listener;
    }

    @Override
    public NinePatchDrawable toNinePatchDrawable() {
        NinePatchDrawable nineDrawable = super.toNinePatchDrawable();
        synchronized (this) {
            // Reports a downgrade only when a nine-patch copy was actually created.
            if (nineDrawable != null && this.listener != null) {
                this.listener.onReferenceDowngrade2Passable(this);
            }

            return nineDrawable;
        }
    }

    public synchronized void downgradeToPassable() {
        if (this.listener != null)
            this.listener.onReferenceDowngrade2Passable(this);
    }

    public void release() {
        // The callback is cleared before the flag is set and the listener runs, so the drawable
        // stops sending invalidations to its old host.
        setCallback(null);
        released2 = true;
        synchronized (this) {
            if (this.listener != null)
                this.listener.onReferenceReleased(this);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        if (released2) {
            throw new RuntimeException("ReleasableBitmapDrawable has been released before drawing!");
        } else {
            super.draw(canvas);
            Callback sourceCallback = getCallback();
            Callback referenceCallback = callbackRef == null ? null : callbackRef.get();
            // notify the listener when the drawable is now drawn for a different callback
            if (referenceCallback != sourceCallback) {
                synchronized (this) {
                    if (referenceCallback != null && listener != null) {
                        listener.onReferenceDowngrade2Passable(this);
                    }
                }
                callbackRef = new WeakReference<>(sourceCallback);
            }
        }
    }
}
