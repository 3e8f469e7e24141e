package com.taobao.cainiao.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Implemented by FrescoImpl; registered by name with the service managers.
 */
public interface ImageLoadService {
    void loadImage(ImageView imageView, String imageUrl);
    View generateGifView(Context context);
    void loadGifImage(View gifView, String gifUrl);
}
