package com.milavan.wireless.dx;

/**
 * One DX event handler: the component and action that build it, and the event name it is
 * registered under.
 */
public class AnimParameter {
    public String componentName;
    public String actionName;
    public String eventName;
}
