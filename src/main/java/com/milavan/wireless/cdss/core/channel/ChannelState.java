package com.milavan.wireless.cdss.core.channel;

/**
 * Channel flags set by the app and the sync facade: whether channels may be switched on, and
 * whether a refresh is under way.
 */
public class ChannelState {
    public static volatile boolean switchOn = true;
    public static volatile boolean refreshing;
}
