// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the placeholder image option.
package com.alibaba.android.anyimageview.core.extra;

import android.graphics.drawable.Drawable;

public interface ExtraPlaceHolder {

    Object setPlaceholderImage(Drawable drawable);

    Object setPlaceholderImage(Drawable drawable, int scaleType);

    Object setPlaceholderImage(int resId);
}
