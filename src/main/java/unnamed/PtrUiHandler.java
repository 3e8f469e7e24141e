/*
 * Callbacks that a pull-to-refresh frame sends to its UI parts: reset, position change, and the
 * prepare, begin and complete stages of a refresh.
 */
package unnamed;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

public interface PtrUiHandler {

    void onUIReset(PtrFrameLayout frame);


    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator ptrIndicator);


    void onUIRefreshPrepare(PtrFrameLayout frame);


    void onUIRefreshBegin(PtrFrameLayout frame);


    void onUIRefreshComplete(PtrFrameLayout frame);
}
