/*
 * Abstract countdown that calls onTick at once on start, then every intervalTime milliseconds, and
 * calls finish once the total time is used up. It is driven by delayed messages on a Handler.
 * start, pause, resume, cancel and the message handling all synchronize on the timer, so
 * remainingTime changes under one lock. pause removes pending tick messages. resume posts a tick
 * at the front of the queue, which ticks again at once if time remains.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public abstract class TickCountdownTimer {
    private static final int MSG_PAUSE = 102;
    private static final int MSG_TICK = 101;

    private long pauseTimestamp;
    private long lastTickTimestamp;
    private long startTimestamp;
    private boolean isPaused = false;
    /**
     * new Handler() binds to the Looper of the thread that constructs the timer, so that thread
     * needs a Looper, and onTick and finish run on it.
     */
    private Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            synchronized (TickCountdownTimer.this) {
                // Only tick messages do work here; the message posted by pause() is not handled.
                if (message.what == 101) {
                    if (TickCountdownTimer.this.remainingTime <= 0) {
                        TickCountdownTimer.this.finish();
                    } else {
                        TickCountdownTimer.this.lastTickTimestamp = System.currentTimeMillis();
                        TickCountdownTimer.this.onTick();
                        // the last tick waits only for what is left of the total time
                        long delay = TickCountdownTimer.this.intervalTime;
                        // Example with a total of 2500 and an interval of 1000: start ticks at 0
                        // and leaves 1500. The tick at 1000 leaves 500. The tick at 2000 waits
                        // only 500 and leaves -500. The message at 2500 finds a non-positive value
                        // and calls finish.
                        if (TickCountdownTimer.this.remainingTime < TickCountdownTimer.this.intervalTime) {
                            delay = TickCountdownTimer.this.remainingTime;
                        }
                        TickCountdownTimer.this.handler.sendMessageDelayed(TickCountdownTimer.this.handler.obtainMessage(101), delay);
                        // A full interval is subtracted even when the delay was shorter, so the
                        // value can go negative. The next message then takes the countdown as
                        // finished.
                        TickCountdownTimer.this.remainingTime -= TickCountdownTimer.this.intervalTime;
                    }
                }
            }
        }
    };
    private long totalTime;
    private long intervalTime;
    private long remainingTime;

    public abstract void finish();

    public abstract void onTick();

    public TickCountdownTimer(long totalTime, long intervalTime) {
        this.totalTime = totalTime;
        this.intervalTime = intervalTime;
        this.remainingTime = totalTime;
    }

    public synchronized TickCountdownTimer start() {
        this.startTimestamp = System.currentTimeMillis();
        // A total of zero or less calls finish at once, without any tick.
        if (this.remainingTime <= 0) {
            finish();
            return this;
        }
        this.lastTickTimestamp = System.currentTimeMillis();
        onTick();
        this.remainingTime -= this.intervalTime;
        this.handler.sendEmptyMessageDelayed(101, this.intervalTime);
        return this;
    }

    public synchronized TickCountdownTimer pause() {
        this.isPaused = true;
        this.pauseTimestamp = System.currentTimeMillis();
        this.handler.removeMessages(101);
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(102));
        return this;
    }

    public synchronized TickCountdownTimer resume() {
        if (this.isPaused) {
            // If the pause lasted at least as long as the time that was left, finish is called
            // instead of resuming.
            if (System.currentTimeMillis() - this.pauseTimestamp >= this.remainingTime) {
                finish();
                return this;
            }
            this.isPaused = false;
            this.handler.removeMessages(102);
            this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(101));
        }
        return this;
    }

    public synchronized TickCountdownTimer cancel() {
        this.isPaused = false;
        this.handler.removeMessages(101);
        this.handler.removeMessages(102);
        // Passing null clears every message and callback on this handler, covering anything the
        // two removeMessages calls above leave.
        this.handler.removeCallbacksAndMessages(null);
        return this;
    }
}
