/*
 * Once implementation holding an atomic state that starts at STATE_INIT (0), plus a non-fair
 * ReentrantLock and a condition created from that lock.
 */
package com.taobao.android.dispatchqueue.once;

import com.taobao.android.dispatchqueue.Once;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DefaultOnce implements Once {
    private final static int STATE_INIT = 0;
    private AtomicInteger state = new AtomicInteger(STATE_INIT);
    private final Lock lock = new ReentrantLock();
    private final Condition condition = lock.newCondition();
}
