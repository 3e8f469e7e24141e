package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.utils.ScreenCaptureListenUtil;

/**
 * Tells the pickup page (param "Fragment") that the user took a screenshot of it.
 */
public class OnScreenCapturedAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        Object fragment = action.getParamItem("Fragment");
        if (fragment instanceof ScreenCaptureListenUtil.IScreenCaptureListener) {
            ((ScreenCaptureListenUtil.IScreenCaptureListener) fragment).onScreenCaptured();
        }
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(""));
        return false;
    }

    @Override
    public String getActionName() {
        return "OnScreenCaptured";
    }
}
