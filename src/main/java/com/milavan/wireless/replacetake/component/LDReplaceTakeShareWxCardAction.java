package com.milavan.wireless.replacetake.component;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.actions.IAction;

/**
 * Hands the DX layer a new ReplaceTakeShareWxCardEvent, the handler of its "LDReplaceTakeShareWxCardAction" events.
 */
public class LDReplaceTakeShareWxCardAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction componentAction) {
        ComponentResult componentResult = ComponentResult.successWithNoKey(new ReplaceTakeShareWxCardEvent());
        ComponentAction.Companion.setActionResult(componentAction.getActionId(), componentResult);
        return false;
    }

    @Override
    public String getActionName() {
        return "LDReplaceTakeShareWxCardAction";
    }
}
