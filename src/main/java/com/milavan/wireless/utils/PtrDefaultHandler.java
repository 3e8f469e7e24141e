/*
 * Decides whether a pull-to-refresh may start: only when the content view cannot scroll further
 * up. checkCanDoRefresh uses the static check, which ignores the frame and header.
 */
package com.milavan.wireless.utils;

import android.view.View;
import android.widget.AbsListView;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

import unnamed.RefreshHandler;

public abstract class PtrDefaultHandler implements RefreshHandler {

    /**
     * Default implement for check can perform pull to refresh
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    /**
     * A list counts as scrolled when its first visible row is past position 0 or that row's top is
     * above the top padding, and an empty list counts as at its top. Other views use getScrollY.
     */
    public static boolean canChildScrollUp(View mTarget) {
        if (mTarget instanceof AbsListView) {
            final AbsListView absListView = (AbsListView) mTarget;
            return absListView.getChildCount() > 0
                    && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                    .getTop() < absListView.getPaddingTop());
        } else {
            return mTarget.getScrollY() > 0;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
