/*
 * Turns a callback-style operation into a blocking call. A subclass starts the work in execute,
 * and whatever completes it calls setResult. setResult stores the value and releases a one-count
 * latch that call or callWithTimeout waits on before returning the stored result. SyncAsyncToy
 * runs such a job on a shared pool and bounds the wait with Future.get. Since the latch counts
 * down only once, one job object serves a single run.
 */
package com.taobao.acds.utils;

import android.util.Log;

import com.taobao.acds.adapter.LoggerAdapter;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 同步方法完成接口类
 */
public abstract class SyncJob<T> implements Callable<T> {
    /**
     * 完成结果数据
     */
    private T result;
    /**
     * 完成信号
     */
    final CountDownLatch latch = new CountDownLatch(1);

    public T call() throws Exception {
        // 执行异步任务
        execute();
        // 无限等待完成
        try {
            // Waits with no limit; if interrupted, the wait ends, the error is logged and the
            // current result is returned, null if never set.
            latch.await();
        } catch (Exception e) {
            BeanFactory.getInstance(LoggerAdapter.class).loge("DB", " waiting db callback ", e);
        }
        return result;
    }
    
    public T callWithTimeout() throws Exception {
    	return this.callWithTimeout(10000);
    }

    public T callWithTimeout(long timeout) throws Exception {
        // 执行异步任务
    	ACDSLogger.debug("SyncJob", "start callWithTimeout");
        execute();
        ACDSLogger.debug("SyncJob", "start callWithTimeout execute invoked");
        // 等待完成，最多等待 timeout 毫秒
        try {
            // The boolean from await is ignored, so a timeout raises nothing and the result field
            // is returned as is, null unless setResult already ran.
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            BeanFactory.getInstance(LoggerAdapter.class).loge("DB",
                    " waiting db callback timeout", e);
        }
        Log.d("SyncJob", "start callWithTimeout finished");
        return result;
    }

    /**
     * 执行异步任务
     */
    public abstract void execute();

    /**
     * 设置结果对方法，调用时表示异步任务已结束
     */
    public void setResult(T result) {
        this.result = result;
        Log.d("SyncJob", "set reset invoked");
        // The value is stored before the count-down so a thread released from await reads it.
        latch.countDown();
    }

    /**
     * 同步任务->异步任务执行工具类
     */
    public static class SyncAsyncToy {
        public static final long DEFAULT_TIMEOUT = 10000;
        /**
         * One pool shared by all calls: at most ten jobs run at once and further ones queue.
         */
        private static ExecutorService threadPool = Executors.newFixedThreadPool(10);

        public static <T> T syncExecute(SyncJob<T> task) throws TimeoutException {
            return syncExecute(task, DEFAULT_TIMEOUT);
        }

        public static <T> T syncExecute(SyncJob<T> task, long timeOut) throws TimeoutException {
            T result = null;
            Future<T> future = null;
            if (task != null) {
                try {
                    // On timeout the task is cancelled and its pool thread interrupted. Errors other
                    // than a timeout are printed, and null is returned.
                    future = threadPool.submit(task);
                    // The pooled thread runs call, which waits without limit, so this timeout is
                    // the only bound on the caller.
                    result = future.get(timeOut, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    future.cancel(true);
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

}
