package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new BindRelationCheckBoxChangeEvent, the handler of its "DXGgBindRelationCheckBoxChangeAction" events.
 */
public class DXGgBindRelationCheckBoxChangeAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new BindRelationCheckBoxChangeEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXGgBindRelationCheckBoxChangeAction";
    }
}
