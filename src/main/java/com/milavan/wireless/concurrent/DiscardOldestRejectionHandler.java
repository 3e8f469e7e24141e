/*
 * Rejection policy for a ThreadPoolExecutor. While the pool is running, it drops the head of the
 * work queue, logs the dropped task (by tag when it is a TaggedRunnable) and hands the rejected
 * task back to execute. After shutdown it only logs.
 */
package com.milavan.wireless.concurrent;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务被拒绝时，丢弃队列中最旧的任务并重新提交当前任务；线程池已关闭时只记录日志。
 */

public class DiscardOldestRejectionHandler implements RejectedExecutionHandler {
	public static transient volatile IpChange $ipChange;

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("bf6566d1", new Object[]{this, r, e});
			return;
		}
		if (!e.isShutdown()) {
			// poll returns null on an empty queue; even then the rejected task is still handed to
			// execute below.
			Runnable ignored = e.getQueue().poll();
			if (null != ignored) {
				if (ignored instanceof TaggedRunnable) {
					TaggedRunnable namedRunnable = (TaggedRunnable) ignored;
					Log.w(TaskScheduler.TAG, "Ignored the runnable with tag @"+namedRunnable.mTag);
				} else {

					Log.w(TaskScheduler.TAG, "Ignored the runnable "+ignored.toString());
				}
			}
			e.execute(r);
		} else {
			Log.w(TaskScheduler.TAG, "Executor is shutdown");
		}
	}
}
