/*
 * Buffers trace entries in a pending queue and moves them, as whole queues, into a queue of
 * batches that a sender drains one batch at a time. Moving is a swap of the pending reference
 * under a fair lock, so later entries go into a fresh queue. On the main thread addEntry only
 * appends, and a batch is made by flushPending or by a later add off the main thread.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Caches TraceData entries and groups them into batches.
 */
public class TraceDataCache {

    private LinkedBlockingQueue<String> pendingEntries = new LinkedBlockingQueue<>();

    private Queue<LinkedBlockingQueue<String>> batches = new LinkedBlockingDeque<>();

    private final ReentrantLock lock;

    private Looper mainLooper;

    public TraceDataCache() {
        lock = new ReentrantLock(true);
        mainLooper = Looper.getMainLooper();
    }

    public boolean isEmpty() {
        // Only finished batches count, so entries that are still pending leave this true.
        return batches.isEmpty();
    }

    // Wraps the next batch as a traceData JSON message
    public String pollBatchJson() {
        // This is null when no batch is left, which puts a null data field in the message, so
        // callers check isEmpty first, as the pool does.
        LinkedBlockingQueue<String> batch = batches.poll();
        JSONObject batchObj = new JSONObject();
        batchObj.put("type", "traceData");
        // fastjson writes the queue as a JSON array of strings in insertion order.
        batchObj.put("data", batch);
        String batchJson = batchObj.toJSONString();
        return batchJson;
    }

    public void flushPending() {
        if (pendingEntries.size() > 0) {
            try {
                lock.lock();
                LinkedBlockingQueue<String> pending = pendingEntries;
                pendingEntries = new LinkedBlockingQueue<>();
                batches.add(pending);
            } finally {
                if (lock.isHeldByCurrentThread()) {
                    lock.unlock();
                }
            }
        }
    }

    /**
     * Adds a TraceData entry; off the main thread the pending entries are moved into a batch.
     * @param entry TraceData as JSON
     */
    public void addEntry(String entry) {
        lock.lock();
        try {
            pendingEntries.add(entry);
        } finally {
            lock.unlock();
        }
        if (Looper.myLooper() != mainLooper) {
            // tryLock does not wait: if another thread holds the lock, the entry stays pending
            // until a later add or flush.
            if (pendingEntries.size() > 0 && lock.tryLock()) {
                try {
                    LinkedBlockingQueue<String> pending = pendingEntries;
                    pendingEntries = new LinkedBlockingQueue<>();
                    batches.add(pending);
                } finally {
                    if (lock.isHeldByCurrentThread()) {
                        lock.unlock();
                    }
                }
            }
        }
    }

}
