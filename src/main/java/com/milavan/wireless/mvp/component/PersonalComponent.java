package com.milavan.wireless.mvp.component;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.mvp.fragment.NewPersonalCenterFragment;

import java.util.HashMap;

/**
 * The personal center's component: GetPersonalFragment answers the personal tab's fragment, built
 * from the action's parameters (its sceneName). Any other action gets an error result.
 */
public class PersonalComponent implements IComponent {

    @Override
    public boolean onAction(ComponentAction action) {
        if ("GetPersonalFragment".equals(action.getActionName())) {
            NewPersonalCenterFragment fragment = NewPersonalCenterFragment.newInstance(new HashMap<String, Object>(action.getParams()));
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(fragment));
            return true;
        }
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.error("no support action found!"));
        return false;
    }

    @Override
    public String getName() {
        return "PersonalComponent";
    }
}
