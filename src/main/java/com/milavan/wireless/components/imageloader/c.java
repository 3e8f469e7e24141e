package com.milavan.wireless.components.imageloader;

/**
 * ImageLoaderFacade under the short name some callers use: Jf() is its getInstance().
 */
public class c {

    public static ImageLoaderFacade Jf() {
        return ImageLoaderFacade.getInstance();
    }
}
