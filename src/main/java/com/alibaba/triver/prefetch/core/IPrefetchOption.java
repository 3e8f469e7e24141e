/*
 * Supplies the data that describes what a prefetch should fetch.
 */
package com.alibaba.triver.prefetch.core;

public interface IPrefetchOption<T> {

    T getOptionData();

}
