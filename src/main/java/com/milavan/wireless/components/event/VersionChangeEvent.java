package com.milavan.wireless.components.event;

/**
 * Posted by GuoguoVersionSetApi once the user's edition switch is saved.
 */
public class VersionChangeEvent {
    public String version;
    public String versionLabel;
    public String switchSource;
}
