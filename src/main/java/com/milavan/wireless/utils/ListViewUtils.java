/*
 * Reports whether an AbsListView is scrolled to its end: the last item must be visible and its
 * bottom must not pass the list's height.
 */
package com.milavan.wireless.utils;

import android.view.View;
import android.widget.AbsListView;

public class ListViewUtils {

    public static boolean isListViewReachBottomEdge(final AbsListView listView) {
        boolean result = false;
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            // Child indices count from the first visible item, so the last visible position minus
            // the first gives the last child.
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            // an empty list has no child to measure
            result = bottomChildView != null && (listView.getHeight() >= bottomChildView.getBottom());
        }
        return result;
    }
}
