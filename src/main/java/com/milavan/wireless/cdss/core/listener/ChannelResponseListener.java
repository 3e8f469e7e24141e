package com.milavan.wireless.cdss.core.listener;

/**
 * The channel callbacks under the package the listener implementations use.
 */
public interface ChannelResponseListener extends com.milavan.wireless.cdss.ChannelResponseListener {
}
