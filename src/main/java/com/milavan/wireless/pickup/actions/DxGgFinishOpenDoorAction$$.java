package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new DXGgFinishOpenDoorEvent, the handler of its "DxGgFinishOpenDoorAction$$" events (the templates'
 * name for it; the name is the class name, trailing $$ included).
 */
public class DxGgFinishOpenDoorAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new DXGgFinishOpenDoorEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgFinishOpenDoorAction$$";
    }
}
