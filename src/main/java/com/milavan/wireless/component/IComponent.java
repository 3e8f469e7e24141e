package com.milavan.wireless.component;

/**
 * A component registered in ComponentManager under its name; ComponentAction.doAction hands it the
 * actions addressed to that name. The result is reported through ComponentAction.setActionResult.
 */
public interface IComponent {
    String getName();

    boolean onAction(ComponentAction action);
}
