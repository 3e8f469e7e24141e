/* Stand-in for the Paladin game engine's image load callback type. */
package com.alipay.mobile.paladin.core.api.adaptor;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface IPaladinLoadImageListener {
    void onBitmapLoaded(Bitmap bitmap, boolean needRecycle);

    void onBitmapPath(String filePath, int width, int height);

    void onBitmapFailed(Exception exception);

    /** The size of the image at this path when the engine can decode it itself, else null. */
    Point checkNativeLoadSupported(String src);
}
