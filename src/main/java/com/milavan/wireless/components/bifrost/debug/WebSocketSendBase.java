package com.milavan.wireless.components.bifrost.debug;

/**
 * A message sent to the debug tool's web socket: its type and its data.
 */
public class WebSocketSendBase {

    public String type;

    public Object data;
}
