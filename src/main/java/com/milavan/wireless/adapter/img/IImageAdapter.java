package com.milavan.wireless.adapter.img;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.RawRes;
import android.widget.ImageView;

/**
 * The image loader that the app registers with the AdapterManager: shows images in views by url,
 * uri or load parameters, loads bitmaps and animated images, and splits animated images into
 * frames.
 */
public interface IImageAdapter {

    void loadImage(ImageView view, String url);

    void loadImage(ImageView view, String url, IImageRenderCallback callback);

    void loadImage(ImageView view, Uri uri);

    void loadImage(ImageView view, Uri uri, IImageRenderCallback callback);

    void loadImage(ImageView view, Object param);

    void loadImage(ImageView view, Object param, IImageRenderCallback callback);

    void loadImage(String url, ILoadCallback loadCallback);

    void loadAnimateImage(ImageView view, String url);

    void loadAnimateImage(ImageView view, String url, ILoadAnimateCallback loadAnimateCallback);

    Drawable loadAnimateImage(ImageView view, @RawRes int resourceId);

    void transferAnimateImage(@RawRes int resourceId, ITransferAnimateCallback transferAnimateCallback);

    void transferAnimateImage(String url, ITransferAnimateCallback transferAnimateCallback);
}
