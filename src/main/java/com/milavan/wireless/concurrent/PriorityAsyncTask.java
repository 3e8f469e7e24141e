package com.milavan.wireless.concurrent;

/**
 * TaskScheduler 的任务：在线程池中以设置的优先级执行一个 NamedRunnable
 */
public class PriorityAsyncTask extends WorkHandlerTask {
    public PriorityAsyncTask(NamedRunnable task) {
        super(task);
    }
}
