/* Stand-in for the mini-app debugging tool's device id provider on the wallet client: the
 * device's analytics id (utdid), read once. */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.ut.device.UTDevice;

public class RVToolsAlipayDeviceIdProvider implements RVToolsDeviceIdProvider {

    private String deviceId;

    @Override
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UTDevice.getUtdid(ProcessUtils.getContext());
        }
        return deviceId;
    }
}
