/* Stand-in for the Pissarro image editor's feature hook type: after the view's bitmap was set. */
package com.taobao.android.pissarro.view.feature;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void afterSetBitmap(Bitmap bitmap);
}
