package com.milavan.wireless.pickup.actions.phone_input;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new DXRelationPhoneVerifyEvent, the handler of its "DxGgPhoneNumberVerifyAction$$" events (the templates'
 * name for it; the name is the class name, trailing $$ included).
 */
public class DxGgPhoneNumberVerifyAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXRelationPhoneVerifyEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgPhoneNumberVerifyAction$$";
    }
}
