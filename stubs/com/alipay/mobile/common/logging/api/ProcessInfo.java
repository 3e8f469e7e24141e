/* Stand-in for the mPaaS process facts: whether this is the app's main process. */
package com.alipay.mobile.common.logging.api;

public interface ProcessInfo {

    boolean isMainProcess();
}
