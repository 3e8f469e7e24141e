/*
 * Animates a row of three dots as a progress indicator by dimming one dot at a time in a repeating
 * cycle. The constructor reads the dot size and margin, then init sizes the three inflated dots
 * and stores them in order. A Handler on the main looper drives the cycle by posting a delayed
 * message to itself: each message fades the previous dot back, dims the next one and posts again,
 * so the loop runs until its pending message is removed. Visibility changes start or stop the loop
 * only while autoPlay is true, and detaching from the window clears it.
 */
package com.alibaba.triver.kit.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.utils.CommonUtils;

import java.util.ArrayList;

public class ProgressView extends LinearLayout {
    private int dotSize;
    private int dotMargin;
    /**
     * The dot dimmed by the last step; null until the first message arrives, so the first step has
     * no dot to restore.
     */
    private View activeDot;
    private ArrayList<View> dots = new ArrayList<>();
    /**
     * Position in dots of the last dimmed dot. It is advanced before use, so the first dot dimmed
     * is dots.get(1), not dots.get(0).
     */
    private int index = 0;
    private AlphaCycleHandler animHandler = new AlphaCycleHandler();
    /**
     * When false, visibility changes neither start nor stop the cycle, and nothing else in this
     * class starts it.
     */
    private boolean autoPlay = true;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both values default to 8dp converted to pixels; the XML attributes override them when
        // present.
        dotMargin = CommonUtils.dip2px(context, 8f);
        dotSize = CommonUtils.dip2px(context, 8f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView, defStyleAttr, 0);
            if (a != null) {
                dotSize = a.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_size, dotSize);
                dotMargin = a.getDimensionPixelSize(R.styleable.ProgressView_triver_dot_margin, dotMargin);
                a.recycle();
            }
        }

        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.triver_view_progress_dot, this);

        View dot = findViewById(R.id.progress_dot1);
        // The cast assumes the parent gives each dot margin params; each dot becomes a dotSize
        // square with dotMargin to its right and starts at half alpha.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)dot.getLayoutParams();
        layoutParams.width = layoutParams.height = dotSize;
        layoutParams.setMargins(0, 0, dotMargin, 0);
        dot.setAlpha(0.5f);
        dot.setLayoutParams(layoutParams);
        dots.add(dot);

        dot = findViewById(R.id.progress_dot2);
        layoutParams = (ViewGroup.MarginLayoutParams)dot.getLayoutParams();
        layoutParams.width = layoutParams.height = dotSize;
        layoutParams.setMargins(0, 0, dotMargin, 0);
        dot.setAlpha(0.5f);
        dot.setLayoutParams(layoutParams);
        dots.add(dot);

        // No margin is set on the third dot here, so no dotMargin gap is added after the last dot.
        dot = findViewById(R.id.progress_dot3);
        layoutParams = (ViewGroup.MarginLayoutParams)dot.getLayoutParams();
        layoutParams.width = layoutParams.height = dotSize;
        dot.setAlpha(0.5f);
        dot.setLayoutParams(layoutParams);
        dot.setAlpha(0.5f);
        dots.add(dot);
    }

    private void advanceIndex() {
        // Steps through the three dots: 0 → 1 → 2 → 0. Any value of 2 or more resets to 0.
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
                // Clearing the pending message first keeps a single chain running. Each handled
                // message posts the next one, so an extra post would start a second chain and
                // double the rate.
                animHandler.removeMessages(10086);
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

        // Drops every queued message so the main-looper handler, which holds this view through the
        // inner class, stops cycling once the view is detached.
        if (animHandler != null) {
            animHandler.removeMessages(10086);
            animHandler.removeCallbacksAndMessages(null);
        }
    }

    private void scheduleNext() {
        if (animHandler != null) {
            // Steps are 400 ms apart, the same as the animator duration, so each fade ends as the
            // next begins.
            animHandler.sendEmptyMessageDelayed(10086, 400);
        }
    }

    public void setAutoPlay(boolean autoPlay){
        this.autoPlay = autoPlay;
    }

    private class AlphaCycleHandler extends Handler {
        public AlphaCycleHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The previous dot animates from 0.2 back to 0.5 and the new dot from 0.5 to 0.2, both
            // over 400 ms and started together by one AnimatorSet. For example, starting from
            // index 0 the first message dims dots[1]; the next restores dots[1] and dims dots[2];
            // the one after restores dots[2] and dims dots[0].
            AnimatorSet set = new AnimatorSet();

            if (activeDot != null) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(activeDot, "alpha", 0.2f, 0.5f);
                animator.setDuration(400);
                set.play(animator);
            }

            advanceIndex();
            View current = dots.get(index);
            ObjectAnimator animator = ObjectAnimator.ofFloat(current, "alpha", 0.5f, 0.2f);
            animator.setDuration(400);
            set.play(animator);

            set.start();
            activeDot = current;

            // Posting again here keeps the loop alive; removing this message code is the only way
            // it stops.
            scheduleNext();
        }
    }

    /**
     * Sets the same drawable on all three dots; the alpha cycle keeps running on top of it.
     */
    public void setDotsBackground(@DrawableRes int drawableRes){
        if(dots != null){
            for(View dot:dots){
                dot.setBackgroundResource(drawableRes);
            }
        }
    }
}
