/*
 * Answers "getDXJSAction" by recording, under the action's id, a success result that holds a new
 * DXJSEvent, which is built without the action's context.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

public class DXJSAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(new DXJSEvent()));
        // The dispatcher in HomePageComponent returns this false as is.
        return false;
    }

    @Override
    public String getActionName() {
        return "getDXJSAction";
    }
}
