package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

/**
 * Groups drawables by exact width, height and config: a drawable is only reused for a request of
 * the same dimensions.
 */
class AttributeStrategy implements LruPoolStrategy {
	private final KeyPool keyPool = new KeyPool();
	private final GroupedLinkedMap<Key, RecyclingBitmapDrawable> groupedMap = new GroupedLinkedMap<Key, RecyclingBitmapDrawable>();

	@Override
	public boolean put(RecyclingBitmapDrawable target) {
		boolean result = false;
		if (target != null) {
			Bitmap bitmap = target.getBitmap();
			if (bitmap != null) {
				synchronized (this) {
					result = groupedMap.put(keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()), target);
				}
			}
		}
		return result;
	}

	@Override
	public RecyclingBitmapDrawable get(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable old) {
		synchronized (this) {
			return groupedMap.get(keyPool.get(width, height, config), old);
		}
	}

	@Override
	public RecyclingBitmapDrawable removeLast() {
		synchronized (this) {
			return groupedMap.removeLast();
		}
	}

	@Override
	public String makeKey(Bitmap bitmap) {
		return getBitmapString(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
	}

	@Override
	public int getSize(Bitmap bitmap) {
		return Util.getBitmapByteSize(bitmap);
	}

	@Override
	public String toString() {
		return "AttributeStrategy{groupedMap=" + groupedMap + "}";
	}

	private static String getBitmapString(int width, int height, Bitmap.Config config) {
		return "[" + width + "x" + height + "], " + config;
	}

	static class KeyPool extends BaseKeyPool {
		public Key get(int width, int height, Bitmap.Config config) {
			Key result = (Key) get();
			result.init(width, height, config);
			return result;
		}

		@Override
		protected Poolable create() {
			return new Key(this);
		}
	}

	static class Key implements Poolable {
		private final KeyPool pool;
		private int width;
		private int height;
		private Bitmap.Config config;

		Key(KeyPool pool) {
			this.pool = pool;
		}

		void init(int width, int height, Bitmap.Config config) {
			this.width = width;
			this.height = height;
			this.config = config;
		}

		@Override
		public void recycle() {
			pool.offer(this);
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof Key) {
				Key other = (Key) o;
				return width == other.width && height == other.height && config == other.config;
			}
			return false;
		}

		@Override
		public int hashCode() {
			return 31 * (31 * width + height) + (config != null ? config.hashCode() : 0);
		}

		@Override
		public String toString() {
			return getBitmapString(width, height, config);
		}
	}
}
