package com.milavan.wireless.im.support;

/**
 * Hands out an object on demand; CacheSupplier keeps the first one it builds.
 */
public interface Supplier<T> {

    T get();
}
