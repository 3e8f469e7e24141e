package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands out a new pickup request monitor, an after-filter for the gateway.
 */
public class PickUpMtopMonitorAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(new PickUpMtopMonitor()));
        return false;
    }

    @Override
    public String getActionName() {
        return "PickUpMtopMonitor";
    }
}
