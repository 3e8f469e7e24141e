/*
 * Holds a channel size limit of 1024 × 1024 = 1,048,576.
 */
package com.milavan.wireless.cdss.core.channel;

public interface ChannelConfig {
    public static final int MAX_DATA_SIZE = 1024 * 1024;

}
