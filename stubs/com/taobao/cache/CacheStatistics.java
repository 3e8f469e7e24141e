// Stand-in for the multi-process cache SDK's statistics hook: told the time and size of each
// write, the time of each read and whether a read hit.
package com.taobao.cache;

public interface CacheStatistics {
    void writePerformace(long size, long spuTime);

    void readPerformace(long spuTime);

    void hitProportion(boolean hit);
}
