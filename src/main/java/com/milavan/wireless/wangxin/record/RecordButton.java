/*
 * Turns a press-and-hold on a button into a record gesture. The platform's long click marks the
 * press and calls onTouchDown. Later moves are forwarded only while marked, and release or cancel
 * calls onTouchUp with whether a long press happened, then clears the mark. Every touch event
 * still reaches the base class, and with no callback set, long clicks behave as on a normal
 * button.
 */
package com.milavan.wireless.wangxin.record;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RecordButton extends AppCompatButton {
    /** Instant-reload hook; when set, calls are dispatched to it. */
    public static transient volatile IpChange $ipChange;
    private Callback callback;
    /**
     * Set by performLongClick, cleared on release or cancel; it gates move forwarding and is
     * returned by isLongPress.
     */
    private boolean hasLongPressed = false;

    public interface Callback {
        void onTouchDown();

        void onTouchMove(float x, float y);

        void onTouchUp(boolean hasLongPressed);
    }

    /**
     * Lets ipc$super reach the base implementation of an overridden method.
     */
    private boolean super$onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    private boolean super$performLongClick() {
        return super.performLongClick();
    }

    public RecordButton(Context context) {
        super(context, null);
        init();
    }

    public RecordButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public RecordButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    @Override
    public boolean performLongClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("900c3916", new Object[]{this})).booleanValue();
        } else if (this.callback == null) {
            return super.performLongClick();
        } else {
            // Returning true consumes the long click, so the base long-click handling does not
            // run.
            this.hasLongPressed = true;
            this.callback.onTouchDown();
            return true;
        }
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        } else {
            // Without this the view would not detect long presses, and performLongClick would
            // never start a recording.
            setLongClickable(true);
        }
    }

    public void setCallback(Callback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d1d26a8e", new Object[]{this, callback});
        } else {
            this.callback = callback;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a9b14c3a", new Object[]{this, motionEvent})).booleanValue();
        }
        int action = motionEvent.getAction();
        // Raw MotionEvent action codes: 0 is down (no callback here), 1 is up, 2 is move, 3 is
        // cancel.
        if (action != 0) {
            if (action == 1) {
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onTouchUp(this.hasLongPressed);
                }
                // Cleared only after the callback, so onTouchUp still receives true for a long
                // press.
                this.hasLongPressed = false;
            } else if (action == 2) {
                Callback callback = this.callback;
                if (callback != null && this.hasLongPressed) {
                    callback.onTouchMove(motionEvent.getX(), motionEvent.getY());
                }
            } else if (action == 3) {
                Callback callback = this.callback;
                if (callback != null) {
                    callback.onTouchUp(this.hasLongPressed);
                }
                this.hasLongPressed = false;
            }
        }
        // The base handling runs for every action, which keeps its long-press detection working
        // and calls performLongClick.
        return super.onTouchEvent(motionEvent);
    }

    public boolean isLongPress() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("fb838b28", new Object[]{this})).booleanValue();
        }
        return this.hasLongPressed;
    }

    /**
     * Maps the method name's hash code to the matching super$ helper; any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(RecordButton button, String methodName, Object... args)
            throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode == -1878247146) {
            return Boolean.valueOf(button.super$performLongClick());
        }
        if (hashCode == -1447998406) {
            return Boolean.valueOf(button.super$onTouchEvent((MotionEvent) args[0]));
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/record/RecordButton"));
    }
}
