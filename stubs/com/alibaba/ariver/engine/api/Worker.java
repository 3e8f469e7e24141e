/* Stand-in for the mini-app kernel's worker: where an app's logic script runs (no script engine
 * here). */
package com.alibaba.ariver.engine.api;

public interface Worker {
    String getAppId();
}
