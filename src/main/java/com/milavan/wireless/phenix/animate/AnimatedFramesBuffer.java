/*
 * Keeps a sliding window of rendered frames of an animated image, so callers can ask for a frame
 * and the few after it without holding every frame in memory. requestFrames moves the window,
 * evicts cached bitmaps and pending tasks outside it, and queues the missing frames. One
 * ScheduledRenderAction at a time drains that queue on the scheduler, renders each frame through
 * the compositor and posts callbacks to the main thread. Bitmaps that leave the cache, or come
 * back through releaseBitmap, go to a small pool that createEntity reuses before allocating.
 * cache, pendingTasks, bitmapPool and scheduled are shared across threads and touched only under
 * the buffer's monitor.
 */
package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.milavan.wireless.phenix.common.UnitedLog;
import com.taobao.pexode.Pexode;
import com.taobao.pexode.animate.AnimatedDrawableFrameInfo;
import unnamed.AnimatedImage;
import com.taobao.pexode.common.AshmemBitmapFactory;
import com.taobao.rxm.consume.Consumer;
import com.taobao.rxm.schedule.ScheduleResultWrapper;
import com.taobao.rxm.schedule.ScheduledAction;
import com.taobao.rxm.schedule.Scheduler;
import com.taobao.tcommon.core.Preconditions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AnimatedFramesBuffer {

    private final int width;
    private final int height;
    private final int mFrameCount;
    private final int maxPoolSize;
    private final int maxCachedFrames;

    private final Scheduler scheduler;
    private boolean scheduled;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<CachedEntity> cache;
    private List<Bitmap> bitmapPool;
    private SparseArray<Runnable> pendingTasks;

    private final ScheduledAction scheduledAction = new ScheduledRenderAction(this);
    private AnimatedFrameCompositor compositor;

    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int POOL_CACHE_SIZE = 2 * 1024 * 1024;

    private String imageName;

    public static class ScheduledRenderAction extends ScheduledAction {
        /**
         * Held weakly so that the scheduler's reference to this action does not keep the buffer
         * reachable; once the buffer is collected, run does nothing.
         */
        private WeakReference<AnimatedFramesBuffer> owner;
        public ScheduledRenderAction(AnimatedFramesBuffer buffer) {
            super(1, null, null, false);
            owner = new WeakReference<AnimatedFramesBuffer>(buffer);
        }

        @Override
        public void run(Consumer consumer, ScheduleResultWrapper wrapper) {
            AnimatedFramesBuffer buffer = owner.get();
            if (buffer != null) {
                drain(buffer);
            }
        }
    }

    public static class CachedEntity {
        private Bitmap bitmap;
        //外部引用个数，但不包括内部缓存的语义
        private int refCount;
        public CachedEntity(Bitmap bitmap) {
            this.bitmap = bitmap;
            refCount = 0;
        }
        public static Bitmap getBitmap(CachedEntity entity) {
            return entity.bitmap;
        }
        public static int acquire(CachedEntity entity) {
            // Returns the count before the increment.
            return entity.refCount++;
        }
        public static int release(CachedEntity entity) {
            // Returns the count before the decrement.
            return entity.refCount--;
        }
        public static int getRefCount(CachedEntity entity) {
            return entity.refCount;
        }
    }

    public AnimatedFramesBuffer(AnimatedImage image, Scheduler scheduler, String imageName) {
        this.imageName = imageName;
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.mFrameCount = image.getFrameCount();
        // Frame size is width*height*4 bytes. Example: a 200x200 frame is 160,000 bytes, so 5 MiB
        // holds 32 frames, capped to 6; a 1000x1000 frame is 4,000,000 bytes, which gives 1.
        this.maxCachedFrames =
                Math.min(6, Math.max(1, MAX_CACHE_SIZE/(width*height*4)));
        // With the same sizes, 200x200 gives 13, capped to 3, and 1000x1000 gives 0, raised to 1.
        this.maxPoolSize =
                Math.min(3, Math.max(1, POOL_CACHE_SIZE/(width*height*4)));

        this.scheduler = scheduler;
        this.cache = new SparseArray<>(maxCachedFrames);
        this.bitmapPool = new ArrayList<>(maxPoolSize);
        this.pendingTasks = new SparseArray<>(maxCachedFrames);
        this.compositor = new AnimatedFrameCompositor(image, this, imageName);
    }

    /**
     * Each hit raises the reference count; the holder hands the bitmap back through releaseBitmap
     * so that eviction or release can pool it.
     */
    public synchronized Bitmap getBitmap(int index) {
        CachedEntity cachedEntity = cache.get(index);
        if (cachedEntity == null) {
            return null;
        }
        CachedEntity.acquire(cachedEntity);
        return  CachedEntity.getBitmap(cachedEntity);
    }

    private CachedEntity createEntity(int index) {
        Bitmap bitmap = null;
        synchronized (this) {
            // The oldest pooled bitmap is taken under the lock; recycleBitmap admits only mutable
            // bitmaps of this buffer's size, so it can be rendered into directly.
            if (bitmapPool.size() > 0) {
                bitmap = bitmapPool.remove(0);
            }
        }
        // Without a pooled bitmap, a pinned ashmem bitmap is tried when supported, and then a
        // plain bitmap.
        if (bitmap == null && Pexode.isAshmemSupported()) {
            bitmap = AshmemBitmapFactory.instance()
                    .newBitmapWithPin(width, height, Bitmap.Config.ARGB_8888);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        compositor.renderFrame(index, bitmap);
        CachedEntity entity = new CachedEntity(bitmap);

        return entity;
    }

    /**
     * Moves the window to start at frameIndex, or at the frame before it. Cached frames and queued
     * tasks outside the window are dropped, and the missing frames are queued. count is capped at
     * maxCachedFrames and at the frame count.
     */
    public synchronized void requestFrames(int frameIndex, int count, Runnable runnable) {
        Preconditions.checkArgument(frameIndex >= 0);
        Preconditions.checkArgument(count > 0);
        if (count > maxCachedFrames) {
            count = maxCachedFrames;
        }
        if (count > mFrameCount) {
            count = mFrameCount;
        }

        int sourceIndex = frameIndex;
        // For DISPOSE_TO_PREVIOUS the window starts one frame earlier, clamped at 0: frameIndex 5
        // gives sourceIndex 4, and frameIndex 0 stays 0.
        AnimatedDrawableFrameInfo frameInfo = compositor.getFrameInfo(frameIndex);
        if (frameInfo.mDisposalMode ==
                AnimatedDrawableFrameInfo.DisposalMode.DISPOSE_TO_PREVIOUS) {
            sourceIndex = Math.max(0, frameIndex-1);
        }

        // ss ends as the nearest cached frame at or before sourceIndex, or -1 when there is none;
        // eviction below keeps it even when it lies outside the window.
        int ss = -1;
        for (int i = sourceIndex; i >= 0; --i) {
            if (cache.get(i) != null) {
                ss = i;
                break;
            }
        }

        int startIndex = sourceIndex;
        // Example: with 10 frames, sourceIndex 8 and count 4, endIndex is 2 and the window is 8,
        // 9, 0, 1. When count equals mFrameCount, endIndex equals startIndex and every frame
        // counts as in range.
        int endIndex = (sourceIndex + count) % mFrameCount;

        // i advances only when an entry is kept, because removeAt shifts the later entries down.
        for (int i = 0; i < cache.size(); ) {
            int key = cache.keyAt(i);
            if (key == ss || isInRange(startIndex, endIndex, key)) {
                ++i;
            } else {
                CachedEntity entity = cache.valueAt(i);
                cache.removeAt(i);
                // An entity still held (refCount above 0) leaves the cache without being pooled;
                // when its holder calls releaseBitmap, the bitmap is no longer found in the cache
                // and is recycled there.
                if (entity != null && CachedEntity.getRefCount(entity) <= 0) {
                    Bitmap bmp = CachedEntity.getBitmap(entity);
                    recycleBitmap(bmp);
                }
            }
        }

        // Tasks dropped here lose their runnables, so callbacks for frames outside the new window
        // are never posted.
        for (int i = 0; i < pendingTasks.size();) {
            int key = pendingTasks.keyAt(i);
            if (isInRange(startIndex, endIndex, key)) {
                ++ i;
            } else {
                pendingTasks.removeAt(i);
            }
        }

        // A requested frame that is already cached gets its runnable posted at once. Only the
        // requested frame carries the runnable; the others are queued with null unless they
        // already wait with a runnable.
        for (int i = 0; i < count; ++i) {
            int frame = (sourceIndex + i) % mFrameCount;
            if (cache.get(frame) != null) {
                if (frameIndex == frame) {
                    mHandler.post(runnable);
                }
                continue;
            } else {
                if (frameIndex == frame) {
                    pendingTasks.put(frame, runnable);
                } else if (pendingTasks.get(frame) == null) {
                    pendingTasks.put(frame, null);
                }
            }
        }

        // drainQueue clears the flag under this lock once the queue is empty, so at most one drain
        // runs at a time.
        if (!scheduled) {
            scheduled = true;
            scheduler.schedule(scheduledAction);
        }
    }

    /**
     * Asks for as many frames as the cache can hold; requestFrames then caps this at the frame
     * count.
     */
    public void request(int frameIndex, Runnable runnable) {
        requestFrames(frameIndex, maxCachedFrames, runnable);
    }

    public static void drain(AnimatedFramesBuffer buffer) {
        buffer.drainQueue();
    }

    private void drainQueue() {
        while(true) {
            int frame;
            Runnable runnable;

            synchronized (this) {
                // keyAt(0) is the lowest pending key, so frames render in index order, not window
                // order: for the window 8, 9, 0, 1, frames 0 and 1 render before 8 and 9.
                if (pendingTasks.size() > 0) {
                    frame = pendingTasks.keyAt(0);
                    runnable = pendingTasks.valueAt(0);
                    pendingTasks.removeAt(0);
                } else {
                    scheduled = false;
                    return;
                }
            }

            boolean exists = true;
            synchronized (this) {
                exists = cache.get(frame) != null;
            }

            // createEntity renders without holding the monitor, so getBitmap and requestFrames are
            // not blocked; the lock is taken again only to store the result.
            if (!exists) {
                // cache not exists
                CachedEntity entity;
                entity = createEntity(frame);
                synchronized (this) {
                    cache.put(frame, entity);
                }
            }
            if (runnable != null) {
                mHandler.post(runnable);
            }
        }
    }

    public synchronized void releaseBitmap(Bitmap bitmap) {
        // The bitmaps are matched by identity and only the first match is decremented. A bitmap
        // still cached stays cached even at count zero; it reaches the pool only when a later
        // requestFrames evicts it. i == N only when the loop ends without a break.
        int N = cache.size();
        int i = 0;
        for (; i < N; ++i) {
            CachedEntity entity = cache.valueAt(i);
            if (entity != null && CachedEntity.getBitmap(entity) == bitmap) {
                CachedEntity.release(entity);
                break;
            }
        }

        if (i == N) {
            // 如果bitmap不在cache中，直接收回
            recycleBitmap(bitmap);
        }
    }

    /**
     * Empties the queue, the cache and the pool without pooling anything. scheduled is left as it
     * is, so a drain in progress finds the queue empty on its next pass and clears the flag.
     */
    public synchronized void dropCaches() {
        compositor.dropCaches();
        pendingTasks.clear();
        cache.clear();
        bitmapPool.clear();
        UnitedLog.d("AnimatedImage", "%s dropped frame caches", imageName);
    }

    /**
     * Every caller already holds the monitor. A bitmap that is null, immutable, of another size,
     * already pooled, or offered when the pool is full is simply not kept.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmapPool.size() < maxPoolSize
                && bitmap != null
                && bitmap.isMutable()
                && bitmap.getWidth() == width
                && bitmap.getHeight() == height
                && !bitmapPool.contains(bitmap)) {
            bitmapPool.add(bitmap);
        }
    }

    // A range whose end is not after its start wraps around the frame count
    private boolean isInRange(int start, int end, int index) {
        // Example: start 8, end 2 takes the wrapped branch and accepts 8, 9, 0 and 1; start 3, end
        // 6 accepts 3, 4 and 5.
        return (end > start && index >= start && index < end)
                || (end <= start && (index >= start || index < end));
    }
}
