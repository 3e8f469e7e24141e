/*
 * FutureTask that keeps the Handler it may have been posted to, so a successful cancel also
 * withdraws it from that handler's queue. The handler may be null, in which case cancel behaves
 * like FutureTask's own.
 */
package com.milavan.wireless.concurrent;

import android.os.Handler;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 特化FutureTask 让其在cancel 时可以同时移除对应的handler队列
 */
public class HandlerFutureTask<V> extends FutureTask<V> {
	public static transient volatile IpChange $ipChange;
	private final Handler handler;
	public HandlerFutureTask(Callable<V> callable, Handler handler) {
		super(callable);
		this.handler = handler;
	}

	public HandlerFutureTask(Runnable runnable, V result, Handler handler) {
		super(runnable, result);
		this.handler = handler;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			return ((Boolean) ipChange.ipc$dispatch("9f7d8cf7", new Object[]{this, new Boolean(mayInterruptIfRunning)})).booleanValue();
		}
		boolean result = super.cancel(mayInterruptIfRunning);
		// Callbacks are removed only when super.cancel succeeded, that is, when the task had not
		// already completed or been cancelled. removeCallbacks matches this exact instance, so
		// only posts of this object are dropped.
		if (result && this.handler != null) {
			handler.removeCallbacks(this);
		}
		return result;
	}

	public static Object ipc$super(HandlerFutureTask handlerFutureTask, String s, Object... objArr) throws InstantReloadException {
		if (s.hashCode() == -1619161865) {
			return new Boolean(handlerFutureTask.superCancel(((Boolean) objArr[0]).booleanValue()));
		}
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{s, Integer.valueOf(s.hashCode()), "com/milavan/wireless/concurrent/f"}));
	}

	/**
	 * Calls FutureTask.cancel directly, without the handler cleanup; ipc$super uses it for the one
	 * name it recognizes and throws InstantReloadException for any other.
	 */
	private boolean superCancel(boolean z) {
		return super.cancel(z);
	}
}
