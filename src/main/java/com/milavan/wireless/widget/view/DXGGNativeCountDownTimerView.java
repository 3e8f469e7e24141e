package com.milavan.wireless.widget.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.alimama.component.view.util.HandlerTimer;

/**
 * The native view of the DX count-down timer (CountDownTimerNode): hour, minute, second and
 * milli boxes with colons between them, then an optional "see more" text. It counts down to the
 * future time from the current time it was given (advanced by elapsedRealtime), ticking every
 * 100 ms while its timer runs; when nothing is left, the boxes show zeros, the timer stops and the
 * finish listener is told.
 */
public class DXGGNativeCountDownTimerView extends LinearLayout {

    private static final long TICK_INTERVAL = 100L;

    public interface OnFinishListener {
        void onFinish();
    }

    private final TextView hourView;
    private final TextView minuteView;
    private final TextView secondView;
    private final TextView milliView;
    private final TextView colonFirstView;
    private final TextView colonSecondView;
    private final TextView colonThirdView;
    private final TextView seeMoreView;

    private long futureTime;
    /**
     * Offset from elapsedRealtime to the given current time; without a current time the wall
     * clock is used.
     */
    private long offset;
    private boolean useSystemClock = true;
    private long lastTime;
    private int milliSecondDigitCount = 1;
    private HandlerTimer timer;
    private OnFinishListener onFinishListener;

    public DXGGNativeCountDownTimerView(Context context) {
        this(context, null);
    }

    public DXGGNativeCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourView = addBox();
        colonFirstView = addBox();
        minuteView = addBox();
        colonSecondView = addBox();
        secondView = addBox();
        colonThirdView = addBox();
        milliView = addBox();
        seeMoreView = addBox();
        resetTimeViews();
    }

    private TextView addBox() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Created on first use; each tick refreshes the remaining time and the boxes, and the tick that
     * finds nothing left stops the timer and reports the finish.
     */
    public HandlerTimer getTimer() {
        if (timer == null) {
            timer = new HandlerTimer(TICK_INTERVAL, new Runnable() {
                @Override
                public void run() {
                    updateLastTime();
                    if (lastTime <= 0) {
                        resetTimeViews();
                        timer.stop();
                        if (onFinishListener != null) {
                            onFinishListener.onFinish();
                        }
                    } else {
                        updateTimeViews();
                    }
                }
            });
        }
        return timer;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public void setFutureTime(long futureTime) {
        this.futureTime = futureTime;
    }

    public void setCurrentTime(long currentTime) {
        useSystemClock = false;
        offset = currentTime - SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds left until the future time; -1 when no future time is set.
     */
    public long getLastTime() {
        if (futureTime <= 0) {
            return -1;
        }
        long now = useSystemClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime() + offset;
        return futureTime - now;
    }

    public void updateLastTime() {
        lastTime = getLastTime();
    }

    /**
     * Shows the remaining time kept by updateLastTime: two-digit hours (at most 99), minutes and
     * seconds, and one digit of tenths or two of hundredths.
     */
    public void updateTimeViews() {
        long time = Math.max(lastTime, 0);
        long hours = time / 3600000;
        long minutes = time % 3600000 / 60000;
        long seconds = time % 60000 / 1000;
        long millis = time % 1000;
        if (hours > 99) {
            hours = 99;
            minutes = 59;
            seconds = 59;
            millis = 999;
        }
        hourView.setText(twoDigits(hours));
        minuteView.setText(twoDigits(minutes));
        secondView.setText(twoDigits(seconds));
        milliView.setText(milliSecondDigitCount >= 2 ? twoDigits(millis / 10) : String.valueOf(millis / 100));
    }

    public void resetTimeViews() {
        lastTime = 0;
        updateTimeViews();
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public void setShowMilliSecond(boolean showMilliSecond) {
        milliView.setVisibility(showMilliSecond ? VISIBLE : GONE);
        colonThirdView.setVisibility(showMilliSecond ? VISIBLE : GONE);
    }

    public void setMilliSecondDigitCount(int count) {
        this.milliSecondDigitCount = count;
    }

    public void setShowSeeMoreText(boolean show) {
        seeMoreView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops counting; the node starts it again when it binds the view.
        if (timer != null) {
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

    public TextView getMilli() {
        return milliView;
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

    public TextView getSeeMoreView() {
        return seeMoreView;
    }
}
