package com.milavan.wireless.components.event;

/**
 * Asks UserConfigHelper to empty its cached user configs (for example when the user changes).
 */
public class UserConfigResetEvent {
}
