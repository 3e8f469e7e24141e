package com.milavan.wireless.adapter.impl.config;

/**
 * Hears the image loader's exceptions, with a short note of where they happened.
 */
public interface ImageLoaderExceptionHandler {
    void onException(Throwable throwable, String info);
}
