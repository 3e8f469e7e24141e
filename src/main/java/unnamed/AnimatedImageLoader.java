/*
 * Decodes every frame of an animated image in the background and hands the bitmaps, frame
 * durations and loop count to a callback. The scheduler comes from the shared manager, or from one
 * fallback scheduler built lazily and kept in a static field. A new frame cache is asked to render
 * all frames, and its completion runnable collects them and reports success or failure.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class AnimatedImageLoader {
    private static Scheduler defaultFactory;
    // Holds each cache strongly until its render callback has run.
    private static final Set<AnimatedFrameCache> pendingCaches =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<AnimatedFrameCache, Boolean>()));

    public static void decodeAndTransfer(final AnimatedImage source, final DecodeCallback callback) {
        TaskExecutor2 scheduler;
        Scheduler factory = PhenixManager.getInstance().getScheduler();
        // With no configured scheduler, the fallback is built once under a lock and reused by
        // later calls.
        if (factory == null) {
            synchronized (ApngDrawable.class) {
                if (defaultFactory == null) {
                    defaultFactory = new PhenixScheduler(null, 0, 3, 8, 5, 1500, 3, 0, 0);
                }
            }
            factory = defaultFactory;
        }
        scheduler = factory.getExecutor();
        final AnimatedFrameCache frameCache = new AnimatedFrameCache(source, scheduler, source.toString());
        // The render task holds its cache only weakly, so this entry keeps the cache reachable
        // until the callback runs.
        pendingCaches.add(frameCache);
        frameCache.request(0, new Runnable() {
            @Override
            public void run() {
                pendingCaches.remove(frameCache);
                Bitmap[] frames = new Bitmap[source.getFrameCount()];
                for (int i = 0; i < source.getFrameCount(); ++i) {
                    Bitmap internal = frameCache.getFrame(i);
                    // One missing frame fails the whole transfer; no partial frame array is
                    // delivered.
                    if (internal == null) {
                        callback.transferFail();
                        return;
                    }
                    frames[i] = internal;
                }
                callback.transferSuccess(frames, source.getFrameDurations(), source.getLoopCount());
            }
        });
    }
}
