package com.milavan.wireless.cdss;

/**
 * Asked to initialize the topics again (the server's re-init command).
 */
public interface ReInitTopicListener {

    void reInit();
}
