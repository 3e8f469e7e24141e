/* Stand-in for the mini-app trace-debug socket's states. */
package com.alibaba.ariver.tracedebug.ws;

public enum TraceDebugWSChannelStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED
}
