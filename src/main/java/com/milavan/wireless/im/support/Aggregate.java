package com.milavan.wireless.im.support;

/**
 * Folds one element into the result so far (Queryable.join passes the element, then the result).
 */
public interface Aggregate<T> {
    T join(T attach, T source);
}
