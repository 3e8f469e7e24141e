package com.milavan.wireless.cdss;

/**
 * The sync SDK's entry under the short call names the trail (locus) code uses: the same calls as
 * {@link CDSS}.
 */
public class b {

    /** A topic synced without a login (CDSS.registerNoLoginTopics). */
    public static void g(String... topics) {
        CDSS.registerNoLoginTopics(topics);
    }

    /** CDSS.initTopics. */
    public static void a(Topic... topics) {
        CDSS.initTopics(topics);
    }

    /** CDSS.addDataUpdateListener. */
    public static void a(String topic, DataUpdateListener listener) {
        CDSS.addDataUpdateListener(topic, listener);
    }

    /** CDSS.addChannelResponseListener. */
    public static void a(String channelName, ChannelResponseListener listener) {
        CDSS.addChannelResponseListener(channelName, listener);
    }

    /** CDSS.sendChannelData: data up the channel, its answer to the channel's response listener. */
    public static void l(String channelKey, String data, String requestId) {
        CDSS.sendChannelData(channelKey, data, requestId);
    }
}
