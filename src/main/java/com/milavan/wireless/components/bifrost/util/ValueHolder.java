package com.milavan.wireless.components.bifrost.util;

/**
 * A value shared with callbacks: update sets it and returns the one it replaced, in one step
 * (so "if (!responded.update(true))" lets only the first caller through).
 */
public class ValueHolder<T> {

    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public synchronized T update(T newValue) {
        T old = value;
        value = newValue;
        return old;
    }

    public synchronized T getValue() {
        return value;
    }
}
