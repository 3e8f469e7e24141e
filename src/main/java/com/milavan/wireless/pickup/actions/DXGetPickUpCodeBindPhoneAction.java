package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new DXGetPickUpCodeBindPhoneEvent, the handler of its "DXGetPickUpCodeBindPhoneAction" events.
 */
public class DXGetPickUpCodeBindPhoneAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXGetPickUpCodeBindPhoneEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGetPickUpCodeBindPhoneAction";
    }
}
