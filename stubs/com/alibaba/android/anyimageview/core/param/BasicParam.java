// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the basic options of an image request.
package com.alibaba.android.anyimageview.core.param;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public interface BasicParam {

    Object setBorder(int color, float width);

    Object setBackgroundImage(Drawable drawable);

    Object setScaleType(int scaleType);

    Object setFadeDuration(int durationMs);

    Object setImageURI(Uri uri);
}
