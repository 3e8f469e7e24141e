package com.pellalix.tools.jsoner;

/**
 * Makes the objects that JSON is parsed into: one new, empty object each call.
 */
public interface ComponentBinder<T> {
    T newInstance();
}
