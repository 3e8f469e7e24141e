package com.milavan.wireless.components.bifrost.debug;

/**
 * A log message for the debug tool ("printLog"), its data a WebSocketLogInfo.
 */
public class LogObject extends WebSocketSendBase {
}
