package com.milavan.wireless.im.support;

/**
 * A callback that receives one value when the work it was handed to is done.
 */
public interface Action<T> {

    void done(T t);
}
