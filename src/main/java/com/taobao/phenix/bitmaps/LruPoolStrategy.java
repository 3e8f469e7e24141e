/*
 * Storage policy for the pool: it stores drawables, finds a reusable one, evicts the last entry,
 * and measures and labels bitmaps.
 */
package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

interface LruPoolStrategy {
	boolean put(RecyclingBitmapDrawable target);

	RecyclingBitmapDrawable get(int width, int height, Bitmap.Config config, RecyclingBitmapDrawable old);

	RecyclingBitmapDrawable removeLast();

	int getSize(Bitmap bitmap);

	String makeKey(Bitmap bitmap);
}
