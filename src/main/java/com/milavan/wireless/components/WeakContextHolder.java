package com.milavan.wireless.components;

import java.lang.ref.WeakReference;

/**
 * Holds a context (or a view) without keeping it alive: get() returns null once it is collected.
 */
public class WeakContextHolder<T> extends WeakReference<T> {

    public WeakContextHolder(T referent) {
        super(referent);
    }
}
