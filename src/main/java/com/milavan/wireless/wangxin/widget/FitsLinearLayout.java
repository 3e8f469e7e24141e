/*
 * A LinearLayout that, on KitKat and later, keeps the left, top and right system-window insets for
 * itself and clears them before the base class sees them. After each layout pass it also compares
 * the window's visible height with the last one it recorded. When the height changes, it tells a
 * listener whether a soft keyboard looks open and how much height is hidden.
 */
package com.milavan.wireless.wangxin.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FitsLinearLayout extends LinearLayout {

    /**
     * Holds the left, top and right insets at indices 0, 1 and 2.
     */
    private int[] mInsets = new int[4];

    public FitsLinearLayout(Context context) {
        super(context);
    }

    public FitsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FitsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mInsets[0] = insets.left;
            mInsets[1] = insets.top;
            mInsets[2] = insets.right;

            // These are zeroed before calling super, so the base class handles only the bottom
            // inset.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    Rect rect = new Rect();

    private int usableHeightPrevious;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The visible frame leaves out the part of the window covered by the keyboard or system
        // bars.
        getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom - rect.top;
        // usableHeightPrevious starts at 0, so the first layout with a nonzero visible height
        // always reports.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as open when over a quarter of the root height is hidden. With a
            // root of 1920, a visible height of 1200 gives 720, which is over 480, so it is open;
            // 1800 gives 120, which is not.
            boolean isOpen = heightDifference > usableHeightSansKeyboard / 4;
            if(softKeyBoardListener != null){
                softKeyBoardListener.onChange(isOpen, heightDifference);
            }
            // This is recorded even when no listener is set, so the next layout compares against
            // this height.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private OnSoftKeyBoardChangeListener softKeyBoardListener;

    public void setSoftKeyBoardListener(OnSoftKeyBoardChangeListener softKeyBoardListener) {
        this.softKeyBoardListener = softKeyBoardListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void onChange(boolean isShown, int heightDifference);
    }
}
