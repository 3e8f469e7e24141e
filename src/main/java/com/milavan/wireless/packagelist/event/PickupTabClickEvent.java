package com.milavan.wireless.packagelist.event;

/**
 * Posted when the pickup tab is clicked.
 */
public class PickupTabClickEvent {
}
