package com.milavan.wireless.components.nativelib.router;

/**
 * Takes over opening a route, and tells the callback how it went.
 */
public interface RouterInterceptor {
    void open(String uri, RouterCallback routerCallback);
}
