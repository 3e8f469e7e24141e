/*
 * Gets the outcome of a prefetch: a result on a hit, or a miss.
 */
package com.alibaba.triver.prefetch.core;

public interface IPrefetchListener {

    void onPrefetchHit(Object result);

    void onPrefetchMiss();
}
