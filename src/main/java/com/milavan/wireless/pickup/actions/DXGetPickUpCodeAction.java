package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new DXGetPickUpCodeEvent, the handler of its "DXGetPickUpCodeAction" events.
 */
public class DXGetPickUpCodeAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXGetPickUpCodeEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGetPickUpCodeAction";
    }
}
