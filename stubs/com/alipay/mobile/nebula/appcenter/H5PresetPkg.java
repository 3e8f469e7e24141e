/* Stand-in for the mini-app kernel (a host program): the mini app packages preset with the app, by app id. */
package com.alipay.mobile.nebula.appcenter;

import java.util.HashMap;
import java.util.Map;

public class H5PresetPkg {

    private final Map<String, H5PresetInfo> preSetInfo = new HashMap<>();

    public Map<String, H5PresetInfo> getPreSetInfo() {
        return preSetInfo;
    }
}
