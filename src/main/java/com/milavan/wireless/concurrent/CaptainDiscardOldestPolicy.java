/*
 * Rejection handler that makes room by removing the task at the head of the executor's queue,
 * logging it by tag or toString, and then resubmitting the rejected task. On a shut-down executor
 * the rejected task is dropped with only a warning.
 */
package com.milavan.wireless.concurrent;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class CaptainDiscardOldestPolicy implements RejectedExecutionHandler {
    public static transient volatile IpChange $ipChange;

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("bf6566d1", new Object[]{this, r, e});
        } else if (!e.isShutdown()) {
            // For example, with the queue holding A and B and every thread busy, rejecting C drops
            // A and queues C behind B.
            Runnable ignored = e.getQueue().poll();
            if (null != ignored) {
                if (ignored instanceof TaggedRunnable) {
                    Log.w(Captain.TAG, "Ignored the runnable with tag @" + ((TaggedRunnable) ignored).mTag);
                } else {
                    Log.w(Captain.TAG, "Ignored the runnable " + ignored.toString());
                }
            }
            // This can be rejected again if the pool is still full, which calls this handler once
            // more.
            e.execute(r);
        } else {
            Log.w(Captain.TAG, "Executor is shutdown");
        }
    }
}
