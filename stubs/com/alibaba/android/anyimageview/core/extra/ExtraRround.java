// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the rounding options.
package com.alibaba.android.anyimageview.core.extra;

public interface ExtraRround {

    Object setRoundedCorners(float radius);

    Object setRoundedCorners(float topLeft, float topRight, float bottomRight, float bottomLeft);

    Object setRoundAsCircle(boolean asCircle);
}
