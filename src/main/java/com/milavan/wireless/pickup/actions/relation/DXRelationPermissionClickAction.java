package com.milavan.wireless.pickup.actions.relation;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new RelationPermissionClickEvent, the handler of its "DXRelationPermissionClickAction" events.
 */
public class DXRelationPermissionClickAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new RelationPermissionClickEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "DXRelationPermissionClickAction";
    }
}
