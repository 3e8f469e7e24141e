package com.milavan.wireless.concurrent;

import java.util.concurrent.Executor;

/**
 * TaskManager 默认使用的线程池
 */
public class ThreadPools {
    public static final Executor EXECUTOR = ThreadExecutor.threadPoolExecutor;
}
