/*
 * Hook for a caller-supplied change to a loaded drawable, returning the replacement.
 */
package com.taobao.phenix.intf;

import android.graphics.drawable.BitmapDrawable;

/**
 * User's image transformation
 */
public interface ITransformation {
    BitmapDrawable transform (BitmapDrawable drawable);
}
