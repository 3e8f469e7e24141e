package com.taobao.milavan.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Implemented by MilavanImageLoadServiceImpl; registered by name with the service managers.
 */
public interface ImageLoadService {
    /**
     * Told on the main thread whether the image at a URL loaded; the same callback as the
     * logistic SDK's, so it can be handed to its image proxy.
     */
    interface ImageLoadCallback extends com.taobao.cainiao.service.ImageLoadService.ImageLoadCallback {
        void onCompleted(String url, Bitmap bitmap);

        void onFailed(Throwable throwable);
    }


    void loadImage(ImageView imageView, String url);
    void loadImage(String url, ImageLoadCallback callback);
    View generateGifView(Context context);
    void loadGifImage(View view, String url);
    void loadGifImageOnce(View view, String url, IGifPlayStateCallback playStateCallback);
}
