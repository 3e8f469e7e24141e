package com.milavan.wireless.adapter.impl.config;

/**
 * The image adapter's settings: debug mode and the exception handler.
 */
public class ImageLoaderAdapterConfig {
    public boolean isDebug;
    public ImageLoaderExceptionHandler exceptionHandler;
}
