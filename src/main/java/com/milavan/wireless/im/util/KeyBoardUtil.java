/*
 * Soft keyboard helpers. The static methods hide, show or query the input method for a view and
 * set an activity's soft input mode. An instance tracks keyboard visibility:
 * setOnOnKeyBoardChangeListener stores the listener and hooks a global layout listener on the
 * first child of the activity's content view. On each layout pass, possiblyResizeChildOfContent
 * compares the visible window height with the last recorded one and reports a change to the
 * listener. That method relies on mChildOfContent, so it only works after
 * setOnOnKeyBoardChangeListener has run. Each method forwards to the static $ipChange field first
 * when it is set.
 */
package com.milavan.wireless.im.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;

public class KeyBoardUtil {
    public static  transient volatile IpChange $ipChange;

    /**
     * Last visible height seen; it starts at 0, so the first layout pass always counts as a change
     * and notifies the listener.
     */
    private int usableHeightPrevious;
    /**
     * First child of android.R.id.content, used both to measure the visible frame and to find the
     * root view height.
     */
    private View mChildOfContent;
    /**
     * Reused on every layout pass to receive the visible display frame.
     */
    private Rect r = new Rect();

    public interface OnKeyBoardChangeListener {
        void onChange(boolean isVisible);
    }

    private OnKeyBoardChangeListener listener;

    public static void hideKeyBoard(final View v){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b264dfa2",new Object[]{v});
            return;
        }
        // A null view is ignored here, unlike showKeyBoard, which calls into the view directly.
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static boolean isKeyBoardShow(Context context, final View v) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("274113c3",new Object[]{context,v});
        }
        InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether the input method is active for this view, which is not the same thing as
        // the keyboard being on screen.
        return imm.isActive(v);
    }
    public static void showKeyBoard(final View v){
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dc3eea87",new Object[]{v});
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }
    public static void setSoftInputAdjust(Activity activity, boolean isAdjustPan) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("819c388e",new Object[]{activity,new Boolean(isAdjustPan)});
            return;
        }
        // true selects SOFT_INPUT_ADJUST_NOTHING, so the window is left unchanged; false selects
        // SOFT_INPUT_ADJUST_RESIZE, so the window shrinks above the keyboard.
        activity.getWindow().setSoftInputMode(isAdjustPan ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setOnOnKeyBoardChangeListener(Activity activity,OnKeyBoardChangeListener listener) {

        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("29ae1d38",new Object[]{this,activity,listener});
            return;
        }
        this.listener = listener;

        ViewGroup content = (ViewGroup) activity
                .findViewById(android.R.id.content);
        // The activity's layout must already be set, because getChildAt(0) on an empty content
        // view returns null.
        mChildOfContent = content.getChildAt(0);
        // The layout listener is never removed, so it stays attached for the life of the view
        // tree.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        IpChange ipChange=$ipChange;
                        if(ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("df7e7eb3",new Object[]{this});
                            return;
                        }
                        possiblyResizeChildOfContent();
                    }
                });

    }

    private void possiblyResizeChildOfContent() {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70953ce6",new Object[]{this});
            return;
        }
        int usableHeightNow = computeUsableHeight();
        // Nothing is reported while the visible height stays the same, so the listener fires once
        // per real change rather than on every layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The keyboard counts as shown when it covers more than a quarter of the root height.
            // For example, with a root height of 1920 and a visible height of 1000, the difference
            // of 920 is above 480, so the result is true. A visible height of 1850 gives a
            // difference of 70, so the result is false.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                boolean isSoftShowing=true;
                if (listener != null)
                    listener.onChange(isSoftShowing);

            } else {
                boolean isSoftShowing=false;
                if (listener != null)
                    listener.onChange(isSoftShowing);

                // 键盘收起
            }
            // The layout is requested again after the listener runs, so any changes made in the
            // callback are laid out.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("9008d390",new Object[]{this})).intValue();
        }
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }


}
