package com.milavan.wireless.components.event;

/**
 * Posted when the home page scrolls: the in-app notification float view is dismissed.
 */
public class FloatDismissEvent {
}
