/* Stand-in for the mini-app kernel (a host program): the network SDK's device id: the same id as DeviceInfo. */
package com.alipay.mobile.common.netsdkextdependapi.deviceinfo;

import com.alipay.mobile.common.info.DeviceInfo;

public class DeviceInfoUtil {

    public static String getDeviceId() {
        return DeviceInfo.getInstance().getmDid();
    }
}
