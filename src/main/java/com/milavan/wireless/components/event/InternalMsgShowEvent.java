package com.milavan.wireless.components.event;

/**
 * Posted when the home page shows an internal message.
 */
public class InternalMsgShowEvent {
}
