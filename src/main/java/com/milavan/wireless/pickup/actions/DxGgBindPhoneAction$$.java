package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new BindPhoneEvent, the handler of its "DxGgBindPhoneAction$$" events (the templates'
 * name for it; the name is the class name, trailing $$ included).
 */
public class DxGgBindPhoneAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new BindPhoneEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgBindPhoneAction$$";
    }
}
