/*
 * Single scheduler behind every GlobalQueue. enqueue puts a task into one of four priority queues
 * and signals a daemon scheduling thread. That thread loops, taking the first task from high, then
 * default, then low, and hands it to a pool of up to 40 threads. Background tasks run one at a
 * time, guarded by the running flag, and only when the other three queues are empty. When there is
 * no work, the thread waits on the condition for up to five seconds, until enqueue or a finishing
 * background task sets signalled.
 */
package com.taobao.android.dispatchqueue.queue;

import com.pnf.dex2jar3;
import com.taobao.android.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.jetbrains.annotations.NotNull;

/**
 * 全局队列处理
 */
public class GlobalQueueProcessor implements Runnable {
    private final ExecutorService executor;
    private final BlockingQueue<Runnable> highQueue;
    private final BlockingQueue<Runnable> defaultQueue;
    private final BlockingQueue<Runnable> lowQueue;
    private final BlockingQueue<Runnable> backgroundQueue;
    private final Thread scheduleThread;
    final AtomicBoolean running;
    final Condition condition;
    final Lock lock;
    private final AtomicBoolean signalled;
    private AtomicBoolean shutdown;
    private static GlobalQueueProcessor instance;

    private GlobalQueueProcessor() {
        // Core size 1, maximum 40. The SynchronousQueue holds nothing, so a hand-off that finds 40
        // busy threads goes to the rejection handler. Idle threads above the core one are kept
        // alive for 10000 microseconds, which is 10 ms.
        this.executor = new ThreadPoolExecutor(1, 40,
                10000L, TimeUnit.MICROSECONDS,
                new SynchronousQueue<Runnable>(true),
                new QueueThreadFactory("Global"),
                new GlobalQueueRejectedExecutionHandler());
        this.highQueue = new LinkedBlockingQueue<>();
        this.defaultQueue = new LinkedBlockingQueue<>();
        this.lowQueue = new LinkedBlockingQueue<>();
        this.backgroundQueue = new LinkedBlockingQueue<>();
        // Started from the constructor, so scheduling begins the moment getInstance first creates
        // the instance; as a daemon thread it does not keep the process alive.
        this.scheduleThread = new Thread(this, "Dispatch_Queue_Global_Schedule_Thread");
        this.running = new AtomicBoolean(false);
        this.lock = new ReentrantLock();
        this.condition = lock.newCondition();
        this.signalled = new AtomicBoolean(false);
        this.shutdown = new AtomicBoolean(false);
        scheduleThread.setDaemon(true);
        scheduleThread.start();
    }

    public static GlobalQueueProcessor getInstance() {
        // Creation happens under the class lock, so only one instance, and one scheduling thread,
        // is ever made.
        synchronized (GlobalQueueProcessor.class) {
            if (instance == null) {
                instance = new GlobalQueueProcessor();
            }
        }
        return instance;
    }

    public boolean enqueue(Runnable task, @NotNull GlobalQueuePriority priority) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        boolean result = false;
        // A null task, or any call after shutdown is set, returns false without queuing anything.
        if (task == null || shutdown.get()) {
            return result;
        }
        switch (priority) {
            case BACK_GROUND:
                result = backgroundQueue.offer(task);
                break;
            case LOW:
                result = lowQueue.offer(task);
                break;
            case HIGH:
                result = highQueue.offer(task);
                break;
            case DEFAULT:
                result = defaultQueue.offer(task);
                break;
            default:
                break;
        }
        // signalled records the wake-up, so a signal that arrives while the scheduler is not
        // waiting is still seen by waitForWork on the next pass.
        try {
            lock.lock();
            signalled.set(true);
            condition.signal();
        } finally {
            lock.unlock();
        }
        return result;
    }

    @Override
    public void run() {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        while (true) {
            // The queues are checked in strict order, so a steady stream of high tasks keeps
            // default and low tasks waiting.
            Runnable task = highQueue.poll();
            GlobalQueuePriority priority = GlobalQueuePriority.HIGH;
            if (task == null) {
                task = defaultQueue.poll();
                priority = GlobalQueuePriority.DEFAULT;
            }
            if (task == null) {
                task = lowQueue.poll();
                priority = GlobalQueuePriority.LOW;
            }
            if (task != null) {
                try {
                    executor.execute(task);
                } catch (Exception e) {
                    // If execute throws, for example the RejectedExecutionException from an
                    // interrupted hand-off, the task is put back at the tail of its own priority
                    // queue and retried.
                    enqueue(task, priority);
                }
                continue;
            }

            // The peek avoids claiming the background slot when the queue is empty. compareAndSet
            // takes the single slot, and the executeTask wrapper frees it when the task ends, so
            // at most one background task runs at once.
            if (backgroundQueue.peek() != null && running.compareAndSet(false, true)) {
                executeTask(backgroundQueue.poll());
                continue;
            }

            try {
                lock.lock();
                // True only after a shutdown drain, which ends the scheduler loop.
                if (waitForWork()) {
                    break;
                }
            } catch (InterruptedException e) {
                // On interrupt, the condition is signalled and the loop carries on scanning.
                condition.signal();
            } finally {
                lock.unlock();
            }

        }
    }

    /**
     * If a signal is pending, it is consumed and the method returns false, so the loop rescans at
     * once. Otherwise, if shutdown is set and all four queues are empty, it shuts the pool down,
     * waits for running tasks and returns true. Otherwise it waits up to five seconds.
     */
    private boolean waitForWork() throws InterruptedException {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        if (!signalled.compareAndSet(true, false)) {

            if (shutdown.get() && highQueue.isEmpty()
                    && defaultQueue.isEmpty() && lowQueue.isEmpty()
                    && backgroundQueue.isEmpty()) {
                executor.shutdown();
                executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                return true;
            }
            // The timed wait makes the queues get rescanned at least every five seconds, even
            // without a signal.
            condition.await(5, TimeUnit.SECONDS);
        }
        return false;
    }

    private void executeTask(final Runnable runnable) {
        dex2jar3.b(dex2jar3.a() ? 1 : 0);
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                dex2jar3.b(dex2jar3.a() ? 1 : 0);
                try {
                    if (runnable != null) {
                        runnable.run();
                    }
                } finally {
                    // running is cleared before signalling, so the woken scheduler can claim the
                    // slot for the next background task; finally ensures this happens even when
                    // the task throws.
                    running.set(false);
                    try {
                        lock.lock();
                        signalled.set(true);
                        condition.signal();
                    } finally {
                        lock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Called when no thread can take the hand-off. After shutdown the task is dropped silently.
     * Otherwise put blocks the submitting thread, here the scheduler, until a pool thread takes
     * the task from the SynchronousQueue.
     */
    static class GlobalQueueRejectedExecutionHandler implements RejectedExecutionHandler {

        private GlobalQueueRejectedExecutionHandler() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            if (threadPoolExecutor.isShutdown()) {
                return;
            }
            try {
                threadPoolExecutor.getQueue().put(runnable);
            } catch (InterruptedException ex) {
                throw new RejectedExecutionException();
            }
        }
    }
}
