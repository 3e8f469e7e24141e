package com.milavan.wireless.utils.debug;

/**
 * Event asking a debug page to connect to a web socket: ws is its address, updateType says which
 * page it is meant for.
 */
public class DebugWebSocketData {
    public String ws;
    public String updateType;
}
