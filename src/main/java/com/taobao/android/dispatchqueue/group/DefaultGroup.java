/*
 * Group that keeps a pending-task count together with a condition under a fair lock; done
 * decrements the count and wakes one waiter.
 */
package com.taobao.android.dispatchqueue.group;

import com.taobao.android.dispatchqueue.Group;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DefaultGroup implements Group {
    private final AtomicLong count = new AtomicLong(0);
    private final Lock lock = new ReentrantLock(true);
    private final Condition condition = lock.newCondition();

    public Group done() {
        lock.lock();
        count.getAndDecrement();
        // signal wakes only one thread waiting on the condition, and it must be called while the
        // lock is held, which is why lock and unlock surround it.
        condition.signal();
        lock.unlock();
        return this;
    }
}
