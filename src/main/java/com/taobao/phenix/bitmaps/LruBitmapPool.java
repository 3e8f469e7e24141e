/*
 * Keeps a size-bounded pool of RecyclingBitmapDrawable objects so their bitmaps can be reused,
 * with an LruPoolStrategy doing the storage and lookup. put adds a drawable and records it under
 * its cache key. get(key) takes back that exact drawable, while obtain and getDirty hand out any
 * stored bitmap that fits the requested size and config. putAsync queues drawables for a
 * background AsyncPutDispatcher. currentSize, the counters and keyedDrawables are all changed
 * under the strategy's monitor, and every add ends with evictToSize to keep currentSize within
 * maxSize.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LruBitmapPool implements BitmapPool {
	/**
	 * 默认的Bitmap的Config
	 */
	private static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
	private final int initialSize;// 最初的大小
	/**
	 * The strategy object also serves as the lock for currentSize, the counters and
	 * keyedDrawables, so every change to them is made inside synchronized (strategy).
	 */
	private final LruPoolStrategy strategy;// 用于缓存BitmapDrawable的队列容器
	private final Set<Bitmap.Config> allowedConfigs;// 允许使用的Config

	/**
	 * Byte limit on the pool: put rejects any single bitmap larger than this, and trimToMaxSize
	 * evicts until currentSize is no more than it.
	 */
	private int maxSize;
	private int currentSize;
	/**
	 * hits, misses, puts and evictions are plain counters that only logStats reads.
	 */
	private int hits;
	private int misses;
	private int puts;
	private int evictions;
	private final BitmapTracker tracker;
	// 用于支持主动通过Key找到对应的BitmapDrawable对象并移除出Pool
	private final Map<String, RecyclingBitmapDrawable> keyedDrawables = new WeakHashMap<String, RecyclingBitmapDrawable>(100);
	/**
	 * Both are created lazily in putAsync while holding this pool's monitor.
	 */
	private BlockingQueue<RecyclingBitmapDrawable> putQueue;
	private AsyncPutDispatcher putDispatcher;

	public LruBitmapPool(int initialSize) {
		this(initialSize, createDefaultStrategy(), createDefaultConfigs());
	}

	public LruBitmapPool(int initialSize, Set<Bitmap.Config> allowedConfigs) {
		this(initialSize, createDefaultStrategy(), allowedConfigs);
	}

	LruBitmapPool(int initialSize, LruPoolStrategy strategy, Set<Bitmap.Config> allowedConfigs) {
		this.initialSize = initialSize;
		this.maxSize = initialSize;
		this.strategy = strategy;
		this.allowedConfigs = allowedConfigs;
		// The tracker used here does nothing; ThrowingBitmapTracker is the variant that checks
		// each bitmap is added and removed exactly once.
		this.tracker = new NullBitmapTracker();
	}

	@Override
	public boolean put(RecyclingBitmapDrawable target) {
		boolean putInPool = false;
		if (target != null) {
			Bitmap bitmap = target.getBitmap();
			if (!bitmap.isRecycled()) {
				// A bitmap is rejected if it is immutable, if it alone exceeds maxSize, or if its
				// config is not allowed; for example, with maxSize 4 MB a 5 MB bitmap is refused
				// and put returns false.
				if (!bitmap.isMutable() || strategy.getSize(bitmap) > maxSize || !allowedConfigs.contains(bitmap.getConfig())) {
					Logger.info("PHENIX.ALL", "[BitmapPool] Sync Put bitmap failed mutable:%s", bitmap.isMutable());
				} else {
					final int bitmapSize = strategy.getSize(bitmap);
					// The strategy insert, the key record and the size update happen under one
					// lock, so get, getDirty and evictToSize never see a stored drawable that has
					// not yet been counted.
					synchronized (strategy) {
						putInPool = strategy.put(target);
						if (putInPool) {
							// 以cacheKey为索引记录，便于之后通过Key取回
							String key = target.getCacheKey();
							if (key != null) {
								keyedDrawables.put(key, target);
							}
							tracker.add(bitmap);
							puts++;
							currentSize += bitmapSize;
							Logger.debug("PHENIX.ALL", "[BitmapPool] Sync Put bitmap in pool=%s", strategy.makeKey(bitmap));
							logStats();
							// Eviction runs after currentSize has been raised, so an add that
							// pushes the pool over maxSize is trimmed straight away.
							trimToMaxSize();
						}
					}
				}
			}
		}
		return putInPool;
	}

	@Override
	public synchronized void putAsync(RecyclingBitmapDrawable target) {
		// Recycled bitmaps are dropped here, before they are queued.
		if (target != null && !target.getBitmap().isRecycled()) {
			if (putQueue == null) {
				putQueue = new LinkedBlockingQueue<RecyclingBitmapDrawable>();
			}
			// The queue is unbounded and is shared by every dispatcher created here, so items
			// queued behind a finished thread are picked up by its replacement.
			putQueue.add(target);
			if (putDispatcher == null) {
				putDispatcher = new AsyncPutDispatcher(putQueue, this);
			}
			// A thread can be started only once, so a terminated dispatcher is replaced by a new
			// one on the same queue.
			Thread.State state = putDispatcher.getState();
			if (state == Thread.State.TERMINATED) {
				putDispatcher = new AsyncPutDispatcher(putQueue, this);
			}
			// state is read before any replacement, so a TERMINATED reading means the fresh
			// dispatcher is the one started; a thread already running is left to keep draining the
			// queue.
			if (state == Thread.State.NEW || state == Thread.State.TERMINATED) {
				try {
					putDispatcher.start();// 开启异步线程，后台执行put
				} catch (Exception e) {
					Logger.error("PHENIX.ALL", "[BitmapPool] AsyncPutDispatcher start error:%s", e.getMessage());
				}
			}
		}
	}

	@Override
	public void flush() {
		// Does nothing if putAsync has never been called, because the dispatcher is created only
		// there.
		if (putDispatcher != null) {
			putDispatcher.flush();
		}
	}

	private void trimToMaxSize() {
		evictToSize(maxSize);
	}

	@Override
	public RecyclingBitmapDrawable get(String key) {
		RecyclingBitmapDrawable result = null;
		if (keyedDrawables != null && strategy != null) {
			synchronized (strategy) {
				// The key mapping is removed first so the same drawable cannot be returned by two
				// get calls for one key.
				result = keyedDrawables.remove(key);
				if (result == null) {
					return null;
				}
				Logger.info("PHENIX.ALL", "[BitmapPool] success get drawable for cache key:%s", key);
				Bitmap resultBitmap = result.getBitmap();
				if (resultBitmap != null && !resultBitmap.isRecycled()) {
					// Passing the found drawable as old makes the strategy remove that exact
					// instance rather than any bitmap of the same size.
					getDirty(resultBitmap.getWidth(), resultBitmap.getHeight(), resultBitmap.getConfig(), result);
				}
			}
			// reuse raises the reference count and clears the cache key and release marks, so the
			// drawable behaves as newly handed out.
			result.reuse();
		}
		return result;
	}

	public void removeFromKeyedCache(Object deleteItem) {
		if (keyedDrawables != null && deleteItem != null) {
			String keyToDelete = null;
			// Linear scan that compares by identity, because keyedDrawables is indexed by key
			// rather than by value.
			for (Map.Entry<String, RecyclingBitmapDrawable> entry : keyedDrawables.entrySet()) {
				if (deleteItem == entry.getValue()) {
					keyToDelete = entry.getKey();
					break;
				}
			}
			if (keyToDelete != null) {
				keyedDrawables.remove(keyToDelete);
			}
		}
	}

	@Override
	public Bitmap obtain(int width, int height, Bitmap.Config config) {
		Bitmap result = null;
		if (strategy != null) {
			// With old null, any stored drawable that fits may be returned.
			RecyclingBitmapDrawable dirty = getDirty(width, height, config, null);
			if (dirty != null) {
				result = dirty.getBitmap();
				// Clears every pixel to 0 so no content from the previous image is left in the
				// returned bitmap.
				result.eraseColor(0);
			}
		}
		return result;
	}

	/**
	 * 从池中取出可复用的Drawable并更新统计
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public RecyclingBitmapDrawable getDirty(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable old) {
		RecyclingBitmapDrawable result = null;
		synchronized (strategy) {
			// A null config is treated as ARGB_8888.
			result = strategy.get(width, height, config == null ? defaultConfig : config, old);
			Bitmap resultBitmap = null;
			if (result != null) {
				resultBitmap = result.getBitmap();
				// When no specific drawable was asked for, the one taken is removed from
				// keyedDrawables so a later get for its old key cannot return a bitmap that now
				// holds other content.
				if (old == null) {
					removeFromKeyedCache(result);
				}
			}
			// A recycled or missing bitmap is counted as a miss and reported as null even if the
			// strategy returned an entry.
			if (resultBitmap == null || resultBitmap.isRecycled()) {
				misses++;
				result = null;
			} else {
				hits++;
				// currentSize drops by the stored bitmap's byte size.
				currentSize -= strategy.getSize(resultBitmap);
				tracker.remove(resultBitmap);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					// The alpha flag is set back to true so the reused bitmap does not keep an
					// opaque setting from its earlier image.
					resultBitmap.setHasAlpha(true);
				}
			}
			Logger.debug("PHENIX.ALL", "[BitmapPool] getDirty result:%s", result);
			logStats();
		}
		return result;
	}

	public void clearMemory() {
		Logger.info("PHENIX.ALL", "[BitmapPool] clearMemory");
		evictToSize(0);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void trimMemory(int level) {
		Logger.info("PHENIX.ALL", "[BitmapPool] trimMemory, level=%d", level);
		// Levels of 60 or more empty the pool; levels from 40 to 59 trim it to half of maxSize,
		// for example from 8 MB down to 4 MB; lower levels do nothing.
		if (level >= 60) {
			clearMemory();// 清理所有内存
		} else if (level >= 40) {
			evictToSize(maxSize / 2);// 缩小一半
		}
	}

	private void evictToSize(int size) {
		synchronized (strategy) {
			while (currentSize > size) {
				RecyclingBitmapDrawable target = strategy.removeLast();
				// If the strategy is empty while currentSize is still above the target, the count
				// has drifted, so it is reset to 0 to end the loop.
				if (target == null) {
					Logger.warn("PHENIX.ALL", "[BitmapPool] Size mismatch, resetting");
					logStats();
					currentSize = 0;
					break;
				}
				removeFromKeyedCache(target);
				Bitmap targetBitmap = target.getBitmap();
				// Recycled entries are dropped without changing currentSize and the loop moves to
				// the next one.
				if (targetBitmap == null || targetBitmap.isRecycled()) {
					continue;
				} else {
					tracker.remove(targetBitmap);
					currentSize -= strategy.getSize(targetBitmap);
					evictions++;
					Logger.debug("PHENIX.ALL", "[BitmapPool] Evicting bitmap=%s", strategy.makeKey(targetBitmap));
					logStats();
				}
			}
		}
	}

	private void logStats() {
		Logger.info("PHENIX.ALL", "[BitmapPool] Hits=%d, misses=%d, puts=%d, evictions=%d, currentSize=%d, maxSize=%d", hits, misses, puts, evictions,
				currentSize, maxSize);
		Logger.debug("PHENIX.ALL", "[BitmapPool] Detail %s", strategy);
	}

	private static LruPoolStrategy createDefaultStrategy() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new AttributeStrategy() : new AttributeStrategy();
	}

	private static Set<Bitmap.Config> createDefaultConfigs() {
		final Set<Bitmap.Config> result = new HashSet<Bitmap.Config>();
		// All bitmap configs are allowed.
		result.addAll(Arrays.asList(Bitmap.Config.values()));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// null is added on KitKat and later, so bitmaps whose getConfig() returns null pass
			// the check in put.
			result.add(null);
		}
		return Collections.unmodifiableSet(result);
	}

	interface BitmapTracker {
		void add(Bitmap bitmap);

		void remove(Bitmap bitmap);
	}

	@SuppressWarnings("unused")
	static class ThrowingBitmapTracker implements BitmapTracker {
		private final Set<Bitmap> bitmaps = Collections.synchronizedSet(new HashSet<Bitmap>());

		private ThrowingBitmapTracker() {
		}

		@Override
		public void add(Bitmap bitmap) {
			if (bitmaps.contains(bitmap)) {
				throw new IllegalStateException("Can't add already added bitmap: " + bitmap + " [" + bitmap.getWidth() + "x" + bitmap.getHeight() + "]");
			}
			bitmaps.add(bitmap);
		}

		@Override
		public void remove(Bitmap bitmap) {
			if (!bitmaps.contains(bitmap)) {
				throw new IllegalStateException("Cannot remove bitmap not in tracker");
			}
			bitmaps.remove(bitmap);
		}
	}

	/**
	 * No-op tracker that the constructor installs.
	 */
	static class NullBitmapTracker implements BitmapTracker {
		private NullBitmapTracker() {
		}

		@Override
		public void add(Bitmap bitmap) {
		}

		@Override
		public void remove(Bitmap bitmap) {
		}
	}

}
