// Stand-in for the image view library's listener types (com.alibaba.android.anyimageview, the
// maker's; not served): the answer to loading a bitmap.
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;

public interface ILoadListener {

    void onCompleted(Bitmap bitmap, String url);

    void onFailed(Throwable throwable);
}
