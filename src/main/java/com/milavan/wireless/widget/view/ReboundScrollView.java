/*
 * Gives a ScrollView a rubber-band overscroll. When its single child is at an edge and is dragged
 * further, the child is laid out offset by half the drag. On release, or when the finger leaves
 * the view's height, the child slides back to the position saved in onLayout. dispatchTouchEvent
 * drives the state fields atTop, atBottom, startY and isPulled, and resetPosition clears them.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

/**
 * 弹性滑动
 */
public class ReboundScrollView extends ScrollView {

    private Rect contentRect = new Rect();// 用于记录正常的布局位置

    public View contentView;

    private float startY;

    private boolean atTop = false;// 滑动到顶部

    private boolean atBottom = false;// 滑动到底部

    private boolean isPulled = false;// 是否被拉动过

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        // Only the first child is moved; with no children, contentView stays null and touches pass
        // straight to super.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null)
            contentRect.set(contentView.getLeft(), contentView.getTop(),
                    contentView.getRight(), contentView.getBottom());
    }

    private void hideSoftKeyBoard(View input){
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(input.getApplicationWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        if (contentView == null) {
            result = super.dispatchTouchEvent(ev);
        } else {
            boolean touchedDown = false;
            // A y at or beyond the top or bottom edge ends any pull, and such events are reported
            // as handled without reaching super.
            if (ev.getY() >= getHeight() || ev.getY() <= 0) {
                touchedDown = true;
            }
            if (touchedDown) {
                if (isPulled) {
                    resetPosition();
                }
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 当手指按下时，记录滑动到的层顶部或底部，以及当前Y值
                        atTop = isAtTop();
                        atBottom = isAtBottom();
                        startY = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If no edge was reached at ACTION_DOWN, each move re-reads both edges and
                        // resets startY, so the pull distance counts from the moment an edge is
                        // reached.
                        if (atTop || atBottom) {
                            int moveDistance = (int) (ev.getY() - startY);
                            int offset = 0;
                            // At the top only downward drags pull, and at the bottom only upward
                            // ones. When the content is shorter than the view, both flags are true
                            // and either direction pulls. A 120 px drag down at the top gives an
                            // offset of 60.
                            if (atTop && moveDistance > 0 || atBottom && moveDistance < 0 || (atBottom && atTop)) {
                                offset = (int) (moveDistance * 0.5f);
                                contentView.layout(contentRect.left, contentRect.top + offset, contentRect.right, contentRect.bottom + offset);
                                // Dismisses any open keyboard while content is being pulled.
                                hideSoftKeyBoard(this);
                                isPulled = true;
                            }
                        } else {
                            startY = ev.getY();
                            atTop = isAtTop();
                            atBottom = isAtBottom();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        resetPosition();
                        break;
                }
                result = super.dispatchTouchEvent(ev);
            }
        }
        return result;
    }

    // 恢复到正常的布局位置
    private void resetPosition() {
        if (isPulled) {
            // The animation is built while the child still sits at its pulled top, and the layout
            // call then snaps it back. With a rest top of 0 and a 60 px pull, the drawn content
            // slides from 60 to 0 over 300 ms.
            TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
            anim.setDuration(300);
            contentView.startAnimation(anim);
            contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);
            atTop = false;
            atBottom = false;
            isPulled = false;
        }
    }

    private boolean isAtTop() {
        // True at scroll position 0, or when the content ends above the bottom of the visible
        // area.
        return (getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY());
    }

    private boolean isAtBottom() {
        // For a view height of 800, content height of 2000 and scrollY of 1200, 2000 <= 2000, so
        // the content counts as at the bottom.
        return (contentView.getHeight() <= getHeight() + getScrollY());
    }


}
