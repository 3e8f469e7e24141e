package com.milavan.wireless.components.event;

/**
 * Posted when the package list scroll dismisses the internal message.
 */
public class InternalMsgDismissEvent {
}
