/*
 * Answers "getDXElderOpenEvent" by recording, under the action's id, a success result that holds a
 * new DXElderOpenEvent, which is built without the action's context.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class DXElderOpenAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(new DXElderOpenEvent()));
        // HomePageComponent.onAction returns this value unchanged.
        return false;
    }

    @Override
    public String getActionName() {
        return "getDXElderOpenEvent";
    }
}
