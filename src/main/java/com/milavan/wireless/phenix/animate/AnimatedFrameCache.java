/*
 * Keeps a small cache of fully rendered frames for one animated image, sized from the frame
 * dimensions, and renders missing frames off the main thread. A caller asks for frames with
 * requestFrame or requestFrames, which evicts cached and queued frames outside a wrapping window,
 * queues the missing ones in pendingRequests and schedules a single DrainTask. The task calls
 * drainPending, which renders each queued frame through the compositor into a pooled or new
 * bitmap, stores it and posts the caller's callback to the main looper. getFrame hands out a frame
 * and raises its reference count, and releaseBitmap lowers it or returns an evicted bitmap to a
 * small reuse pool. Shared state is guarded by the instance monitor.
 */
package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.animate.AnimatedDrawableFrameInfo;
import unnamed.AnimatedImage;
import com.taobao.rxm.consume.Consumer;
import com.taobao.rxm.schedule.Scheduler;
import com.taobao.rxm.schedule.e;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

public class AnimatedFrameCache {
    /**
     * When this hook is set, each method here forwards its arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final int MAX_CACHE_SIZE = 5242880;
    private static final int MAX_POOL_BYTES = 2097152;
    private AnimatedFrameCompositor compositor;
    /**
     * Rendered frames keyed by frame index; each entry counts the getFrame handouts not yet
     * released.
     */
    private final SparseArray<CountedBitmap> cachedFrames;
    private final Handler mHandler;
    private final int mFrameCount;
    private final int width;
    private final int height;
    private final int maxCachedFrames;
    private final int maxPoolSize;
    private final Scheduler scheduler;
    private final e task;
    private String tag;
    /**
     * Up to maxPoolSize bitmaps that decodeFrame reuses before allocating.
     */
    private List<Bitmap> recycledBitmaps;
    /**
     * True from the moment requestFrames schedules the task until drainPending finds the queue
     * empty, so at most one drain is queued at a time.
     */
    private boolean scheduled;
    /**
     * Frames waiting to be rendered; a null value is a prefetch with no callback, a non-null one
     * is posted to the main thread once its frame is cached.
     */
    private SparseArray<Runnable> pendingRequests;

    /**
     * Static entry used by DrainTask to reach the private drain loop.
     */
    public static void drainQueue(AnimatedFrameCache animatedFrameCache) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("899a477b", new Object[]{animatedFrameCache});
        } else {
            animatedFrameCache.drainPending();
        }
    }

    public AnimatedFrameCache(AnimatedImage animatedImage, Scheduler scheduler, String str) {
        this.task = new DrainTask(this);
        // Callbacks always run on the main looper, whichever thread renders.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.tag = str;
        this.width = animatedImage.getWidth();
        this.height = animatedImage.getHeight();
        this.mFrameCount = animatedImage.getFrameCount();
        // Limits how many ARGB_8888 frames (4 bytes per pixel) fit in about 5 MB, clamped to 1..6;
        // e.g. 400x400 is 640,000 bytes per frame, 5242880/640000 = 8, so 6 frames are kept, while
        // 1000x1000 gives 1. A zero width or height makes the division throw.
        this.maxCachedFrames = Math.min(6, Math.max(1, 5242880 / ((this.width * this.height) * 4)));
        // Same calculation against about 2 MB, clamped to 1..3: 400x400 gives 2097152/640000 = 3,
        // while 1000x1000 gives 0 and thus 1.
        this.maxPoolSize = Math.min(3, Math.max(1, 2097152 / ((this.width * this.height) * 4)));
        this.scheduler = scheduler;
        this.cachedFrames = new SparseArray<>(this.maxCachedFrames);
        this.recycledBitmaps = new ArrayList<>(this.maxPoolSize);
        this.pendingRequests = new SparseArray<>(this.maxCachedFrames);
        this.compositor = new AnimatedFrameCompositor(animatedImage, this, str);
    }

    /**
     * Returns null when the frame has not been rendered yet; a non-null result must be handed back
     * through releaseBitmap so the reference count falls again.
     */
    public synchronized Bitmap getFrame(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("46e74018", new Object[]{this, new Integer(i)});
        }
        CountedBitmap countedBitmap = this.cachedFrames.get(i);
        if (countedBitmap == null) {
            return null;
        }
        CountedBitmap.acquire(countedBitmap);
        return CountedBitmap.getBitmap(countedBitmap);
    }

    /**
     * Holds the lock only while taking a pooled bitmap, so rendering does not block getFrame or
     * requestFrames; the new wrapper starts with a reference count of zero.
     */
    private CountedBitmap decodeFrame(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CountedBitmap) ipChange.ipc$dispatch("d270664b", new Object[]{this, new Integer(i)});
        }
        Bitmap bitmap = null;
        synchronized (this) {
            if (this.recycledBitmaps.size() > 0) {
                bitmap = this.recycledBitmaps.remove(0);
            }
        }
        // Only when the pool is empty, and only if Pexode.bNC() returns true, is newBitmapWithPin
        // tried; plain Bitmap.createBitmap is the last fallback.
        if (bitmap == null && Pexode.bNC()) {
            bitmap = com.taobao.pexode.common.a_2.bNF().newBitmapWithPin(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
        this.compositor.renderFrame(i, bitmap);
        return new CountedBitmap(bitmap);
    }

    /**
     * Rejects a negative start or non-positive count through checkArgument, then clamps the count
     * to maxCachedFrames and to the frame count.
     */
    public synchronized void requestFrames(int i, int i2, Runnable runnable) {
        IpChange ipChange = $ipChange;
        int i3 = 0;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6230946", new Object[]{this, new Integer(i), new Integer(i2), runnable});
            return;
        }
        com.taobao.tcommon.core.a_2.checkArgument(i >= 0);
        com.taobao.tcommon.core.a_2.checkArgument(i2 > 0);
        if (i2 > this.maxCachedFrames) {
            i2 = this.maxCachedFrames;
        }
        if (i2 > this.mFrameCount) {
            i2 = this.mFrameCount;
        }
        // A frame that disposes to the previous one needs its predecessor, so the window starts
        // one frame earlier, never below 0.
        int max = this.compositor.getFrameInfo(i).jUv == AnimatedDrawableFrameInfo.DisposalMode.DISPOSE_TO_PREVIOUS ? Math.max(0, i - 1) : i;
        int i4 = max;
        // Finds the nearest cached frame at or before the window start, or -1; that frame is kept
        // in the eviction pass below even if it lies outside the window.
        while (true) {
            if (i4 < 0) {
                i4 = -1;
                break;
            } else if (this.cachedFrames.get(i4) != null) {
                break;
            } else {
                i4--;
            }
        }
        // Exclusive end of the wrapping window. With 10 frames, start 8 and count 4, the end is 2
        // and the window is 8, 9, 0, 1; when count equals the frame count the end equals the start
        // and inWindow accepts every index.
        int i5 = (max + i2) % this.mFrameCount;
        int i6 = 0;
        // i6 only advances when an entry is kept, because removeAt shifts the later entries down.
        while (i6 < this.cachedFrames.size()) {
            int keyAt = this.cachedFrames.keyAt(i6);
            if (keyAt == i4 || inWindow(max, i5, keyAt)) {
                i6++;
            } else {
                CountedBitmap valueAt = this.cachedFrames.valueAt(i6);
                this.cachedFrames.removeAt(i6);
                // A frame still held by a caller is dropped from the cache but not pooled;
                // releaseBitmap later fails to find it and pools it then.
                if (valueAt != null && CountedBitmap.getRefCount(valueAt) <= 0) {
                    recycle(CountedBitmap.getBitmap(valueAt));
                }
            }
        }
        int i7 = 0;
        // Queued frames outside the new window are dropped along with their callbacks.
        while (i7 < this.pendingRequests.size()) {
            if (inWindow(max, i5, this.pendingRequests.keyAt(i7))) {
                i7++;
            } else {
                this.pendingRequests.removeAt(i7);
            }
        }
        // Walks the window in order: a cached requested frame gets its callback posted now, a
        // missing requested frame queues the callback, replacing any earlier one, and other
        // missing frames are queued as prefetches without overwriting an existing entry.
        while (i3 < i2) {
            int i8 = (max + i3) % this.mFrameCount;
            if (this.cachedFrames.get(i8) != null) {
                if (i == i8) {
                    this.mHandler.post(runnable);
                }
            } else if (i == i8) {
                this.pendingRequests.put(i8, runnable);
            } else if (this.pendingRequests.get(i8) == null) {
                this.pendingRequests.put(i8, null);
            }
            i3++;
        }
        if (!this.scheduled) {
            this.scheduled = true;
            this.scheduler.schedule(this.task);
        }
    }

    /**
     * Requests the largest window the cache allows, starting at frame i.
     */
    public void requestFrame(int i, Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d5848d7", new Object[]{this, new Integer(i), runnable});
            return;
        }
        requestFrames(i, this.maxCachedFrames, runnable);
    }

    // Whether i3 lies in [i, i2), wrapping around when i2 <= i.
    private boolean inWindow(int i, int i2, int i3) {
        boolean z;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dbcfcdcc", new Object[]{this, new Integer(i), new Integer(i2), new Integer(i3)})).booleanValue();
        }
        if (i2 > i && i3 >= i && i3 < i2) {
            return true;
        }
        if (i2 > i) {
            return false;
        }
        // With a wrapping window (i2 <= i) an index is outside only in the gap [i2, i); when i2 ==
        // i that gap is empty, so every index is inside.
        if (i3 < i && i3 >= i2) {
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Loops until the queue is empty, each time taking the smallest queued frame index, since
     * SparseArray keeps keys in ascending order.
     */
    private void drainPending() {
        Runnable runnable;
        int keyAt;
        boolean missing;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8fc2de8e", new Object[]{this});
            return;
        }
        while (true) {
            synchronized (this) {
                // Clearing scheduled under the same lock that requestFrames uses means a request
                // arriving afterwards schedules a new drain instead of being left in the queue.
                if (this.pendingRequests.size() <= 0) {
                    this.scheduled = false;
                    return;
                }
                keyAt = this.pendingRequests.keyAt(0);
                runnable = this.pendingRequests.valueAt(0);
                this.pendingRequests.removeAt(0);
            }
            synchronized (this) {
                missing = this.cachedFrames.get(keyAt) == null;
            }
            // Rendering happens outside the lock; a frame already cached is not rendered again,
            // but its callback is still posted.
            if (missing) {
                CountedBitmap decodeFrame = decodeFrame(keyAt);
                synchronized (this) {
                    this.cachedFrames.put(keyAt, decodeFrame);
                }
            }
            if (runnable != null) {
                this.mHandler.post(runnable);
            }
        }
    }

    /**
     * Looks up the bitmap by identity among cached frames; a match only lowers its reference count
     * and stays cached, while a bitmap no longer cached (evicted or dropped) is offered to the
     * pool.
     */
    public synchronized void releaseBitmap(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bcf109ae", new Object[]{this, bitmap});
            return;
        }
        int size = this.cachedFrames.size();
        int i = 0;
        while (true) {
            if (i < size) {
                CountedBitmap valueAt = this.cachedFrames.valueAt(i);
                if (valueAt != null && CountedBitmap.getBitmap(valueAt) == bitmap) {
                    CountedBitmap.releaseRef(valueAt);
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        if (i == size) {
            recycle(bitmap);
        }
    }

    /**
     * Clears queued requests, cached frames and the pool; bitmaps already handed out stay with
     * their callers and, once released, are offered to the pool again. scheduled stays set, and a
     * pending drain resets it when it finds the queue empty.
     */
    public synchronized void dropCaches() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("64973187", new Object[]{this});
            return;
        }
        this.compositor.dropCaches();
        this.pendingRequests.clear();
        this.cachedFrames.clear();
        this.recycledBitmaps.clear();
        Logger.d("AnimatedImage", "%s dropped frame caches", this.tag);
    }

    /**
     * Called only with the instance lock held. The bitmap is pooled only if the pool has room and
     * the bitmap is non-null, mutable, of the cache's size and not already listed; otherwise it is
     * just dropped.
     */
    private void recycle(Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bd9db54d", new Object[]{this, bitmap});
        } else if (this.recycledBitmaps.size() < this.maxPoolSize && bitmap != null && bitmap.isMutable() && bitmap.getWidth() == this.width && bitmap.getHeight() == this.height && !this.recycledBitmaps.contains(bitmap)) {
            this.recycledBitmaps.add(bitmap);
        }
    }

    /**
     * Scheduler task that drains the request queue; it holds the cache only weakly, so a queued
     * task does not keep a discarded cache alive.
     */
    public static class DrainTask extends e {
        public static transient volatile IpChange $ipChange;
        private WeakReference<AnimatedFrameCache> frameCache;

        public DrainTask(AnimatedFrameCache animatedFrameCache) {
            super(1, null, null, false);
            this.frameCache = new WeakReference<>(animatedFrameCache);
        }

        @Override // com.taobao.rxm.schedule.e
        public void a(Consumer consumer, com.taobao.rxm.schedule.d dVar) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("26f8afc5", new Object[]{this, consumer, dVar});
                return;
            }
            // If the cache has already been collected, the task does nothing.
            AnimatedFrameCache animatedFrameCache = this.frameCache.get();
            if (animatedFrameCache != null) {
                AnimatedFrameCache.drainQueue(animatedFrameCache);
            }
        }

        /**
         * Always throws InstantReloadException, naming the unmatched method string and its hash
         * code.
         */
        public static Object ipc$super(DrainTask drainTask, String str, Object... args) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/phenix/animate/c$b"));
        }
    }

    /**
     * Pairs a rendered bitmap with the number of outstanding getFrame handouts; it has no locking
     * of its own, and every read or change of the count in this class happens under the cache
     * lock.
     */
    public static class CountedBitmap {
        public static transient volatile IpChange $ipChange;
        private Bitmap bitmap;
        private int refCount;

        /**
         * Returns the count before the increment.
         */
        public static int acquire(CountedBitmap countedBitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("8afb4cd1", new Object[]{countedBitmap})).intValue();
            }
            int i = countedBitmap.refCount;
            countedBitmap.refCount = i + 1;
            return i;
        }

        /**
         * Returns the count before the decrement.
         */
        public static int releaseRef(CountedBitmap countedBitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b761f5ae", new Object[]{countedBitmap})).intValue();
            }
            int i = countedBitmap.refCount;
            countedBitmap.refCount = i - 1;
            return i;
        }

        public static int getRefCount(CountedBitmap countedBitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("fdea680f", new Object[]{countedBitmap})).intValue();
            }
            return countedBitmap.refCount;
        }

        public static Bitmap getBitmap(CountedBitmap countedBitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Bitmap) ipChange.ipc$dispatch("6286c25b", new Object[]{countedBitmap});
            }
            return countedBitmap.bitmap;
        }

        public CountedBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.refCount = 0;
        }
    }
}
