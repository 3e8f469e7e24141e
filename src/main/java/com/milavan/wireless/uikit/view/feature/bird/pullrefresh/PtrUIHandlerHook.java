/*
 * Runs a hook once and then waits for a resume step: the first perform runs the hook, later
 * performs do nothing until resume() is called, and after that each perform runs the stored
 * callback at once. reset() returns it to idle so the hook can run again.
 */
package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

public abstract class PtrUIHandlerHook implements Runnable {
    private static final byte STATE_IDLE = 0;
    private static final byte STATE_STARTED = 1;
    private static final byte STATE_RESUMED = 2;

    private byte state = STATE_IDLE;
    private Runnable resumeCallback;

    public void performNow() {
        performWithCallback(null);
    }

    /**
     * A non-null argument replaces the stored callback; null keeps the previous one.
     */
    public void performWithCallback(Runnable resume) {
        if (resume != null) {
            resumeCallback = resume;
        }

        switch (state) {
            case STATE_IDLE:
                state = STATE_STARTED;
                run();
                break;

            case STATE_STARTED:
                break;

            case STATE_RESUMED:
                resume();
                break;
        }
    }

    public void reset() {
        state = STATE_IDLE;
    }

    public void resume() {
        if (resumeCallback != null) {
            resumeCallback.run();
        }
        // The state changes after the callback, so a callback that performs again still sees the
        // earlier state.
        state = STATE_RESUMED;
    }

    public void setResumeCallback(Runnable callback) {
        resumeCallback = callback;
    }
}
