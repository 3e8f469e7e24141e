/*
 * Declares the send contract and the control characters that delimit a dataId.
 */
package com.milavan.wireless.cdss.core.channel;

public interface Channel {
    public static final String TOPIC_SEPARATOR = String.valueOf((char) 1);
    public static final String ID_SEPARATOR = String.valueOf((char) 2);

    void sendData(String dataId,String channel,String... topics);
}
