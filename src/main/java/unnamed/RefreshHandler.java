/*
 * Decides whether a refresh may start, given the frame, content and header views, and starts it.
 */
package unnamed;

import android.view.View;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public interface RefreshHandler {

    void onRefreshBegin(PtrFrameLayout frame);


    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

}
