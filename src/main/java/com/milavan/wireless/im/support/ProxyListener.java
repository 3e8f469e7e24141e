package com.milavan.wireless.im.support;

/**
 * A listener that stands for many: the ones added here each hear what it hears.
 */
public interface ProxyListener<T> {

    void addListener(T listener);

    void removeListener(T listener);

    void clear();
}
