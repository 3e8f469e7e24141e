/* Stand-in for the Pissarro image-loading adapter's listener: the loaded picture, or a failure. */
package com.taobao.android.pissarro.adaptive.image;

public interface ImageLoaderListener {
    void onSuccess(ImageResult result);

    void onFailure();
}
