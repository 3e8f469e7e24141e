// Stand-in for the image view library's parameter types (com.alibaba.android.anyimageview, the
// maker's; not served): the scale type that a placeholder or failure image is drawn with.
package com.alibaba.android.anyimageview.core;

public interface ScaleType {
}
