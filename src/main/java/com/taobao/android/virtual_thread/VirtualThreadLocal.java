/*
 * Stores per-thread values keyed by the Thread object that VThread.currentVirtualThread returns,
 * in one static weak map shared by every instance. Each thread key owns an inner HashMap from
 * instance to value. get falls back to initialValue and stores that result through set, and remove
 * deletes only this instance's entry for the current thread.
 */
package com.taobao.android.virtual_thread;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.WeakHashMap;

public class VirtualThreadLocal<T> {

    public VirtualThreadLocal() {
    }

    @Nullable
    public T get() {
        Thread currentThread = VThread.currentVirtualThread();
        HashMap<VirtualThreadLocal<?>, Object> values = null;
        // Only the outer map lookup is locked; the inner map is read after the lock is released.
        synchronized (VirtualThreadLocal.threadValues) {
            values = VirtualThreadLocal.threadValues.get(currentThread);
        }
        if (values != null) {
            T result = (T)values.get(this);
            // A stored null counts as absent, so get calls initialValue again and stores its
            // result.
            if (result != null) {
                return result;
            }
        }
        return this.initializeValue();
    }


    private T initializeValue() {
        T result = this.initialValue();
        this.set(result);
        return result;
    }

    public void set(@Nullable T value) {
        Thread currentThread = VThread.currentVirtualThread();
        HashMap<VirtualThreadLocal<?>, Object> values = null;
        synchronized (VirtualThreadLocal.threadValues) {
            values = VirtualThreadLocal.threadValues.get(currentThread);
            // The inner map is created and published while the lock is held, so one thread key
            // never gets two inner maps.
            if (values == null) {
                values = new HashMap<VirtualThreadLocal<?>, Object>();
                VirtualThreadLocal.threadValues.put(currentThread, values);
            }
        }
        values.put(this, value);
    }

    public void remove() {
        Thread currentThread = VThread.currentVirtualThread();
        HashMap<VirtualThreadLocal<?>, Object> values = null;
        synchronized (VirtualThreadLocal.threadValues) {
            values = VirtualThreadLocal.threadValues.get(currentThread);
        }
        if (values != null) {
            values.remove(this);
        }
    }

    protected T initialValue() {
        T result = null;
        return result;
    }

    /**
     * Weak keys let a thread's inner map be dropped once its Thread object is no longer strongly
     * reachable.
     */
    private static final WeakHashMap<Thread, HashMap<VirtualThreadLocal<?>, Object>> threadValues = new WeakHashMap<Thread, HashMap<VirtualThreadLocal<?>, Object>>();
}
