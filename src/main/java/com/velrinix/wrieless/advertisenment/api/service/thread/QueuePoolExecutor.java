/*
 * Runs tasks grouped by key, so that tasks sharing a key run one at a time in submit order while
 * different keys run in parallel on one shared Executor. submit finds or creates the key's
 * SerialTask in a map and appends the task. A SerialTask hands itself to the executor only when
 * its queue goes from empty to non-empty; it runs the head task, removes it and hands itself over
 * again while work remains. A key's SerialTask stays in the map after its queue drains and is
 * reused by later submits.
 */
package com.velrinix.wrieless.advertisenment.api.service.thread;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class QueuePoolExecutor<T> {
    public transient static volatile IpChange $ipChange;

    private final Executor executor;
    private final Map<T, SerialTask> queues;

    public static Executor getExecutor(QueuePoolExecutor q) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Executor) ipChange.ipc$dispatch("9c2f5c1a", new Object[]{q});
        }
        return q.executor;
    }

    public QueuePoolExecutor(Executor executor) {
        this.executor = executor;
        queues = new HashMap<T, SerialTask>();
    }

    /**
     * Synchronized because the map is a plain HashMap: the lookup and the insert must not
     * interleave, or one key could get two SerialTasks and lose its ordering.
     */
    public synchronized void submit(T key, Runnable r) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f5dbddb9", new Object[]{this, key, r});
            return;
        }
        SerialTask st = queues.get(key);
        if (st == null) {
            st = new SerialTask();
            queues.put(key, st);
        }
        st.add(r);
    }

    /**
     * Runs the tasks submitted under one key one after another on the shared executor.
     */
    public class SerialTask implements Runnable {
        public transient static volatile IpChange $ipChange;

        private final Lock lock;
        private final Queue<Runnable> queue;

        public SerialTask() {
            lock = new ReentrantLock();
            queue = new LinkedList<Runnable>();
        }

        public void add(Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("bdcb26", new Object[]{this, r});
                return;
            }
            boolean needScheduling = false;
            lock.lock();
            try {
                // Checked before the offer: the running task stays at the head until it finishes,
                // so an empty queue means no run is pending. Adding A to an empty queue schedules
                // this task, while adding B as A runs leaves [A, B] and schedules nothing.
                needScheduling = queue.isEmpty();
                queue.offer(r);
            } finally {
                lock.unlock();
            }
            if (needScheduling) {
                getExecutor(QueuePoolExecutor.this).execute(this);
            }
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            Runnable r = null;
            lock.lock();
            try {
                // Peek rather than poll keeps the queue non-empty while the task runs, so add does
                // not schedule a second concurrent run.
                r = queue.peek();
            } finally {
                lock.unlock();
            }
            if (r != null) {
                try {
                    r.run();
                } catch (Exception e) {
                    LogHelper.error("QueuePoolExecutor", "QueuePoolExecutor exception", e);
                }
            }
            lock.lock();
            try {
                // Removes the task just run; any remaining task is reached through a fresh execute
                // call rather than a loop here.
                queue.poll();
                if (!queue.isEmpty()) {
                    getExecutor(QueuePoolExecutor.this).execute(this);
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
