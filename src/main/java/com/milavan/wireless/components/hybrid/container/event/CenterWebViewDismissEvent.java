package com.milavan.wireless.components.hybrid.container.event;

/**
 * Posted on the EventBus when the centre web page is dismissed.
 */
public class CenterWebViewDismissEvent {
}
