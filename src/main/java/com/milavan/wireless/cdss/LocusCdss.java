package com.milavan.wireless.cdss;

/**
 * The sync SDK's entry for the trail (locus) code: the same calls as {@link CDSS}.
 */
public class LocusCdss {

    /** A topic synced without a login (CDSS.registerNoLoginTopics). */
    public static void registerNoLoginTopics(String... topics) {
        CDSS.registerNoLoginTopics(topics);
    }

    /** CDSS.initTopics. */
    public static void initTopics(Topic... topics) {
        CDSS.initTopics(topics);
    }

    /** CDSS.addDataUpdateListener. */
    public static void addDataUpdateListener(String topic, DataUpdateListener listener) {
        CDSS.addDataUpdateListener(topic, listener);
    }

    /** CDSS.addChannelResponseListener. */
    public static void addChannelResponseListener(String channelName, ChannelResponseListener listener) {
        CDSS.addChannelResponseListener(channelName, listener);
    }

    /** CDSS.sendChannelData: data up the channel, its answer to the channel's response listener. */
    public static void sendChannelData(String channelKey, String data, String requestId) {
        CDSS.sendChannelData(channelKey, data, requestId);
    }
}
