package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.pickup.view.fragment.RelativesAndFriendsFragment;

import java.util.HashMap;

/**
 * Answers the relatives-and-friends page, built from the action's parameters (show_station,
 * page_source, entrance).
 */
public class GetRelativesAndFriendsFragmentAction implements IAction {

    @Override
    public boolean onActionCall(ComponentAction action) {
        RelativesAndFriendsFragment fragment = RelativesAndFriendsFragment.newInstance(new HashMap<String, Object>(action.getParams()));
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(fragment));
        return false;
    }

    @Override
    public String getActionName() {
        return "GetRelativesAndFriendsFragment";
    }
}
