// Stand-in for the dispatch-queue library's queue kind: a serial queue runs one task at a time.
package com.taobao.android.dispatchqueue;

public enum QueueType {
    SERIAL,
    CONCURRENT
}
