// Stand-in for the on-device rerank engine's (com.taobao.android.jarviswe) answer to an action:
// its result, or an error report.
package com.taobao.android.jarviswe.runner;

public interface DagResultListener {
    void notify(String event, String args);

    void errorReport(String tag, String type, String msg);
}
