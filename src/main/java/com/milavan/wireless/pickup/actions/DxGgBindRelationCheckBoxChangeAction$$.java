package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Hands the DX layer a new BindRelationCheckBoxChangeEvent, the handler of its "DxGgBindRelationCheckBoxChangeAction$$" events (the templates'
 * name for it; the name is the class name, trailing $$ included).
 */
public class DxGgBindRelationCheckBoxChangeAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new BindRelationCheckBoxChangeEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgBindRelationCheckBoxChangeAction$$";
    }
}
