/*
 * Turns a long press into the start of a recording gesture and reports it through RecordCallback.
 * A long press sets hasLongPressed and calls onLongPressed. Later moves are forwarded only while
 * that flag is set. Release or cancel reports the end with the flag, then clears it for the next
 * gesture.
 */
package com.milavan.wireless.im.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecordButton extends AppCompatButton {
    public RecordButton(Context context) {
        super(context, null);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With a callback set, the press is consumed here and super is skipped. Without one, normal
     * long-click handling runs.
     */
    @Override
    public boolean performLongClick() {
        if (callback != null) {
            hasLongPressed = true;
            callback.onLongPressed();
            return true;
        } else {
            return super.performLongClick();
        }
    }

    private void init() {
        // Long-click must be enabled, or the view never calls performLongClick.
        setLongClickable(true);
    }

    /**
     * True from the long press until the finger lifts or the gesture is cancelled.
     */
    private boolean hasLongPressed = false;
    private RecordCallback callback;

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Callbacks run before super, which still gets every event for pressed state and click
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    callback.onRecordEnd(hasLongPressed);
                }
                // Cleared after reporting, so onRecordEnd sees the value for the gesture that just
                // ended.
                hasLongPressed = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (callback != null && hasLongPressed) {
                    callback.onRecordMove(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (callback != null) {
                    callback.onRecordEnd(hasLongPressed);
                }
                hasLongPressed = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isLongPress() {
        return hasLongPressed;
    }

    public interface RecordCallback {
        void onRecordEnd(boolean isLongPress);
        void onRecordMove(float x, float y);
        void onLongPressed();
    }
}
