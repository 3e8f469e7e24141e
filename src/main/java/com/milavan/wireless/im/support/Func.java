package com.milavan.wireless.im.support;

/**
 * Maps one value to another (Queryable.each and merge apply it to each element).
 */
public interface Func<T, TResult> {

    TResult map(T t);
}
