/*
 * Handles the "updateUserAccount" action by reading its userNick and userId parameters and passing
 * them to the AB-test singleton. onAction returns false for every action, whether it handled it or
 * not.
 */
package com.milavan.wireless.utils.abtest;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;

public class ABTestComponent implements IComponent {
    @Override
    public boolean onAction(ComponentAction componentAction) {
        if ("updateUserAccount".equals(componentAction.getActionName())) {
            String userNick = (String) componentAction.getParamItem("userNick");
            String userId = (String) componentAction.getParamItem("userId");
            ABTestUtil.getInstance().updateUserAccount(userNick, userId);
        }

        return false;
    }

    @Override
    public String getName() {
        return "ABTestComponent";
    }
}
