package com.taobao.milavan.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Implemented by MilavanImageLoadServiceImpl; registered by name with the service managers.
 */
public interface ImageLoadService {
    void loadImage(ImageView imageView, String url);
    View generateGifView(Context context);
    void loadGifImage(View view, String url);
    void loadGifImageOnce(View view, String url, IGifPlayStateCallback playStateCallback);
}
