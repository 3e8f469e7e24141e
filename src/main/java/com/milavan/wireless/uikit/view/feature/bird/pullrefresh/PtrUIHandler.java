package com.milavan.wireless.uikit.view.feature.bird.pullrefresh;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;

import unnamed.PositionChangeInfo;
import unnamed.PtrUiHandler;
import unnamed.PullIndicator;

/**
 * A view that follows the pull (a header): PtrUiHandler under the name the headers implement. The
 * headers take the position under one of its three names (PtrIndicator, PositionChangeInfo,
 * PullIndicator); the frame's position is all three, and each form hands on to the next.
 */
public interface PtrUIHandler extends PtrUiHandler {

    @Override
    default void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PullIndicator indicator) {
        onUIPositionChange(frame, isUnderTouch, status, (PtrIndicator) indicator);
    }

    default void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        onUIPositionChange(frame, isUnderTouch, status, (PositionChangeInfo) indicator);
    }

    default void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PositionChangeInfo info) {
    }

    /**
     * A completed refresh is a stopping one; handlers that tell the two apart take the second form.
     */
    @Override
    default void onUIRefreshComplete(PtrFrameLayout frame) {
        onUIRefreshComplete(frame, true);
    }

    default void onUIRefreshComplete(PtrFrameLayout frame, boolean isStop) {
    }
}
