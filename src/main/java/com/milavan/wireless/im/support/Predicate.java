package com.milavan.wireless.im.support;

/**
 * Tests one element (Queryable.select, filter, first and exist keep or find the elements it passes).
 */
public interface Predicate<T> {
    boolean is(T t);
}
