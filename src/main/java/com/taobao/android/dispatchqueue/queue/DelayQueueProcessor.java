/*
 * Holds a single-thread scheduled executor, created with each instance, whose threads come from a
 * QueueThreadFactory given "Global-Delay".
 */
package com.taobao.android.dispatchqueue.queue;

import com.taobao.android.dispatchqueue.util.QueueThreadFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 处理延迟任务
 */
public class DelayQueueProcessor {
    private final ScheduledThreadPoolExecutor delayExecutor = new ScheduledThreadPoolExecutor(1, new QueueThreadFactory("Global-Delay"));
}
