/* Stand-in for the mini-app debugging tool's device id provider type, served through RVProxy. */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVToolsDeviceIdProvider extends Proxiable {
    String getDeviceId();
}
