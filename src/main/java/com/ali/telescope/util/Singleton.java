/*
 * Lazily builds one instance per holder through create(), under a lock on the holder, and reuses
 * it once it is non-null.
 */
package com.ali.telescope.util;

/**
 * Singleton
 */
public abstract class Singleton<T> {

    private T instance;

    protected abstract T create();

    public final T get() {
        synchronized (this) {
            if (instance == null) {
                instance = create();
            }
            return instance;
        }
    }

}
