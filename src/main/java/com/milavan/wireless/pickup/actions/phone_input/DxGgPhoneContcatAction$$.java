package com.milavan.wireless.pickup.actions.phone_input;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new DXRelationPhoneContactEvent, the handler of its "DxGgPhoneContcatAction$$" events (the templates' name for it; the name is the class name, trailing $$ included).
 */
public class DxGgPhoneContcatAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXRelationPhoneContactEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgPhoneContcatAction$$";
    }
}
