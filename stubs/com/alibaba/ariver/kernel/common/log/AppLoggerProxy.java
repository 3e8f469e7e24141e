/* Stand-in for the mini-app kernel's app-log proxy type, served through RVProxy: where the
 * kernel's app logs go, and the network quality level they are tagged with. */
package com.alibaba.ariver.kernel.common.log;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface AppLoggerProxy extends Proxiable {
    void log(BaseAppLog log);

    int getQosLevel();

    String getBizType();
}
