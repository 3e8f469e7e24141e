package com.milavan.wireless.components.imageloader;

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
}
