package com.milavan.wireless.components.event;

/**
 * Asks the current activity to dismiss its progress dialog.
 */
public class DismissProgressEvent {
}
