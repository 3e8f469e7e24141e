/*
 * Abstract pull-to-refresh callback base with static helpers that test whether a content view is
 * at its top; pulling down is allowed only when the content cannot scroll up any further.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public abstract class AbsPullRefreshHandler implements PullRefreshCallback{


    public static boolean canChildScrollUp(View mChildView) {
        boolean canScrollUp;
        if (Build.VERSION.SDK_INT < 14) {
            if (mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mChildView;
                // Before API 14, a list can scroll up if it is past item 0 or its first child's
                // top sits above the top padding.
                canScrollUp = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                canScrollUp = mChildView.getScrollY() > 0;
            }
        } else {
            canScrollUp = mChildView.canScrollVertically(-1);
        }
        return canScrollUp;
    }

    /**
     * Ignores frame and header; returns true only when the content can't scroll up.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }
}
