package com.milavan.bifrost.jsbridge.thread.handler.trace;

/**
 * Names the work that an action does (module, method, JS thread), for its log lines.
 */
public class TraceIfo {

    public String moduleName;
    public String methodName;
    public String threadName;
    public long createTime;

    public static TraceIfo createTraceInfo(String moduleName, String methodName, String threadName) {
        TraceIfo info = new TraceIfo();
        info.moduleName = moduleName;
        info.methodName = methodName;
        info.threadName = threadName;
        info.createTime = System.currentTimeMillis();
        return info;
    }

    @Override
    public String toString() {
        return threadName + ":" + moduleName + "." + methodName;
    }
}
