package com.taobao.cainiao.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by FrescoImpl; registered by name with the service managers.
 */
public interface ImageLoadService extends CommonService {
    /** Told on the main thread whether the image at a URL loaded. */
    interface ImageLoadCallback {
        void onCompleted(String url, Bitmap bitmap);

        void onFailed(Throwable throwable);
    }


    void loadImage(ImageView imageView, String imageUrl);
    void loadImage(String imageUrl, ImageLoadCallback callback);
    View generateGifView(Context context);
    void loadGifImage(View gifView, String gifUrl);
    /** Plays the gif once; playStateCallback (may be null) is told when it has come to its end. */
    void loadGifImageOnce(View gifView, String gifUrl, IGifPlayStateCallback playStateCallback);
}
