// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the failure image option.
package com.alibaba.android.anyimageview.core.extra;

import android.graphics.drawable.Drawable;

import com.alibaba.android.anyimageview.core.ScaleType;

public interface ExtraFaliure {

    Object setFailureImage(Drawable drawable);

    Object setFailureImage(Drawable drawable, ScaleType scaleType);

    Object setFailureImage(int resId);
}
