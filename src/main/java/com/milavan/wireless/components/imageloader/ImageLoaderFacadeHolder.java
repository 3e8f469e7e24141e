package com.milavan.wireless.components.imageloader;

/**
 * ImageLoaderFacade as some callers reach it: getFacade() is its getInstance().
 */
public class ImageLoaderFacadeHolder {

    public static ImageLoaderFacade getFacade() {
        return ImageLoaderFacade.getInstance();
    }
}
