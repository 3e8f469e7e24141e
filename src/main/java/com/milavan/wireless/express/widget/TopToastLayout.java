/*
 * Base layout for a banner that slides in and out, and that an upward swipe can dismiss.
 * Subclasses inflate their own content and call performShow and performHiding. Visibility is the
 * shared state: hiding sets it to GONE, the touch listener stops consuming events once the layout
 * is GONE, and subclass click handlers check it. Hiding runs as a delayed task on Coordinator.
 */
package com.milavan.wireless.express.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.TaggedRunnable;

public class TopToastLayout extends LinearLayout {

    private SwipeDismissTouchListener touchListener;
    private ITopToastLayoutEvent layoutEvent;

    public TopToastLayout(Context context) {
        super(context);
        initViews();
    }

    public TopToastLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopToastLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(21)
    public TopToastLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(Color.parseColor("#D9131B26"));
        // The listener is both the swipe handler and the source of performClick calls on touch
        // down.
        touchListener = new SwipeDismissTouchListener(this);
        setOnTouchListener(touchListener);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The delay is given in seconds and converted to milliseconds, so 10 becomes 10000 ms. Any
     * negative value becomes 5 seconds. The event fires even when the layout is already hidden,
     * because animateVisibility simply returns in that case.
     */
    public void performHiding(int delaySeconds, final ITopToastLayoutEvent event) {

        int actualDelays = delaySeconds;
        if (delaySeconds < 0) {
            actualDelays = 5;
        }

        Coordinator.getInstance().submitDelayed(new TaggedRunnable("HideTopLayout") {
            @Override
            public void run() {
                animateVisibility(false);
                if (event != null) {
                    event.onLayoutHidden();
                }
            }
        }, 1000 * actualDelays);
    }

    public void performShow() {
        animateVisibility(true);
    }

    /**
     * Calls that would not change the state return at once, so showing twice or hiding twice
     * starts no extra animation.
     */
    private void animateVisibility(boolean visible) {
        if (visible) {
            if (getVisibility() == View.VISIBLE) {
                return;
            }
            setVisibility(View.VISIBLE);
        } else {
            if (getVisibility() != View.VISIBLE) {
                return;
            }
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), visible ? R.anim.express_top_toast_show : R.anim.express_top_toast_hide);
        animation.setDuration(500L);

        animation.setFillAfter(true);
        startAnimation(animation);

        // On hide, visibility becomes GONE and clicks are disabled straight after the slide-out
        // animation starts.
        if (!visible) {
            setClickable(false);
            setVisibility(View.GONE);
            animation.setFillAfter(false);
        } else {
            setClickable(true);
            setVisibility(View.VISIBLE);
            animation.setFillAfter(true);
        }
    }


    private class SwipeDismissTouchListener implements OnTouchListener {

        private View mRootView;
        private float downX;
        private float downY;
        private float currentX;
        private float currentY;

        public SwipeDismissTouchListener(View rootView) {
            mRootView = rootView;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean consumed = false;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.performClick();
                    downX = event.getX();
                    downY = event.getY();
                    currentX = downX;
                    currentY = downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    currentY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // For example, a touch that goes down at y=100 and ends at y=60 gives -40,
                    // more than 25 up, so the banner hides. A move of 25 or less, or any downward
                    // move, is ignored.
                    if (currentY - downY > 0 && Math.abs(currentY - downY) > 25) {
                        // a downward swipe does nothing
                    } else if (currentY - downY < 0 && Math.abs(currentY - downY) > 25) {
                        animateVisibility(false);
                    }
                    break;
            }

            // The return value does not depend on the gesture. Events are consumed while the
            // layout is not GONE and pass through once it is hidden.
            consumed = mRootView.getVisibility() != View.GONE;

            return consumed;
        }
    }

    /**
     * Called from the delayed hide task, after animateVisibility(false).
     */
    public interface ITopToastLayoutEvent {
        void onLayoutHidden();
    }

}
