/* Stand-in for the mini-app trace-debug socket to a debugging tool (no tool connects here). */
package com.alibaba.ariver.tracedebug.ws;

public interface TraceDebugWSChannel {

    TraceDebugWSChannelStatus getStatus();

    void send(String message);
}
