/*
 * Base RefreshHandler with static helpers that decide whether a content view is already at its
 * top, so a pull-down refresh may begin.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public abstract class PtrHandlerBase implements RefreshHandler {


    /**
     * Returns true while the view can still scroll toward its top. Below API 14, an AbsListView
     * checks its first visible item and the first child's top against the padding, and other views
     * use scrollY.
     */
    public static boolean canChildScrollUp(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                                .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollVertically(-1);
        }
    }

    /**
     * Pull-down is allowed exactly when content cannot scroll up any further.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

}
