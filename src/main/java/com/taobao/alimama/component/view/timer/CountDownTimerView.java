/*
 * Shows a countdown to futureTime as hours, minutes, seconds and tenths in the inflated layout. A
 * HandlerTimer obtained through getTimer calls updateDisplay while attached. Attach, window
 * visibility and the screen-off and user-present broadcasts start it only when futureTime is
 * positive and stop it otherwise. The remaining time is measured from the wall clock, or from a
 * caller-supplied current time advanced by elapsedRealtime after setCurrentTime. An optional
 * parent view, held weakly, is hidden once the countdown has run out.
 */
package com.taobao.alimama.component.view.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.alimama.component.view.util.HandlerTimer;

import java.lang.ref.WeakReference;

public class CountDownTimerView extends FrameLayout {

    private static final String TAG = "CountDownTimerView";
    private long futureTime;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView colonFirstView;
    private TextView colonSecondView;
    private TextView colonThirdView;
    private TextView msView;
    private View containerView;
    private boolean isAttached;

    /**
     * Created only by getTimer. It must exist before the view is attached for onAttachedToWindow
     * to start it, and the lifecycle and broadcast handlers leave timing alone while it is null.
     */
    private HandlerTimer timer;
    /**
     * setCurrentTime turns this off, and no call here turns it back on.
     */
    private boolean useSystemClock = true;
    private long offset = 0;
    private WeakReference<View> parentView;
    private String timeUnit;

    public CountDownTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTimerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.count_down_timer_view, this);
        hourView = findViewById(R.id.tv_hours);
        minuteView = findViewById(R.id.tv_minutes);
        secondView = findViewById(R.id.tv_seconds);
        msView = findViewById(R.id.tv_ms);
        colonFirstView = findViewById(R.id.tv_colon1);
        colonSecondView = findViewById(R.id.tv_colon2);
        colonThirdView = findViewById(R.id.tv_colon3);
        containerView = findViewById(R.id.count_down_timer_view_container);
    }

    public void hideContainer() {
        containerView.setVisibility(GONE);
    }

    public void showContainer() {
        containerView.setVisibility(VISIBLE);
    }

    public HandlerTimer getTimer() {
        if (timer == null) {
            timer = new HandlerTimer(100L, new Runnable() {
                @Override
                public void run() {
                    if (isAttached) {
                        updateDisplay();
                    }
                }
            });
        }
        return timer;
    }

    public void setFutureTime(long futureTime) {
        this.futureTime = futureTime;
    }

    /**
     * Example: called with 1,000,000 when elapsedRealtime is 200,000, this gives offset 800,000;
     * 5,000 ms later getLastTime counts from 1,005,000. Basing it on elapsedRealtime keeps the
     * count independent of changes to the device clock.
     */
    public void setCurrentTime(long time) {
        useSystemClock = false;
        offset = time - SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds left until the future time, or -1 if no future time is set.
     * Uses System.currentTimeMillis unless a current time was given through setCurrentTime,
     * in which case that time is advanced by SystemClock.elapsedRealtime.
     */
    public long getLastTime() {
        if (futureTime <= 0) {
            return -1;
        }
        long currentTime;
        if (useSystemClock) {
            currentTime = System.currentTimeMillis();
        } else {
            currentTime = SystemClock.elapsedRealtime() + offset;
        }
        return futureTime - currentTime;
    }

    public void updateDisplay() {
        if (containerView == null) {
            return;
        }
        long time = getLastTime();
        // Once time has run out, the views keep their last text. A remaining time of exactly 0
        // still displays all zeros.
        if (time < 0) { // time exceeds
            return;
        }

        long lastHour = 0;
        long lastMinute = 0;
        long lastSecond = 0;
        long lastMS = 0;

        // Example: 3,723,456 ms splits into 1 h, 2 min, 3 s and 456 ms, shown as 01, 02, 03 and 4,
        // since only tenths of a second are kept.
        if (time > 0) {
            lastHour = time / 3600000;
            time -= lastHour * 3600000;
            lastMinute = time / 60000;
            time -= lastMinute * 60000;
            lastSecond = time / 1000;
            time -= lastSecond * 1000;
            lastMS = time / 100;
        }

        if (lastHour > 99
          || lastMinute > 60
          || lastSecond > 60) {
            // With more than 99 hours left, the display is held at its largest value instead of
            // showing a three-digit hour.
            if (lastHour > 99) {
                // cap at 99:59:59.9
                hourView.setText("99");
                minuteView.setText("59");
                secondView.setText("59");
                msView.setText("9");
            } else {
                containerView.setVisibility(GONE);
            }
            return;
        }

        // Each field is built from its tens and units digits, so values under 10 get a leading
        // zero; 7 minutes shows as 07.
        int lastHourVal2 = (int) (lastHour / 10);
        int lastHourVal1 = (int) (lastHour % 10);
        String hourText = "" + lastHourVal2 + lastHourVal1;
        hourView.setText(hourText);

        int lastMinuteVal2 = (int) (lastMinute / 10);
        int lastMinuteVal1 = (int) (lastMinute % 10);
        String minuteText = "" + lastMinuteVal2 + lastMinuteVal1;
        minuteView.setText(minuteText);

        int lastSecondVal2 = (int) (lastSecond / 10);
        int lastSecondVal1 = (int) (lastSecond % 10);
        String secondText = "" + lastSecondVal2 + lastSecondVal1;
        secondView.setText(secondText);

        String msText = "" + ((int) lastMS % 10);
        msView.setText(msText);

        containerView.setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs before the timer starts, so an already expired countdown hides its parent as soon
        // as it is attached.
        hideParentIfExpired();
        isAttached = true;
        // Starting depends on getTimer having been called, and a futureTime of 0 or less never
        // starts ticking.
        if (timer != null && futureTime > 0) {
            timer.start();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        getContext().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hideParentIfExpired();
        isAttached = false;
        if (timer != null) {
            timer.stop();
        }
        try {
            // Unregistering throws if the receiver was never registered, so the error is logged
            // instead.
            getContext().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Log.e(TAG, "unregister receiver error=" + e);
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (timer == null) { // no timer set up yet
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                timer.stop();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // After unlock, ticking resumes only when the view and all its ancestors are
                // visible and a future time is set.
                if (isShown() && futureTime > 0) {
                    timer.start();
                } else {
                    timer.stop();
                }
            }
        }
    };


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only GONE triggers the expiry check; INVISIBLE just stops the timer below.
        if (visibility == GONE) {
            hideParentIfExpired();
        }
        if (timer == null) { // no timer set up yet
            return;
        }
        if (visibility == VISIBLE && futureTime > 0) {
            timer.start();
        } else {
            timer.stop();
        }
    }

    public TextView getHour() {
        return hourView;
    }

    public TextView getMinute() {
        return minuteView;
    }

    public TextView getSecond() {
        return secondView;
    }

    public TextView getMS() {
        return msView;
    }

    public TextView getColonFirst() {
        return colonFirstView;
    }

    public TextView getColonSecond() {
        return colonSecondView;
    }

    public TextView getColonThird() {
        return colonThirdView;
    }

    /**
     * Held weakly so this view does not keep the parent alive.
     */
    public void setParentView(View parent) {
        parentView = new WeakReference<View>(parent);
    }

    /**
     * getLastTime returns -1 when no future time is set, so a visible parent is hidden in that
     * case too, not only after the countdown ends. Only a parent that is currently VISIBLE is
     * changed.
     */
    private void hideParentIfExpired() {
        if (parentView != null && parentView.get() != null) {
            if (parentView.get().getVisibility() == VISIBLE) {
                if (getLastTime() < 0) {
                    parentView.get().setVisibility(GONE);
                }
            }
        }
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }

    public String getTimeUnit() {
        return timeUnit;
    }

}
