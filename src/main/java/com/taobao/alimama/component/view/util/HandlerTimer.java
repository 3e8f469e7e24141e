/*
 * Runs a Runnable again and again on a Handler's thread, by default the main looper, and reposts
 * itself after each run while its status is Running. start, restart, pause, stop and cancel each
 * set the status and clear this object's pending post. run checks the status before doing any
 * work, so a post that still arrives after a pause or stop does nothing. Subclasses can override
 * onTick to observe each completed run.
 */
package com.taobao.alimama.component.view.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 简易计时器封装类.
 */
public class HandlerTimer implements Runnable {

    private static final String TAG = "homepage.HandlerTimer";
    /**
     * Starts as Waiting, which run treats like a pause until start or restart is called.
     */
    protected TimerStatus status;
    protected long interval;

    private Runnable task;
    private Handler handler;

    public HandlerTimer(long interval, Runnable task) {
        this(interval, task, new Handler(Looper.getMainLooper()));
    }

    public HandlerTimer(long interval, Runnable task, Handler handler) {
        this.interval = interval;
        this.task = task;
        this.handler = handler;
        this.status = TimerStatus.Waiting;
    }

    @Override
    public final void run() {
        // Only Running gets past these three checks; every other status returns without running
        // the task.
        if (this.status == TimerStatus.Waiting) {
            //未收到就绪通知时不执行任务
            return;
        }
        if (this.status == TimerStatus.Paused) {
            //暂停时不执行任务
            return;
        }
        if (this.status == TimerStatus.Stopped) {
            //停止后不执行任务
            return;
        }

        task.run();

        //任务执行一次之后，回调
        this.onTick();

        //执行完任务再恢复timer
        handler.removeCallbacks(this);
        // The next run is scheduled only after the task finishes, so the real period is the
        // interval plus the task's run time; removing first keeps at most one pending post of this
        // timer.
        this.handler.postDelayed(this, interval);
    }

    public void start() {
        this.handler.removeCallbacks(this);
        this.status = TimerStatus.Running;
        this.handler.postDelayed(this, interval);
    }

    /**
     * Same as start but with a custom first delay; every tick after that uses interval.
     */
    public void start(long delayTime) {
        this.handler.removeCallbacks(this);
        this.status = TimerStatus.Running;
        this.handler.postDelayed(this, delayTime);
    }

    /**
     * 暂停
     */
    public void pause() {
        this.status = TimerStatus.Paused;
        this.handler.removeCallbacks(this);
    }

    /**
     * 重新计时，用于任务取消后重新启动.
     */
    public void restart() {
        this.handler.removeCallbacks(this);
        this.status = TimerStatus.Running;
        this.handler.postDelayed(this, interval);
    }

    /**
     * 停止并移除 handler 中所有待执行的消息
     */
    public void stop() {
        this.status = TimerStatus.Stopped;
        // Clears every pending callback and message on this handler, not only this timer's, so a
        // handler shared through the three-argument constructor also loses other work.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止并只移除本计时任务
     */
    public void cancel() {
        // Unlike stop, this leaves other work queued on the same handler untouched.
        this.status = TimerStatus.Stopped;
        this.handler.removeCallbacks(this);
    }

    /**
     * 计时器跳动的时候回调，可以覆盖这个方法以获取回调
     */
    public void onTick() {

    }

    /**
     * code and desc are held on each enum constant, so the setters change the one shared constant
     * for every timer that uses it.
     */
    public enum TimerStatus {
        /**
         * 等待就绪通知
         */
        Waiting(0, ""),
        /**
         * 正在运行
         */
        Running(1, ""),
        /**
         * 暂停
         */
        Paused(-1, ""),
        /**
         * 停止
         */
        Stopped(-2, "");

        private int code;
        private String desc;

        TimerStatus(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
