// Stand-in for the image view library's action interface (com.alibaba.android.anyimageview, the
// maker's; not served): what a view that shows an image from render options offers.
package com.alibaba.android.anyimageview.core;

public interface AnyImageViewAction {
    void render(Object options);

    void render(Object options, IRenderListener listener);
}
