package com.taobao.android.abilitykit.ability.pop.render.container.util;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Drags a pop-up's content vertically: pulled down past a third of its height it closes, pulled up
 * it expands to its maximum height, otherwise it goes back. The content's own scrolling goes first.
 */
public class AKPopRenderContainerVerticalGesture {

    public interface Callback {
        boolean isPanEnabled();

        void onExpanded(AKPopRoundCornerFrameLayout contentLayout);

        void onCollapsed(AKPopRoundCornerFrameLayout contentLayout);

        void onClosed(AKPopRoundCornerFrameLayout contentLayout);

        boolean canContentViewScrollVertical(int direction);

        boolean isAnimating();
    }

    private final Callback callback;
    private final AKPopRenderContainerGestureAnimation animation;
    private int initHeight;
    private int maxHeight;
    private float downY;
    private boolean dragging;
    private boolean disallowIntercept;

    public AKPopRenderContainerVerticalGesture(Callback callback, AKPopRenderContainerGestureAnimation animation) {
        this.callback = callback;
        this.animation = animation;
    }

    public void update(int initHeight, int maxHeight) {
        this.initHeight = initHeight;
        this.maxHeight = maxHeight;
    }

    public void requestDisallowInterceptTouchEvent(AKPopRoundCornerFrameLayout contentLayout, boolean disallow) {
        disallowIntercept = disallow;
    }

    /** True when the drag was taken over (on its last event). */
    public boolean onInterceptTouchEvent(MotionEvent ev, final AKPopRoundCornerFrameLayout contentLayout) {
        if (contentLayout == null || !callback.isPanEnabled() || callback.isAnimating()) {
            return false;
        }
        int slop = ViewConfiguration.get(contentLayout.getContext()).getScaledTouchSlop();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                dragging = false;
                disallowIntercept = false;
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getRawY() - downY;
                if (!dragging && !disallowIntercept && Math.abs(dy) > slop
                        && !callback.canContentViewScrollVertical(dy > 0 ? -1 : 1)) {
                    dragging = true;
                }
                if (dragging) {
                    contentLayout.setTranslationY(Math.max(0, dy));
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float dy = ev.getRawY() - downY;
                int height = contentLayout.getHeight();
                if (dy > height / 3f) {
                    animation.translateTo(contentLayout, height, new Runnable() {
                        @Override
                        public void run() {
                            callback.onClosed(contentLayout);
                        }
                    });
                } else if (dy < -slop && maxHeight > height) {
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    if (params != null) {
                        params.height = maxHeight;
                        contentLayout.setLayoutParams(params);
                    }
                    contentLayout.setTranslationY(0);
                    callback.onExpanded(contentLayout);
                } else {
                    animation.translateTo(contentLayout, 0, new Runnable() {
                        @Override
                        public void run() {
                            callback.onCollapsed(contentLayout);
                        }
                    });
                }
                return true;
            }
            default:
                return false;
        }
    }
}
