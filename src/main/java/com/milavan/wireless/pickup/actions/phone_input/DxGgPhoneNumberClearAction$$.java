package com.milavan.wireless.pickup.actions.phone_input;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new DXRelationPhoneClearEvent, the handler of its "DxGgPhoneNumberClearAction$$" events.
 */
public class DxGgPhoneNumberClearAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXRelationPhoneClearEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgPhoneNumberClearAction$$";
    }
}
