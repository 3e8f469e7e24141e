package com.milavan.wireless.homepage.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.utils.DensityUtil;

/**
 * The VIP entry that floats at the right edge of the home page: a tap on it and a tap on its close
 * mark go to the FloatingViewEvent; while the page scrolls it moves half out of the screen and
 * comes back after.
 */
public class VipFloatingView {

    public interface FloatingViewEvent {
        void clickEvent();

        void closeEvent();
    }

    public interface MoveAnimateEndListener {
        void moveEnd();
    }

    private static final int MOVE_DURATION = 300;

    private final Activity activity;
    private final ViewGroup container;
    private FloatingViewEvent floatingViewEvent;
    private boolean showing;

    public VipFloatingView(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public void setFloatingViewEvent(FloatingViewEvent floatingViewEvent) {
        this.floatingViewEvent = floatingViewEvent;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || showing) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        container.removeAllViews();
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.GRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatingViewEvent != null) {
                    floatingViewEvent.closeEvent();
                }
            }
        });
        TextView entry = new TextView(activity);
        entry.setText("VIP");
        entry.setTextColor(Color.WHITE);
        entry.setBackgroundColor(Color.parseColor("#FF8C00"));
        entry.setGravity(Gravity.CENTER);
        int size = DensityUtil.dip2px(activity, 56);
        entry.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatingViewEvent != null) {
                    floatingViewEvent.clickEvent();
                }
            }
        });
        body.addView(close);
        body.addView(entry);
        container.addView(body);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        params.bottomMargin = DensityUtil.dip2px(activity, 120);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container.setTranslationX(0);
        content.addView(container, params);
        showing = true;
    }

    public void hide() {
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Slides the entry back fully into the screen.
     */
    public void moveIn(MoveAnimateEndListener listener) {
        moveTo(0, listener);
    }

    /**
     * Slides the entry half out of the screen, to the right edge.
     */
    public void moveOut(MoveAnimateEndListener listener) {
        moveTo(container.getWidth() / 2f, listener);
    }

    private void moveTo(float translationX, final MoveAnimateEndListener listener) {
        container.animate().translationX(translationX).setDuration(MOVE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.moveEnd();
                        }
                    }
                }).start();
    }
}
