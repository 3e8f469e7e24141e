package com.milavan.wireless.components.bifrost.hybrid.permission;

/**
 * What became of one requested permission, as the page is told.
 */
public enum PermissionStatus {
    GRANTED,
    DENIED,
    DENIED_FOREVER
}
