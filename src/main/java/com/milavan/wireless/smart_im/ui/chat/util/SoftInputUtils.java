package com.milavan.wireless.smart_im.ui.chat.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.milavan.wireless.utils.VirtualNavUtils;

/**
 * The soft keyboard of a page: its height, read from how much of the window it covers, and the
 * moments it comes up and goes away.
 */
public class SoftInputUtils {

    /** Less than this is the navigation bar or a rounding, not a keyboard. */
    private static final int MIN_KEYBOARD_HEIGHT_PX = 100;

    public interface OnSoftKeyboardChangeListener {

        void keyBoardShow();

        void keyBoardHide();
    }

    private SoftInputUtils() {
    }

    /** In pixels; 0 while no keyboard is up. */
    public static int getSoftInputHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = decorView.getRootView().getHeight() - visible.bottom
            - VirtualNavUtils.getNavigationBarHeightIfRoom(activity);
        return covered > MIN_KEYBOARD_HEIGHT_PX ? covered : 0;
    }

    public static boolean isSoftInputShowing(Activity activity) {
        return getSoftInputHeight(activity) > 0;
    }

    /** Tells the listener each time the keyboard comes up or goes away, for as long as the page lives. */
    public static void setOnSoftKeyboardChangeListener(final Activity activity,
        final OnSoftKeyboardChangeListener listener) {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                private boolean showing = isSoftInputShowing(activity);

                @Override
                public void onGlobalLayout() {
                    boolean nowShowing = isSoftInputShowing(activity);
                    if (nowShowing == showing) {
                        return;
                    }
                    showing = nowShowing;
                    if (nowShowing) {
                        listener.keyBoardShow();
                    } else {
                        listener.keyBoardHide();
                    }
                }
            });
    }
}
