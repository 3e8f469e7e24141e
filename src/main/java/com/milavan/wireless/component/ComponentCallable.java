package com.milavan.wireless.component;

import java.util.concurrent.Callable;

/**
 * Runs one action on the component registered under its component name and returns the result
 * that the component set for the action's id.
 */
public class ComponentCallable implements Callable<ComponentResult> {
    private final ComponentAction action;

    public ComponentCallable(ComponentAction action) {
        this.action = action;
    }

    @Override
    public ComponentResult call() throws Exception {
        IComponent component = ComponentManager.getComponentByName(action.getComponentName());
        if (component == null) {
            return ComponentResult.error("no component found: " + action.getComponentName());
        }
        component.onAction(action);
        ComponentResult result = ComponentAction.Companion.takeActionResult(action.getActionId());
        if (result == null) {
            return ComponentResult.error("no result for action: " + action.getActionName());
        }
        return result;
    }
}
