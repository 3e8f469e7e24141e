package unnamed;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;

/**
 * UI callbacks through which a view follows a PtrFrameLayout from reset, through preparing,
 * refreshing and completing, and on every position change while pulling.
 */
public interface PullRefreshUiListener {
    /**
     * When the content view has reached top and refresh has been completed, it
     * will call this method to reset the UI.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * prepare for loading
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * perform refreshing UI
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * perform UI after refresh
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /***
     * Do something Position Change 进度改变过程
     *
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
