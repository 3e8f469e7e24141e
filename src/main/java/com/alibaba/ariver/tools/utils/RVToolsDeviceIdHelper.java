/*
 * Resolves a device ID. A provider registered in RVProxy wins. On the "AP" platform a provider is
 * created and registered, so later calls take the first branch. "TB" gets a timestamp-based value
 * that differs on each call, and anything else gets "unknown".
 */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.RVProxy;

public class RVToolsDeviceIdHelper {

    private RVToolsDeviceIdHelper(){}

    public static String getDeviceId(){
        RVToolsDeviceIdProvider provider = RVProxy.get(RVToolsDeviceIdProvider.class);
        if(provider != null){
            return provider.getDeviceId();
        }
        String platform = RVToolsPlatformUtil.getPlatform();
        if("AP".equalsIgnoreCase(platform)){
            RVToolsDeviceIdProvider idProvider = new RVToolsAlipayDeviceIdProvider();
            RVProxy.set(RVToolsDeviceIdProvider.class, idProvider);
            return idProvider.getDeviceId();
        } else if("TB".equalsIgnoreCase(platform)){
            return "TB_"+System.currentTimeMillis();
        }
        return "unknown";
    }

}
