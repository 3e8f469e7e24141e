package com.milavan.wireless.components.event;

/**
 * Posted by GuoguoVersionGetApi when the server's edition differs from the saved one.
 */
public class EditionChangeEvent {
    public String version;
}
