package com.milavan.wireless.ads.view.float_view.red_package;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * The red-package ball's countdown to the reward's expiry: shows the time left as HH:MM:SS,
 * once a second, and tells its listener when it reaches zero.
 */
public class CountdownTimerView extends TextView {

    public interface OnTimeFinish {
        void onTimeFinish();
    }

    private long endTime;
    private OnTimeFinish mOnTimeFinish;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountdownTimerView(Context context) {
        super(context);
    }

    public CountdownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMOnTimeFinish(OnTimeFinish onTimeFinish) {
        this.mOnTimeFinish = onTimeFinish;
    }

    /** Counts down to endTime, a time in milliseconds since the epoch. */
    public void startCountdown(long endTime) {
        this.endTime = endTime;
        removeCallbacks(tick);
        update();
    }

    private void update() {
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            setText("00:00:00");
            if (mOnTimeFinish != null) {
                mOnTimeFinish.onTimeFinish();
            }
            return;
        }
        long seconds = left / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
