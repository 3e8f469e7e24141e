// Stand-in for the dispatch-queue library's priorities of the global queues.
package com.taobao.android.dispatchqueue.queue;

public enum GlobalQueuePriority {
    HIGH,
    DEFAULT,
    LOW,
    BACK_GROUND
}
