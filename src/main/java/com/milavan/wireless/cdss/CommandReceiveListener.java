package com.milavan.wireless.cdss;

/**
 * Told when the server asks to clear a topic's data; answers whether the SDK may go on.
 */
public interface CommandReceiveListener {

    boolean onClearDataCommand(String topic);
}
