// Stand-in for the image view library's listener types (com.alibaba.android.anyimageview, the
// maker's; not served): what the app's loaders call as an image is shown.
package com.alibaba.android.anyimageview.core;

import android.graphics.Bitmap;
import android.view.View;

public interface IRenderListener {

    void onStart(String uri, View view);

    void onCompleted(String uri, View view, Bitmap bitmap);

    void onFailed(String uri, View view, Throwable throwable);

    void onCancelled(String uri, View view);
}
