/*
 * Shows a three-dot progress indicator that highlights one dot at a time by swapping background
 * drawables, one step every 400 ms. dotColors holds the idle drawable first and the active
 * drawable second. It is chosen from the triver_dot_color attribute or from setColor, and init
 * paints every dot with the idle one. A main-looper Handler resets the last active dot to idle,
 * gives the next dot the active drawable with a short fade-in and posts its next step. The cycle
 * starts on becoming visible and stops on hiding only while autoPlay is true; detaching clears any
 * pending step.
 */
package com.alibaba.triver.kit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.utils.CommonUtils;

import java.util.ArrayList;

public class ProgressViewV2 extends LinearLayout {
    private int dotSize;
    private int dotMargin;
    /**
     * The dot that currently holds the active drawable; null before the first step.
     */
    private View activeDot;
    private ArrayList<View> dots = new ArrayList<>();
    private int index = 0;
    /**
     * Pair of drawable resource ids: first is the idle drawable, second the active one. The
     * default pairs the black and default drawables.
     */
    private Pair<Integer, Integer> dotColors = new Pair<>(R.drawable.triver_progress_view_bg_black,
        R.drawable.triver_progress_view_bg_default);
    private BackgroundCycleHandler animHandler = new BackgroundCycleHandler();
    private boolean autoPlay = true;

    public ProgressViewV2(Context context) {
        this(context, null);
    }

    public ProgressViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotMargin = CommonUtils.dip2px(context, 8f);
        dotSize = CommonUtils.dip2px(context, 8f);
        if (attrs != null) {
            // Reuses the ProgressView styleable, so both views read the same size, margin and
            // color attributes.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
            if (a != null) {
                dotSize = a.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_size, dotSize);
                dotMargin = a.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_margin, dotMargin);
                // Maps the same way as setColor(String): "red" and "gold" select their pairs, and
                // any other value, including a missing attribute (null), falls back to the default
                // pair.
                String color = a.getString(R.styleable.ProgressView_triver_dot_color);
                if ("red".equals(color)) {
                    dotColors = new Pair<>(R.drawable.triver_progress_view_bg_black,
                        R.drawable.triver_progress_view_bg_red);
                } else if ("gold".equals(color)) {
                    dotColors = new Pair<>(R.drawable.triver_progress_view_bg_grey,
                        R.drawable.triver_progress_view_bg_gold);
                } else {
                    dotColors = new Pair<>(R.drawable.triver_progress_view_bg_black,
                        R.drawable.triver_progress_view_bg_default);
                }
                a.recycle();
            }
        }

        init(context);
    }

    /**
     * Runs after attribute parsing, so each dot starts with the idle drawable chosen by the XML
     * color.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.triver_view_progress_dot_v2, this);

        View dot = findViewById(R.id.progress_dot1);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)dot.getLayoutParams();
        layoutParams.width = layoutParams.height = dotSize;
        layoutParams.setMargins(0, 0, dotMargin, 0);
        dot.setLayoutParams(layoutParams);
        dot.setBackgroundResource(dotColors.first);
        dots.add(dot);

        dot = findViewById(R.id.progress_dot2);
        layoutParams = (ViewGroup.MarginLayoutParams)dot.getLayoutParams();
        layoutParams.width = layoutParams.height = dotSize;
        layoutParams.setMargins(0, 0, dotMargin, 0);
        dot.setLayoutParams(layoutParams);
        dot.setBackgroundResource(dotColors.first);
        dots.add(dot);

        // No margin is set on the third dot, so no dotMargin gap follows the last dot.
        dot = findViewById(R.id.progress_dot3);
        layoutParams = (ViewGroup.MarginLayoutParams)dot.getLayoutParams();
        layoutParams.width = layoutParams.height = dotSize;
        dot.setLayoutParams(layoutParams);
        dot.setBackgroundResource(dotColors.first);
        dots.add(dot);
    }

    /**
     * Only replaces dotColors. Dots already painted keep their old idle drawable until the cycle
     * next resets them; the next dot to light up uses the new active drawable.
     */
    public void setColor(String color) {
        if ("red".equals(color)) {
            this.dotColors = new Pair<>(R.drawable.triver_progress_view_bg_black,
                R.drawable.triver_progress_view_bg_red);
        } else if ("gold".equals(color)) {
            this.dotColors = new Pair<>(R.drawable.triver_progress_view_bg_grey,
                R.drawable.triver_progress_view_bg_gold);
        } else {
            this.dotColors = new Pair<>(R.drawable.triver_progress_view_bg_black,
                R.drawable.triver_progress_view_bg_default);
        }
    }

    /**
     * Both arguments are drawable resource ids, not color values, because handleMessage passes
     * them to setBackgroundResource.
     */
    public void setColor(int idleColor, int activeColor) {
        this.dotColors = new Pair<>(idleColor, activeColor);
    }

    private void advanceIndex() {
        // Cycles 0 → 1 → 2 → 0 over the three dots; any value of 2 or more wraps to 0.
        if (index >= 2) {
            index = 0;
        } else {
            ++index;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (autoPlay) {
            if (visibility == View.VISIBLE && changedView.getVisibility() == View.VISIBLE) {
                if (animHandler != null) {
                    // Removing the pending step before posting keeps exactly one self-reposting
                    // chain alive; without it, each visibility change could add another chain.
                    animHandler.removeMessages(10086);
                }
                scheduleNext();
            } else {
                if (animHandler != null) {
                    animHandler.removeMessages(10086);
                }
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clears every queued message so the handler, which references this view, stops stepping
        // after detach.
        if (animHandler != null) {
            animHandler.removeMessages(10086);
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    private void scheduleNext() {
        if (animHandler != null) {
            animHandler.sendEmptyMessageDelayed(10086, 400);
        }
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @SuppressLint("HandlerLeak")
    private class BackgroundCycleHandler extends Handler {
        /**
         * A single AlphaAnimation from 0.5 to 1 over 300 ms is reused for every dot. It is shorter
         * than the 400 ms step, so each fade-in ends before the next dot lights.
         */
        private AlphaAnimation fadeAnimation = new AlphaAnimation(0.5f, 1f);
        BackgroundCycleHandler() {
            super(Looper.getMainLooper());
            fadeAnimation.setDuration(300);
        }

        @Override
        public void handleMessage(Message msg) {
            // Example: after init all dots are idle and index is 0. The first message skips this
            // reset and lights dots[1]; the next resets dots[1] to idle and lights dots[2]; the
            // one after that lights dots[0].
            if (activeDot != null) {
                activeDot.setBackgroundResource(dotColors.first);
            }

            advanceIndex();
            View current = dots.get(index);
            current.setBackgroundResource(dotColors.second);
            current.startAnimation(fadeAnimation);

            activeDot = current;

            // Posting again keeps the cycle going until onVisibilityChanged or
            // onDetachedFromWindow removes the message.
            scheduleNext();
        }
    }
}
