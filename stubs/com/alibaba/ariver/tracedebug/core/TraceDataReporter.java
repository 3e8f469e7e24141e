/* Stand-in for the mini-app trace debugger's reporter type: where the collected performance data
 * goes (the debugger hands one in). */
package com.alibaba.ariver.tracedebug.core;

public interface TraceDataReporter {
    void sendFPS(String pageId, String fps, String url);

    void sendMem(String pageId, String memory, String url);

    void sendCpu(String pageId, String cpu, String url);
}
