/*
 * Renders every frame of an animated image into its own full-size ARGB_8888 bitmap on a background
 * scheduler and keeps all of them, keyed by frame index. Callers queue work through request or
 * requestFrames, which record pending frame keys with an optional callback and schedule one
 * ScheduledRenderAction if none is outstanding. That action drains the pending queue, renders each
 * missing frame through the compositor, caches it and posts the frame's callback to the main
 * thread. The scheduled flag and the pending and cache arrays are shared between the calling
 * thread and the draining thread, and are touched only under the buffer's monitor.
 */
package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.taobao.pexode.Pexode;
import unnamed.AnimatedImage;
import com.taobao.pexode.common.AshmemBitmapFactory;
import com.taobao.rxm.consume.Consumer;
import com.taobao.rxm.schedule.ScheduleResultWrapper;
import com.taobao.rxm.schedule.ScheduledAction;
import com.taobao.rxm.schedule.Scheduler;

import java.lang.ref.WeakReference;

public class AnimatedBitmapBuffer {

    private final int width;
    private final int height;
    private final int mFrameCount;
    /**
     * Always equal to mFrameCount; it sizes both arrays and sets how many keys request queues.
     */
    private final int totalFrames;

    private final Scheduler scheduler;
    private boolean scheduled;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<CachedEntity> cache;
    private SparseArray<Runnable> pendingTasks;

    private final ScheduledAction scheduledAction = new ScheduledRenderAction(this);
    private AnimatedBitmapCompositor compositor;

    public static class ScheduledRenderAction extends ScheduledAction {
        /**
         * Held weakly so that the scheduler's reference to this action does not keep the buffer
         * reachable; once the buffer is collected, run does nothing.
         */
        private WeakReference<AnimatedBitmapBuffer> owner;
        public ScheduledRenderAction(AnimatedBitmapBuffer buffer) {
            super(1, null, null, false);
            owner = new WeakReference<>(buffer);
        }

        @Override
        public void run(Consumer consumer, ScheduleResultWrapper wrapper) {
            AnimatedBitmapBuffer buffer = owner.get();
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
            // Returns the count before the increment; nothing in this class ever decrements it.
            return entity.refCount++;
        }
    }

    public AnimatedBitmapBuffer(AnimatedImage image, Scheduler scheduler, String imageName) {
        this.width = image.getWidth();
        this.height = image.getHeight();
        this.mFrameCount = image.getFrameCount();
        this.totalFrames = mFrameCount;

        this.scheduler = scheduler;
        this.cache = new SparseArray<>(totalFrames);
        this.pendingTasks = new SparseArray<>(totalFrames);
        this.compositor = new AnimatedBitmapCompositor(image, this, imageName);
    }

    /**
     * Returns null until the drain has rendered and cached that frame; each hit raises the
     * entity's reference count by one.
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
        // A pinned ashmem bitmap is tried first when supported; a null result from either path
        // falls back to a plain bitmap of the same size.
        if (Pexode.isAshmemSupported()) {
            bitmap = AshmemBitmapFactory.instance()
                    .newBitmapWithPin(width, height, Bitmap.Config.ARGB_8888);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // drainQueue calls this without holding the monitor, so rendering does not block getBitmap
        // or requestFrames.
        compositor.renderFrame(index, bitmap);
        CachedEntity entity = new CachedEntity(bitmap);

        return entity;
    }

    public synchronized void requestFrames(int frameIndex, final int count, Runnable runnable) {
        // Keys come from i, not from frameIndex, so request queues keys 0 to totalFrames-1. Only
        // the last key gets the runnable, chained after any callback already waiting there; the
        // other keys keep what they held or get a null placeholder. Example: with 3 frames, keys
        // 0, 1 and 2 are queued and the runnable hangs off key 2.
        for (int i = 0; i < count; ++i) {
            if (i == count-1) {
                pendingTasks.put(i, chain(pendingTasks.get(i), runnable));
            } else {
                pendingTasks.put(i, pendingTasks.get(i));
            }
        }

        // At most one drain is scheduled at a time; drainQueue clears the flag under this same
        // lock when it finds the queue empty, so a later request schedules a fresh drain.
        if (!scheduled) {
            scheduled = true;
            scheduler.schedule(scheduledAction);
        }
    }

    public void request(int frameIndex, Runnable runnable) {
        requestFrames(frameIndex, totalFrames, runnable);
    }

    /**
     * Returns the other side when one side is null, so no wrapper is built for a single callback;
     * otherwise the older callback runs before the newer one.
     */
    private static Runnable chain(final Runnable first, final Runnable second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return new Runnable() {
            @Override
            public void run() {
                first.run();
                second.run();
            }
        };
    }

    public static void drain(AnimatedBitmapBuffer buffer) {
        buffer.drainQueue();
    }

    private void drainQueue() {
        while(true) {
            int frame;
            Runnable runnable;

            synchronized (this) {
                // SparseArray keeps keys sorted, so keyAt(0) is the lowest pending frame. Frames
                // therefore render in ascending order, and the runnable on the highest key is
                // posted after the lower frames in the same drain are cached.
                if (pendingTasks.size() > 0) {
                    frame = pendingTasks.keyAt(0);
                    runnable = pendingTasks.valueAt(0);
                    pendingTasks.removeAt(0);
                } else {
                    scheduled = false;
                    return;
                }
            }

            // The lock is released between taking the task and checking the cache, so every shared
            // access is re-entered under its own synchronized block.
            boolean exists = true;
            synchronized (this) {
                exists = cache.get(frame) != null;
            }

            if (!exists) {
                // cache not exists
                CachedEntity entity;
                try {
                    entity = createEntity(frame);
                } catch (RuntimeException | Error e) {
                    synchronized (this) {
                        scheduled = false;
                    }
                    throw e;
                }
                synchronized (this) {
                    cache.put(frame, entity);
                }

            }
            if (runnable != null) {
                // Posted to the main thread even when the frame was already cached, so callbacks
                // always run there.
                mHandler.post(runnable);
            }
        }
    }
}
