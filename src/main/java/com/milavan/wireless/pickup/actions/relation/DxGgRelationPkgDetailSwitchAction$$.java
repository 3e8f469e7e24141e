package com.milavan.wireless.pickup.actions.relation;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new RelationPkgDetailSwitchEvent, the handler of its "DxGgRelationPkgDetailSwitchAction$$" events (the templates' name for it; the name is the class name, trailing $$ included).
 */
public class DxGgRelationPkgDetailSwitchAction$$ implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new RelationPkgDetailSwitchEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DxGgRelationPkgDetailSwitchAction$$";
    }
}
