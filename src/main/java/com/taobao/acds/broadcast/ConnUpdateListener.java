/*
 * Receives the connection state from ACDSConnBroadcaster, called on the shared executor thread.
 */
package com.taobao.acds.broadcast;

public interface ConnUpdateListener {
    public void callback(boolean accsConnected);
}
