/*
 * Rejection policy that never runs the task: it throws RejectedExecutionException, and the message
 * lists the queue given at construction, so the caller of execute sees what was waiting when the
 * pool refused work. A null queue leaves the field null, and the list then prints as [].
 */
package com.milavan.wireless.concurrent;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.util.Queue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 任务被拒绝时抛出RejectedExecutionException，异常信息中列出队列里的任务；
 * 匿名类任务以其外部类实例表示。
 */

public class QueueDumpRejectionHandler implements RejectedExecutionHandler {

	public static transient volatile IpChange $ipChange;

	private Queue queue;

	public QueueDumpRejectionHandler(Queue queue) {
		if (null != queue) {

			this.queue = queue;
		}
	}

	@Override
	public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
		IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("bf6566d1", new Object[]{this, r, executor});
			return;
		}
		StringBuilder builder = new StringBuilder();
		builder.append('[');
		// Each entry is followed by a marker and a space: '~' for an anonymous class shown by its
		// enclosing instance, '>' for anything else shown by toString. For example, an anonymous
		// task created in X followed by task Y gives [X~ Y> ].
		if (queue != null && queue.size()>0) {
			Object[] actArray = queue.toArray();
			for (Object clazz : actArray) {
				if (clazz.getClass().isAnonymousClass()) {
					builder.append(getOuterClass(clazz));
					builder.append('~');
					builder.append(' ');
				} else {
					builder.append(clazz);
					builder.append('>');
					builder.append(' ');
				}
			}
		}
		builder.append(']');
		throw new RejectedExecutionException("Task " + r.toString() +
				" rejected from " +
				executor.toString() + " in " + builder.toString());
	}

	private Object getOuterClass(Object clazz) {
		Object outerClass = clazz;
		try {
			// Reads the enclosing instance from the field this$0; if it is absent or unreadable,
			// the stack trace is printed and the task itself is returned, so the dump still shows
			// something.
			Field field = clazz.getClass().getDeclaredField("this$0");
			field.setAccessible(true);
			outerClass = field.get(clazz);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		}
		return outerClass;
	}

}
