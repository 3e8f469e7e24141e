package com.milavan.wireless.widget.shuffle;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import unnamed.DraggableCallback;

/**
 * A card that follows the finger. On release it asks its callback to dismiss it when it was
 * dragged past the threshold along the stack's axis, else to swipe it back.
 */
public class DraggableView extends FrameLayout {

    /**
     * Part of the parent's size a card must be dragged before the release dismisses it.
     */
    private static final float DISMISS_THRESHOLD = 0.3f;

    private DragListener dragListener;
    private DraggableCallback viewAnimator;
    private boolean draggable = true;
    private boolean animating = false;
    private boolean vertical = true;
    private int animationDuration = 300;

    private float originalViewX;
    private float originalViewY;
    private float percentX;
    private float percentY;
    private float oldPercentX;

    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;

    public DraggableView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable || animating) {
            return false;
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTranslationX = ViewCompat.getTranslationX(this);
                downTranslationY = ViewCompat.getTranslationY(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                ViewCompat.setTranslationX(this, downTranslationX + event.getRawX() - downRawX);
                ViewCompat.setTranslationY(this, downTranslationY + event.getRawY() - downRawY);
                update();
                if (dragListener != null) {
                    dragListener.onDrag(this, percentX, percentY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lets a tap reach the card's own click listeners, and takes the gesture once it moves.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!draggable || animating) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            downTranslationX = ViewCompat.getTranslationX(this);
            downTranslationY = ViewCompat.getTranslationY(this);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE
                && (Math.abs(event.getRawX() - downRawX) > 8 || Math.abs(event.getRawY() - downRawY) > 8);
    }

    private void release() {
        update();
        Direction direction = null;
        if (vertical && Math.abs(percentY) >= DISMISS_THRESHOLD) {
            direction = percentY < 0 ? Direction.TOP : Direction.BOTTOM;
        } else if (!vertical && Math.abs(percentX) >= DISMISS_THRESHOLD) {
            direction = percentX < 0 ? Direction.LEFT : Direction.RIGHT;
        }
        if (viewAnimator == null) {
            reset();
            if (dragListener != null) {
                dragListener.onViewReset(this);
            }
            return;
        }
        if (direction != null && viewAnimator.onCardDismissed(this, direction, animationDuration)) {
            return;
        }
        viewAnimator.onCardSwiped(this, animationDuration);
    }

    /**
     * Recomputes the drag percentages from the current translation, keeping the last horizontal
     * one as the old percent.
     */
    public void update() {
        oldPercentX = percentX;
        int parentWidth = getParentWidth();
        int parentHeight = getParentHeight();
        float dx = ViewCompat.getTranslationX(this) - originalViewX;
        float dy = ViewCompat.getTranslationY(this) - originalViewY;
        percentX = parentWidth > 0 ? Math.max(-1f, Math.min(1f, dx / parentWidth)) : 0;
        percentY = parentHeight > 0 ? Math.max(-1f, Math.min(1f, dy / parentHeight)) : 0;
    }

    /**
     * Puts the card back on its origin, draggable and with no drag.
     */
    public void reset() {
        ViewCompat.setTranslationX(this, originalViewX);
        ViewCompat.setTranslationY(this, originalViewY);
        percentX = 0;
        percentY = 0;
        oldPercentX = 0;
        draggable = true;
        animating = false;
    }

    public int getParentWidth() {
        ViewParent parent = getParent();
        return parent instanceof View ? ((View) parent).getWidth() : 0;
    }

    public int getParentHeight() {
        ViewParent parent = getParent();
        return parent instanceof View ? ((View) parent).getHeight() : 0;
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setViewAnimator(DraggableCallback viewAnimator) {
        this.viewAnimator = viewAnimator;
    }

    public float getPercentX() {
        return percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    public float getOldPercentX() {
        return oldPercentX;
    }

    public float getOriginalViewX() {
        return originalViewX;
    }

    public float getOriginalViewY() {
        return originalViewY;
    }

    void setOrigin(float originalViewX, float originalViewY) {
        this.originalViewX = originalViewX;
        this.originalViewY = originalViewY;
    }

    void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Hears the drag of a card: its progress, its return to the origin and its dismissal.
     */
    public interface DragListener {

        void onDrag(DraggableView view, float percentX, float percentY);

        void onViewReset(DraggableView view);

        void onDismissed(DraggableView view, Direction direction);
    }
}
