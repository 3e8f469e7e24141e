/*
 * Base for pull-to-refresh UI handlers in which each overridden callback is empty. A subclass
 * overrides only the phases it cares about, as HomePageFragment$14 does with onUIRefreshPrepare.
 */
package com.milavan.wireless.homepage.view.fragment;

import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.indicator.PtrIndicator;

public abstract class SimplePtrUIHandler implements PtrUIHandler {
    @Override
    public void onUIReset(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    /**
     * The touch flag, status byte and indicator are ignored here, so a subclass that needs drag
     * progress must override this method.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }
}
