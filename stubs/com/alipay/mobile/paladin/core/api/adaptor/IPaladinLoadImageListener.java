/* Stand-in for the Paladin game engine's image load callback type. */
package com.alipay.mobile.paladin.core.api.adaptor;

import android.graphics.Bitmap;

public interface IPaladinLoadImageListener {
    void onBitmapLoaded(Bitmap bitmap, boolean needRecycle);

    void onBitmapPath(String filePath, int width, int height);

    void onBitmapFailed(Exception exception);
}
