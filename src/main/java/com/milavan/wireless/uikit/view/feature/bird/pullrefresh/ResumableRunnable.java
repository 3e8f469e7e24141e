/*
 * Guards a task so that run() is entered once per cycle. start moves the idle state to running and
 * calls run(). resume() then fires the stored callback and marks the task done. A start after that
 * only re-fires the callback through resume, until reset() returns the state to idle.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

/**
 * 可以恢复的runnable
 * run在起始点调用
 * callback代表run的执行结尾，恢复执行
 *
 */
public abstract class ResumableRunnable implements Runnable {
    /** 初始状态：未调用start */
    private static final byte STATE_IDLE = 0;
    /** 运行状态：已调用start，但未执行到resume处*/
    private static final byte STATE_RUNNING = 1;
    /** 完成状态：运行结束，已执行到resume处*/
    private static final byte STATE_DONE = 2;
    private Runnable callback;
    private byte mStatus = STATE_IDLE;
    
    /**
     * 开始执行，不指定结束callback
     */
    public void start() {
        startWithCallback(null);
    }

    /**
     * 开始执行
     * 可指定结束callback
     *
     * 运行中重复调用无效，完成后再调用则直接执行resume
     */
    public void startWithCallback(Runnable callback) {
        // A null argument keeps any callback set earlier. Even when the call is otherwise ignored
        // while running, a non-null callback still replaces the stored one.
        if (callback != null) {
            this.callback = callback;
        }
        switch (mStatus) {
            case STATE_RUNNING:
                return;
            case STATE_IDLE:
                mStatus = STATE_RUNNING;
                run();
                break;
            case STATE_DONE:
                resume();
        }
    }

    /**
     * reset状态，start可重新开始
     */
    public void reset() {
        mStatus = STATE_IDLE;
    }

    /**
     * 执行结束callback，并标记为完成状态
     */
    public void resume() {
        if (callback != null) {
            callback.run();
        }
        // The state is set only after the callback returns. A start issued from inside the
        // callback therefore still sees the previous state.
        mStatus = STATE_DONE;
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
