/*
 * Exposes ClientInfoToSLS.reportBasicInfo to the component system under the action
 * saveBasicInfoToSLS; onAction returns false for every action, including that one.
 */
package com.milavan.wireless.homepage.util;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.IComponent;

public class ClientInfoToSLSComponent implements IComponent{

    @Override
    public boolean onAction(ComponentAction action) {
        if("saveBasicInfoToSLS".equals(action.getActionName())){
            ClientInfoToSLS.INSTANCE.reportBasicInfo();
        }
        return false;
    }

    @Override
    public String getName() {
        return "ClientInfoToSLSComponent";
    }
}
