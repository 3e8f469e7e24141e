package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.component.ComponentAction;

/**
 * A home page action that HomePageComponent keeps under getActionName() and calls with the
 * component action of that name.
 */
public interface IHomePageAction {
    boolean onActionCall(ComponentAction action);

    String getActionName();
}
