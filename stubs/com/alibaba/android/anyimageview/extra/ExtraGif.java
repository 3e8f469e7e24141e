// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the animated image option.
package com.alibaba.android.anyimageview.extra;

public interface ExtraGif {

    Object setAutoPlay(boolean isAutoPlay);
}
