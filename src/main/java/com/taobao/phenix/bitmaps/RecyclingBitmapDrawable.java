/*
 * A BitmapDrawable that keeps a shared, static reference count for each Bitmap, because several
 * drawables can wrap the same bitmap. Construction and reuse raise the count. release sets a
 * cache-freed bit, and once the free marks reach 0x03 releaseBitmapReference lowers the count;
 * when the count hits zero the recycle listener is called. The cacheKey ties the drawable to the
 * pool's keyed lookup.
 */
package com.taobao.phenix.bitmaps;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.taobao.phenix.toolbox.Logger;

import java.util.Map;
import java.util.WeakHashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecyclingBitmapDrawable extends BitmapDrawable {
	/**
	 * 因为存在多个bitmapDrawable共用同一个bitmap的情况，所以维护该集合，用于统计每种bitmap引用计数
	 */
	private static final Map<Bitmap, Integer> referenceCounts = new WeakHashMap<Bitmap, Integer>(200);

	BitmapDrawableRecycleListener recycleListener;
	private int freeMark = 0;// 空闲标记，0x02表示已被cache释放
	private boolean released = false;// Bitmap引用是否已经释放
	private String cacheKey;
	
	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
		if (bitmap != null) {
			Integer referenceCount = referenceCounts.get(bitmap);
			// For example, two drawables built on the same bitmap leave a count of 2, so releasing
			// one of them does not reach the listener.
			referenceCounts.put(bitmap, referenceCount != null ? referenceCount + 1 : 1);// 引用计数增加1
		}
	}

	public void setCacheKey(String key) {
		cacheKey = key;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public void reuse() {
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			Integer referenceCount = referenceCounts.get(bitmap);
			referenceCounts.put(bitmap, referenceCount != null ? referenceCount + 1 : 1);
		}
		// The cache key is cleared so the drawable is not recorded again under its earlier key,
		// and released is reset so a later release lowers the count again.
		cacheKey = null;
		released = false;
		resetFreeMark();// 引用数+1，表示该Drawable被取出，不再处于待销毁状态
		Logger.debug("PHENIX.ALL", "[BitmapPool] reUseDrawable:%s", this);
	}

	public void resetFreeMark() {
		Logger.debug("PHENIX.ALL", "[BitmapPool] resetFreeMark:%s", this);
		freeMark = 0;
	}

	public void setRecycleListener(BitmapDrawableRecycleListener listener) {
		recycleListener = listener;
	}

	public void release() {
		Logger.debug("PHENIX.ALL", "[BitmapPool] release from cache:%s", this);
		// Only the 0x02 bit is set here; recycleIfReady acts only when the mark equals 0x03.
		freeMark |= 0x02;// 被cache释放
		recycleIfReady();
	}

	@Override
	public String toString() {
		return "RecyclingBitmapDrawable(" + Integer.toHexString(hashCode()) + ",key@" + cacheKey + ")";
	}

	/**
	 * 空闲标记全部置位（0x03）后，才释放对Bitmap的引用
	 */
	private void recycleIfReady() {
		if (freeMark == 0x03) {
			releaseBitmapReference();
		}
	}

	/**
	 * Stores the count less one; once it drops to 0 (for example 1 drops to 0) the entry is
	 * removed, and the listener is called unless the bitmap is already recycled. released makes
	 * repeat calls no-ops; a bitmap with no count is only marked released.
	 */
	private void releaseBitmapReference() {
		Bitmap bitmap = getBitmap();
		if (bitmap != null && !released) {
			Integer referenceCount = referenceCounts.get(bitmap);
			if (referenceCount != null) {
				referenceCount--;
				referenceCounts.put(bitmap, referenceCount);
			}
			if (referenceCount == null || referenceCount <= 0) {
				Logger.info("PHENIX.ALL", "[BitmapPool] release Bitmap@:%s in %s:reference count:%d", Integer.toHexString(bitmap.hashCode()), this, referenceCount);
				if (referenceCount != null) {
					referenceCounts.remove(bitmap);
					// The listener is skipped if the bitmap has already been recycled, and it is
					// never called for a bitmap that had no count entry.
					if (!bitmap.isRecycled() && recycleListener != null) {
						Logger.info("PHENIX.ALL", "[BitmapPool] call recycler for Bitmap@:%s in %s", Integer.toHexString(bitmap.hashCode()),
								this);
						recycleListener.onRecycle(this);// 回调告知调用者在必要时进行主动drawable的回收
					}
				}
			}
			released = true;
		}
	}

	public interface BitmapDrawableRecycleListener {
		void onRecycle(RecyclingBitmapDrawable bitmap);
	}

}
