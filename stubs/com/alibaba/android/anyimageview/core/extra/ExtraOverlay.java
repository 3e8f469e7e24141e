// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the overlay options.
package com.alibaba.android.anyimageview.core.extra;

import android.graphics.drawable.Drawable;

public interface ExtraOverlay {

    Object setOverlay(Drawable overlay);

    Object setOverlayColor(int color);
}
