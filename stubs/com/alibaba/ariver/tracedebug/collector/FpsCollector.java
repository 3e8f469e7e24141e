// Stand-in for the mini-app trace debugger's frame-rate collector (maker's SDK, not in the tree):
// counts the main thread's frames with Choreographer between startMonitor and stopMonitor.
package com.alibaba.ariver.tracedebug.collector;

import android.os.SystemClock;
import android.view.Choreographer;

public class FpsCollector implements Choreographer.FrameCallback {

    private boolean monitoring;
    private int frames;
    private long windowStart;

    /** Call on the main thread. */
    public void startMonitor() {
        if (monitoring) return;
        monitoring = true;
        frames = 0;
        windowStart = SystemClock.uptimeMillis();
        Choreographer.getInstance().postFrameCallback(this);
    }

    /** Call on the main thread. */
    public void stopMonitor() {
        monitoring = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!monitoring) return;
        synchronized (this) {
            frames++;
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    /** Frames per second since the previous call (0 when nothing was drawn). */
    public synchronized int getFps() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - windowStart;
        int fps = elapsed > 0 ? (int) (frames * 1000L / elapsed) : 0;
        frames = 0;
        windowStart = now;
        return Math.min(fps, 60);
    }
}
