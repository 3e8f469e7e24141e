package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new DXGetPickUpCodeReGetAuthEvent, the handler of its "DXGetPickUpCodeReGetAuthAction" events.
 */
public class DXGetPickUpCodeReGetAuthAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXGetPickUpCodeReGetAuthEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGetPickUpCodeReGetAuthAction";
    }
}
