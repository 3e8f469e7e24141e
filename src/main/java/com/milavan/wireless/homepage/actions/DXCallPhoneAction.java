/*
 * Answers "getDXCallPhoneAction" by recording, under the action's id, a success result that holds
 * a new DXCallPhoneEvent built from the action's context.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class DXCallPhoneAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(new DXCallPhoneEvent(action.getContext())));
        // HomePageComponent.onAction passes this false on as its own return value.
        return false;
    }

    @Override
    public String getActionName() {
        return "getDXCallPhoneAction";
    }
}
