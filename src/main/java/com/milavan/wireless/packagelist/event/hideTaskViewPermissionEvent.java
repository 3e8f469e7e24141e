package com.milavan.wireless.packagelist.event;

/**
 * Asks the home page to close the location permission task it inserted.
 */
public class hideTaskViewPermissionEvent {
}
