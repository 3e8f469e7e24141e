/* Stand-in for the mini-app trace debugger's default settings: every app keeps its collectors. */
package com.alibaba.ariver.tracedebug.core;

public class DefaultTraceDebugProxyImpl implements TraceDebugProxy {
    @Override
    public boolean disableDefaultNativePerfCollector(String appId) {
        return false;
    }
}
