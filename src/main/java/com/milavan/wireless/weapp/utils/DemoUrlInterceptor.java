package com.milavan.wireless.weapp.utils;

/**
 * Contract for mapping a URL string to the class that should handle it.
 */
public interface DemoUrlInterceptor {
    public Class<?> getResolvor(String url);
}
