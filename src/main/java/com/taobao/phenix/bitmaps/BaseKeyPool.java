package com.taobao.phenix.bitmaps;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Keeps up to MAX_SIZE recycled keys; get hands one back or creates a new one.
 */
abstract class BaseKeyPool {
	private static final int MAX_SIZE = 20;
	private final Queue<Poolable> keyPool = new ArrayDeque<Poolable>(MAX_SIZE);

	protected Poolable get() {
		Poolable result = keyPool.poll();
		if (result == null) {
			result = create();
		}
		return result;
	}

	public void offer(Poolable key) {
		if (key != null && keyPool.size() < MAX_SIZE) {
			keyPool.offer(key);
		}
	}

	protected abstract Poolable create();
}
