/* Stand-in for the JSC worker's callback type for the calls a worker flushes to a page (view). */
package com.alibaba.triver.jscworker;

public interface AsyncJsapiCallback {
    void flushQueue(String func, String viewId, String data);
}
