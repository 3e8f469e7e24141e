package com.milavan.wireless.update;

/**
 * How often an update is offered: SPLASH once per version at start, UNLIMITED at every check.
 */
public enum RemindType {
    SPLASH,
    UNLIMITED
}
