package com.milavan.wireless.components.event;

/**
 * Posted by NetworkChangeReceiver when the connectivity changes.
 */
public class NetworkChangeEvent {
}
