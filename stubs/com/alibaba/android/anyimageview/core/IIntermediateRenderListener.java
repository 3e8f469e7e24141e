// Stand-in for the image view library's listener types (com.alibaba.android.anyimageview, the
// maker's; not served): a render listener that also hears of the low-resolution image.
package com.alibaba.android.anyimageview.core;

import android.view.View;

public interface IIntermediateRenderListener extends IRenderListener {

    void onIntermediateImageSet(String imageUri, View view);

    void onIntermediateImageFailed(String imageUri, View view, Throwable throwable);
}
