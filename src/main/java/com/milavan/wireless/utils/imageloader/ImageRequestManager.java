package com.milavan.wireless.utils.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image requests go through ImageLoaderHelper; a RequestListener is handed to it as its loading
 * listener.
 */
public class ImageRequestManager {

    /**
     * Told the loaded image, or why it failed. isImmediate is true when the result comes with the
     * request that the view made, which is so for every answer of the image loader.
     */
    public static abstract class RequestListener<T> extends SimpleImageLoadingListener {

        public abstract void onResponse(T result, boolean isImmediate, String url);

        public abstract void onFail(String reason);

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            onResponse((T) loadedImage, true, imageUri);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            onFail(failReason == null ? null : String.valueOf(failReason.getType()));
        }
    }
}
