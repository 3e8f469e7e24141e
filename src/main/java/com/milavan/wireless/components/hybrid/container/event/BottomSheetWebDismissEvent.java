package com.milavan.wireless.components.hybrid.container.event;

/**
 * Posted on the EventBus when the bottom sheet web page is dismissed.
 */
public class BottomSheetWebDismissEvent {
}
