package com.taobao.phenix.bitmaps;

import java.util.concurrent.BlockingQueue;

/**
 * Puts the queued drawables into the pool off the caller's thread; the thread ends once the queue
 * is empty.
 */
class AsyncPutDispatcher extends Thread {
	private final BlockingQueue<RecyclingBitmapDrawable> queue;
	private final BitmapPool pool;

	AsyncPutDispatcher(BlockingQueue<RecyclingBitmapDrawable> queue, BitmapPool pool) {
		super("PhenixBitmapPoolPut");
		this.queue = queue;
		this.pool = pool;
	}

	@Override
	public void run() {
		flush();
	}

	/** Puts every drawable still queued, on the calling thread. */
	public void flush() {
		RecyclingBitmapDrawable target;
		while ((target = queue.poll()) != null) {
			pool.put(target);
		}
	}
}
