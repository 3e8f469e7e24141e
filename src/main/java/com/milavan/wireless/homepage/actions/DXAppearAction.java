/*
 * Answers the "getDXAppearEvent" action by recording, under the action's id, a success result that
 * holds a new DXAppearEvent built from the action's context.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class DXAppearAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(),
                ComponentResult.successWithNoKey(new DXAppearEvent(action.getContext())));
        // HomePageComponent.onAction returns this false straight to its caller.
        return false;
    }

    @Override
    public String getActionName() {
        return "getDXAppearEvent";
    }
}
