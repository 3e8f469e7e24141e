package com.milavan.wireless.components.imageloader;

import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;

/**
 * The name some screens use for the image loader: loads go on to ImageLoaderFacade, which hands
 * them to the registered IImageAdapter.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager instance = new ImageLoaderManager();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * Loads the bitmap at url and reports it, or the failure, to loadCallback.
     */
    public void loadImage(String url, ILoadCallback loadCallback) {
        ImageLoaderFacade.getInstance().loadImage(url, loadCallback);
    }

    /**
     * Loads the image that param names into imageView, with param's place-holder and failure
     * images.
     */
    public void loadImage(ImageView imageView, AnyImageViewParam param) {
        ImageLoaderFacade.getInstance().loadImageWithParam(imageView, param);
    }

    public void loadImage(ImageView imageView, AnyImageViewParam param, IImageRenderCallback callback) {
        ImageLoaderFacade.getInstance().loadImageWithParam(imageView, param, callback);
    }
}
