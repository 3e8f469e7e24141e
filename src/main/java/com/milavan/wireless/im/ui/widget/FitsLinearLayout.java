/*
 * Lays out children while absorbing only the bottom system window inset (on API 19 and above), and
 * reports soft keyboard changes after each layout. The left, top and right insets are copied into
 * systemInsets and then zeroed, so the base class pads only for the bottom edge. After every
 * layout pass, the visible window frame is compared with the root view height. A gap above 128
 * pixels is reported to the registered listener as a showing keyboard.
 */
package com.milavan.wireless.im.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class FitsLinearLayout extends LinearLayout {

    /**
     * Holds the last left, top and right insets in that order; index 3 is never written here.
     */
    private int[] systemInsets = new int[4];

    /**
     * 监听软键盘的高度
     */
    private SoftKeyBoardListener listener;

    public FitsLinearLayout(Context context) {
        super(context);
    }

    public FitsLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitsLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * On API 19 and above, the Rect is changed before super runs, so the base fitting sees only
     * the bottom inset. Below API 19 the insets pass through unchanged.
     */
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * On API 20 and above, super receives a copy keeping only the bottom inset, and its result is
     * returned. Below 20, super is skipped and the insets come back as given.
     */
    @TargetApi(20)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= 20) {
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }
        return insets;
    }

    /**
     * Reused on every layout pass instead of being allocated each time.
     */
    Rect rect = new Rect();

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        //判断contentView大小发生变化
        getWindowVisibleDisplayFrame(rect);

        //计算contentview变化的高度，contentView的变化
        int usableHeightNow = rect.bottom - rect.top;
        int usableHeightSansKeyboard = getRootView().getHeight();
        // For example, a root height of 1920 with a visible frame from 60 to 1100 gives 1920 -
        // 1040 = 880, which counts as showing. A frame from 60 to 1920 gives 60, a status bar
        // only, which counts as hidden.
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;

        if (listener != null) {
            //键盘显示的高度高于128像素，判断键盘为显示状态
            listener.onKeyboardChanged(heightDifference > 128, heightDifference);
        }
    }

    public interface SoftKeyBoardListener {
        void onKeyboardChanged(boolean showing, int height);
    }

    /**
     * 设置键盘变化监听
     */
    public void setSoftKeyBoardListener(SoftKeyBoardListener onShowingListener) {
        this.listener = onShowingListener;
    }
}
