package com.milavan.wireless.components.event;

/**
 * Tells the home header which kind of view to show (for example "commodity").
 */
public class ViewTypeEvent {
    public String type;
}
