package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.view.fragment.NewPickUpFragment;

/**
 * Answers the home page's pickup tab: a new pickup page.
 */
public class GetPickUpFragmentAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(new NewPickUpFragment()));
        return false;
    }

    @Override
    public String getActionName() {
        return "GetPickUpFragment";
    }
}
