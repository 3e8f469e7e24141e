package com.milavan.wireless.appshellsdk.thread;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejected tasks are dropped silently: the caller gets no exception, and a Future from submit
 * never completes.
 */
public class TaskRejectExceptionHandler implements RejectedExecutionHandler {


    /**
     * Creates an object with a policy to do nothing
     */
    public TaskRejectExceptionHandler() { }

    /**
     * Always do nothing
     *
     * @param r the runnable task requested to be executed
     * @param e the executor attempting to execute this task
     */
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // 任务都不运行.没有爆炸
    }
}
