package com.milavan.wireless.pickup.actions.phone_input;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new DXRelationPhoneInputProtocolCheckEvent, the handler of its "DxGgRelationPhoneInputProtocolCheckAction$$" events.
 */
public class DxGgRelationPhoneInputProtocolCheckAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXRelationPhoneInputProtocolCheckEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgRelationPhoneInputProtocolCheckAction$$";
    }
}
