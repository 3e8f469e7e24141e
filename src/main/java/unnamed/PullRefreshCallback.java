/*
 * Pull-to-refresh hooks: checkCanDoRefresh decides whether a pull may start, and onRefreshBegin
 * starts the refresh.
 */
package unnamed;

import android.view.View;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public interface PullRefreshCallback {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
