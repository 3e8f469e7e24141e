package com.milavan.wireless.cdss.core.channel;

/**
 * Channel flag set by the sync facade: whether a refresh is under way.
 */
public class ChannelState {
    public static volatile boolean refreshing;
}
