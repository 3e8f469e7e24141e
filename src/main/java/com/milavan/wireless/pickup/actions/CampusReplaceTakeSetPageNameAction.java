package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.CampusReplaceTakeTrackParams;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;

/**
 * Sets the page name that the pickup-help panel reports its tracking under (param "pageName").
 */
public class CampusReplaceTakeSetPageNameAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        Object pageName = action.getParamItem("pageName");
        CampusReplaceTakeTrackParams.setPageName(pageName instanceof String ? (String) pageName : null);
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(""));
        return false;
    }

    @Override
    public String getActionName() {
        return "CampusReplaceTakeSetPageName";
    }
}
