// Stand-in for the image loader's (Phenix) drawable that a view may give back when it is done
// with it: release() takes it out of the loader's memory cache, unless it was made passable
// (handed on to an owner that keeps it).
package com.taobao.phenix.cache.memory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ReleasableBitmapDrawable extends BitmapDrawable {
    private boolean passable;
    private boolean released;

    public ReleasableBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }

    public synchronized void downgrade2Passable() {
        passable = true;
    }

    public synchronized void release() {
        if (!passable) {
            released = true;
        }
    }

    public synchronized boolean isReleased() {
        return released;
    }
}
