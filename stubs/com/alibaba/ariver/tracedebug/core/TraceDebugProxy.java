/* Stand-in for the mini-app trace debugger's settings type, served through RVProxy: whether an app
 * turns off the native performance collectors (by default none does). */
package com.alibaba.ariver.tracedebug.core;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.ariver.tracedebug.core.DefaultTraceDebugProxyImpl")
public interface TraceDebugProxy extends Proxiable {
    boolean disableDefaultNativePerfCollector(String appId);
}
