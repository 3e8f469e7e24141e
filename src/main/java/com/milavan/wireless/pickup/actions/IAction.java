package com.milavan.wireless.pickup.actions;

import com.milavan.wireless.component.ComponentAction;

/**
 * One handler of the pickup component: PickUpComponent hands it the actions whose name is its
 * getActionName(); onActionCall answers whether the call was handled asynchronously.
 */
public interface IAction {
    boolean onActionCall(ComponentAction action);

    String getActionName();
}
