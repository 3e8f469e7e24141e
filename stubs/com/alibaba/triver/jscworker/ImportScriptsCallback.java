/* Stand-in for the JSC worker's callback type for a worker's importScripts: the script names it asked for. */
package com.alibaba.triver.jscworker;

public interface ImportScriptsCallback {
    void invoke(String scripts);
}
