/*
 * Runs tasks so that those sharing a key execute one at a time in submission order, while tasks
 * under different keys may run in parallel on the one wrapped Executor. submit finds or creates
 * the key's SerialTaskQueue. That queue schedules itself on the executor when its first task
 * arrives, runs the head task, removes it, and reschedules itself while tasks remain. When set,
 * the $ipChange hooks hand each method to ipc$dispatch.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.util.Logger2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class KeyedSerialExecutor<T> {
    public static transient volatile IpChange $ipChange;
    private final Executor executor;
    /**
     * Holds one queue per key, created on its first submit and never removed. Access is guarded by
     * submit being synchronized, and keys are matched by equals and hashCode.
     */
    private final Map<T, KeyedSerialExecutor<T>.SerialTaskQueue> keyedQueues;

    /** Runs the tasks submitted under one key one after another on the shared executor. */
    public class SerialTaskQueue implements Runnable {
        public static transient volatile IpChange $ipChange;
        private final Lock lock = new ReentrantLock();
        private final Queue<Runnable> taskQueue = new LinkedList();

        public void add(Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("bdcb26", new Object[]{this, runnable});
                return;
            }
            boolean wasEmpty;
            this.lock.lock();
            try {
                // Only the add that makes the queue non-empty schedules a run. Later adds just
                // append, because the pending or running pass will reach them.
                wasEmpty = this.taskQueue.isEmpty();
                this.taskQueue.offer(runnable);
            } finally {
                this.lock.unlock();
            }
            if (wasEmpty) {
                KeyedSerialExecutor.getExecutor(KeyedSerialExecutor.this).execute(this);
            }
        }

        @Override // java.lang.Runnable
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            this.lock.lock();
            Runnable peek;
            try {
                // The head stays in the queue while it runs, so a concurrent add sees a non-empty
                // queue and does not schedule a second run for the same key.
                peek = this.taskQueue.peek();
            } finally {
                this.lock.unlock();
            }
            if (peek != null) {
                try {
                    // The task runs outside the lock so that adds are not blocked meanwhile. An
                    // Exception is logged, so one failing task does not stop later tasks under the
                    // key.
                    peek.run();
                } catch (Exception e) {
                    Logger2.error("QueuePoolExecutor", "QueuePoolExecutor exception", e);
                }
            }
            this.lock.lock();
            try {
                // Removes the task just run. Each pass handles one task and then resubmits itself,
                // so other keys' queues take turns on the executor's threads.
                this.taskQueue.poll();
                if (!this.taskQueue.isEmpty()) {
                    KeyedSerialExecutor.getExecutor(KeyedSerialExecutor.this).execute(this);
                }
            } finally {
                this.lock.unlock();
            }
        }
    }

    public static Executor getExecutor(KeyedSerialExecutor keyedSerialExecutor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Executor) ipChange.ipc$dispatch("c7b14c54", new Object[]{keyedSerialExecutor});
        }
        // Accessor the inner queue uses to reach the outer instance's executor field.
        return keyedSerialExecutor.executor;
    }

    public KeyedSerialExecutor(Executor executor) {
        this.executor = executor;
        this.keyedQueues = new HashMap();
    }

    public synchronized void submit(T t, Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f5dbddb9", new Object[]{this, t, runnable});
            return;
        }
        SerialTaskQueue serialTaskQueue = this.keyedQueues.get(t);
        if (serialTaskQueue == null) {
            serialTaskQueue = new SerialTaskQueue();
            this.keyedQueues.put(t, serialTaskQueue);
        }
        serialTaskQueue.add(runnable);
    }
}
