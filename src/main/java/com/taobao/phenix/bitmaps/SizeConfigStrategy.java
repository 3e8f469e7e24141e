/*
 * Pool strategy that groups drawables by byte size and config in a GroupedLinkedMap and keeps, for
 * each config, a sorted count of the stored sizes. get finds the smallest stored size that is at
 * least the request, up to 8 times larger, takes that entry and reconfigures its bitmap to the
 * requested dimensions. put and removeLast keep the size counts in step with the map. Key objects
 * are recycled through a KeyPool.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SizeConfigStrategy implements LruPoolStrategy {

	/**
	 * An ARGB_8888 request may also be served from entries whose config is null.
	 */
	private static final Bitmap.Config[] argb8888Configs = { Bitmap.Config.ARGB_8888, null };
	private static final Bitmap.Config[] rgb565Configs = { Bitmap.Config.RGB_565 };
	private static final Bitmap.Config[] argb4444Configs = { Bitmap.Config.ARGB_4444 };
	private static final Bitmap.Config[] alpha8Configs = { Bitmap.Config.ALPHA_8 };

	private final KeyPool keyPool= new KeyPool();
	private final GroupedLinkedMap<Key, RecyclingBitmapDrawable> groupedMap = new GroupedLinkedMap<Key, RecyclingBitmapDrawable>();
	/**
	 * For each config, a map from byte size to the number of stored entries of that size;
	 * ceilingKey on it finds the nearest size that fits.
	 */
	private final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<Bitmap.Config, NavigableMap<Integer, Integer>>();

	@Override
	public boolean put(RecyclingBitmapDrawable target) {
		boolean result = false;
		if (target != null) {
			Bitmap bitmap = target.getBitmap();
			if (bitmap != null) {
				synchronized (this) {
					final int size = Util.getBitmapByteSize(bitmap);
					// The Key comes from the key pool, so its size and config are set by init
					// rather than by a new object.
					final Key key = keyPool.get(size, bitmap.getConfig());
					result = groupedMap.put(key, target);

					final NavigableMap<Integer, Integer> sizes = getSizesForConfig(bitmap.getConfig());
					final Integer current = sizes.get(key.size);
					// The size count is raised by one on each call.
					sizes.put(key.size, current == null ? 1 : current + 1);
				}
			}
		}
		return result;
	}

	@Override
	public RecyclingBitmapDrawable get(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable old) {
		synchronized (this) {
			final int requestedSize = Util.getBitmapByteSize(width, height, config);
			Key key = findKeyForSize(requestedSize, config);

			// A non-null old asks the map for that specific drawable under the key.
			RecyclingBitmapDrawable result = groupedMap.get(key, old);
			// If old was not found under the requested size, retry under the byte size of its own
			// bitmap when that size is large enough for the request.
			if (old != null && result == null) {
				final Bitmap oldBitmap = old.getBitmap();
				if (oldBitmap != null && Util.getBitmapByteSize(oldBitmap) >= requestedSize) {
					key = findKeyForSize(Util.getBitmapByteSize(oldBitmap), config);
					result = groupedMap.get(key, old);
				}
			}

			if (result != null) {
				final Bitmap resultBitmap = result.getBitmap();
				if (resultBitmap == null) {
					result = null;
				} else {
					// The count is lowered before reconfigure, because decrementSizeCount looks up
					// the map by the bitmap's current config, which reconfigure may change.
					decrementSizeCount(key.size, resultBitmap);
					// Resizes the stored bitmap in place to the requested dimensions and config.
					resultBitmap.reconfigure(width, height, config);
				}
			}

			return result;
		}
	}

	private Key findKeyForSize(int size, Bitmap.Config config) {
		Key result = keyPool.get(size, config);
		final Bitmap.Config[] possibleConfigs = getFallbackConfigs(config);

		for (Bitmap.Config possibleConfig : possibleConfigs) {
			// For example, a request of 1000 bytes for ARGB_8888 with stored sizes {4000, 9000}
			// picks 4000, since 4000 is at most 8000; with only 9000 stored, the ARGB_8888 list
			// has nothing that fits and the null-config list is tried next.
			final Integer possibleSize = getSizesForConfig(possibleConfig).ceilingKey(size);
			// 可接受的尺寸最多为请求尺寸的8倍
			if (possibleSize != null && possibleSize <= size * 8) {
				if (possibleSize != size
						|| (possibleConfig == null ? config != null : !possibleConfig.equals(config))) {
					// The first key did not match, so it goes back to the pool before a key for
					// the size and config that were found is taken.
					keyPool.offer(result);
					result = keyPool.get(possibleSize, possibleConfig);
				}
				break;
			}
		}

		// If no fallback config had a size that fits, the key for the exact request is returned.
		return result;
	}

	@Override
	public RecyclingBitmapDrawable removeLast() {
		synchronized (this) {
			final RecyclingBitmapDrawable removed = groupedMap.removeLast();
			// The stored bitmap's own byte size is used, because the entry was counted under that
			// size when it was put.
			if (removed != null && removed.getBitmap() != null) {
				decrementSizeCount(Util.getBitmapByteSize(removed.getBitmap()),removed.getBitmap());
			}
			return removed;
		}
	}

	private void decrementSizeCount(int bitmapSize, Bitmap removed) {
		final NavigableMap<Integer, Integer> sizes = getSizesForConfig(removed.getConfig());
		final Integer current = sizes.get(bitmapSize);

		if (current == null) {
			Logger.error("PHENIX.ALL", "[BitmapPool] Tried to decrement empty size, size:%d, removed:%s, this:%s", bitmapSize,
					makeKey(removed), this);
			return;
		}

		// A size whose count would reach zero is removed, so ceilingKey never returns a size with
		// no entries left.
		if (current == 1) {
			sizes.remove(bitmapSize);
		} else {
			sizes.put(bitmapSize, current - 1);
		}
	}

	private NavigableMap<Integer, Integer> getSizesForConfig(Bitmap.Config config) {
		NavigableMap<Integer, Integer> sizes = sortedSizes.get(config);
		// The map for a config is created the first time that config is used.
		if (sizes == null) {
			sizes = new TreeMap<Integer, Integer>();
			sortedSizes.put(config, sizes);
		}
		return sizes;
	}

	private static Bitmap.Config[] getFallbackConfigs(Bitmap.Config requestedConfig) {
		switch (requestedConfig) {
			case ARGB_8888:
				return argb8888Configs;
			case RGB_565:
				return rgb565Configs;
			case ARGB_4444:
				return argb4444Configs;
			case ALPHA_8:
				return alpha8Configs;
			default:
				// Any other config falls back only to itself.
				return new Bitmap.Config[] {	requestedConfig };
		}
	}

	@Override
	public String makeKey(Bitmap bitmap) {
		return keyString(Util.getBitmapByteSize(bitmap), bitmap.getConfig());
	}

	@Override
	public int getSize(Bitmap bitmap) {
		return Util.getBitmapByteSize(bitmap);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder().append("SizeConfigStrategy{groupedMap=").append(groupedMap)
				.append(", sortedSizes=(");
		for (Map.Entry<Bitmap.Config, NavigableMap<Integer, Integer>> entry : sortedSizes.entrySet()) {
			builder.append(entry.getKey()).append('[').append(entry.getValue()).append("], ");
		}
		if (!sortedSizes.isEmpty()) {
			// Removes the trailing ", " left after the last entry.
			builder.replace(builder.length() - 2, builder.length(), "");
		}
		return builder.append(")}").toString();
	}

	private static String keyString(int size, Bitmap.Config config) {
		return "[" + size + "](" + config + ")";
	}

	/**
	 * 按尺寸+Config作为缓存的key
	 */
	static final class Key implements Poolable {
		private final KeyPool pool;
		private int size;
		private Bitmap.Config config;

		public Key(KeyPool pool) {
			this.pool = pool;
		}

		Key(KeyPool pool, int size, Bitmap.Config config) {
			this(pool);
			init(size, config);
		}

		public void init(int size, Bitmap.Config config) {
			this.size = size;
			this.config = config;
		}

		@Override
		public void recycle() {
			pool.offer(this);
		}

		@Override
		public String toString() {
			return keyString(size, config);
		}

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if (o instanceof Key) {
				final Key other = (Key) o;
				result = size == other.size && (config == null ? other.config == null : config.equals(other.config));
			}
			return result;
		}

		@Override
		public int hashCode() {
			// For example, size 4000 with a null config hashes to 124000.
			return size * 31 + (config != null ? config.hashCode() : 0);
		}
	}

	static class KeyPool extends BaseKeyPool {
		public Key get(int size, Bitmap.Config config) {
			// The key is taken from the base pool and then re-initialised, so old values are
			// always overwritten.
			Key result = (Key) get();
			result.init(size, config);
			return result;
		}

		@Override
		protected Poolable create() {
			return createKey();
		}

		protected Key createKey() {
			return new Key(this);
		}
	}

}
