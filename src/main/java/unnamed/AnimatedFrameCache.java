package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.milavan.wireless.phenix.animate.AnimatedBitmapCompositor;

import java.lang.ref.WeakReference;

/**
 * Used for fetching & caching animated frames from task scheduler.
 */
public class AnimatedFrameCache {
    /** frame width of this animation. */
    private final int width;

    /** frame height of this animation. */
    private final int height;

    /** frame count of the source animation. */
    private final int mFrameCount;

    /** total frames of this animation, also the initial capacity of the caches. */
    private final int totalFrames;

    /** scheduler for this animation. */
    private final TaskExecutor2 scheduler;

    /** the compositor used for rendering frames. */
    private AnimatedBitmapCompositor compositor;

    /** stores the bitmaps rendered from this animation. */
    private final SparseArray<CachedFrame> frameCache;

    /** frame pending requests. */
    private SparseArray<Runnable> pendingRequests;

    /** whether this animation has been scheduled to task scheduler. */
    private boolean scheduled;

    /** task for rendering frames. */
    private final ScheduledTask renderTask = new FrameRenderTask(this);

    /** handler for running task in main thread. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AnimatedFrameCache(AnimatedImage source, TaskExecutor2 scheduler, String url) {
        this.width = source.getWidth();
        this.height = source.getHeight();
        this.mFrameCount = source.getFrameCount();
        this.totalFrames = this.mFrameCount;
        this.scheduler = scheduler;
        this.frameCache = new SparseArray<>(totalFrames);
        this.pendingRequests = new SparseArray<>(totalFrames);
        this.compositor = new AnimatedBitmapCompositor(source, this, url);
    }

    /**
     * Returns null while the frame is not yet rendered; each hit increments the frame's refCount.
     */
    public synchronized Bitmap getFrame(int nextFrameIndex) {
        CachedFrame fixture = this.frameCache.get(nextFrameIndex);
        if (fixture == null) {
            return null;
        }
        ++fixture.refCount;
        return fixture.bitmap;
    }

    /**
     * Runs outside the lock, so rendering does not block getFrame or enqueue. A pooled bitmap of
     * the animation size is reused when available; otherwise a new ARGB_8888 one is allocated.
     */
    private CachedFrame createFrame(int nextFrameIndex) {
        Bitmap bitmap = null;
        if (PoolConfig.isPoolEnabled()) {
            bitmap = ReusableBitmapPool.getInstance().getBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        }
        this.compositor.renderFrame(nextFrameIndex, bitmap);
        return new CachedFrame(bitmap);
    }

    /**
     * Enqueue request by specified params.
     *
     * @param start the start frame index; requests are always queued from frame 0
     * @param count the frame count request to enqueue
     * @param task  the task will run after all requests enqueued
     */
    public synchronized void enqueue(int start, int count, Runnable task) {
        // Keys always run from 0 to count - 1 and start is not read. Only the last key carries the
        // task, so it runs after all earlier frames are drained. If count is 0, nothing is queued
        // and the task never runs.
        for (int i = 0; i < count; ++i) {
            if (i == count - 1) {
                this.pendingRequests.put(i, task);
            } else {
                this.pendingRequests.put(i, null);
            }
        }
        // Only one render task is in flight. Requests added while it drains are picked up by the
        // same loop.
        if (!this.scheduled) {
            this.scheduled = true;
            this.scheduler.schedule(this.renderTask);
        }
    }

    /**
     * Request all frames, a simple helper method for initial requesting.
     *
     * @param start   the start frame index
     * @param anyTask the task to run after all frames are rendered
     */
    public void request(int start, Runnable anyTask) {
        this.enqueue(start, this.totalFrames, anyTask);
    }

    private void drainQueue() {
        int frameToRender;
        Runnable taskToRun;
        while (true) {
            synchronized (this) {
                if (this.pendingRequests.size() <= 0) {
                    this.scheduled = false;
                    return;
                }
                // SparseArray keeps keys sorted, so the lowest pending frame index is taken first.
                frameToRender = this.pendingRequests.keyAt(0);
                taskToRun = this.pendingRequests.valueAt(0);
                this.pendingRequests.removeAt(0);
            }
            boolean needRender;
            synchronized (this) {
                // This re-check skips frames already rendered by an earlier request, so a repeated
                // index is rendered once.
                needRender = this.frameCache.get(frameToRender) == null;
            }
            if (needRender) {
                CachedFrame frame = this.createFrame(frameToRender);
                synchronized (this) {
                    this.frameCache.put(frameToRender, frame);
                }
            }
            if (taskToRun != null) {
                // The completion task always runs on the main thread.
                this.mHandler.post(taskToRun);
            }
        }
    }

    static class FrameRenderTask extends ScheduledTask {
        /**
         * Held weakly so a queued task does not keep the cache alive. If the cache is collected,
         * the run does nothing.
         */
        private WeakReference<AnimatedFrameCache> owner;

        public FrameRenderTask(AnimatedFrameCache requester) {
            super(1, null, null, false);
            this.owner = new WeakReference<>(requester);
        }

        @Override
        public void run(TaskContext taskContext, PoolContext poolContext) {
            AnimatedFrameCache self = this.owner.get();
            if (self != null) {
                self.drainQueue();
            }
        }
    }

    public static class CachedFrame {
        private Bitmap bitmap;
        private int refCount;

        public CachedFrame(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.refCount = 0;
        }
    }
}
