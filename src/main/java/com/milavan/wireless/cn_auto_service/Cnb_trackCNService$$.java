package com.milavan.wireless.cn_auto_service;

import com.milavan.wireless.service.IServiceModuleManager;
import com.milavan.wireless.service.InterfaceNameSet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The service module manager of ServiceNameList's name: the services of its module that carry an
 * implementation, each interface with the class names that implement it.
 */
public class Cnb_trackCNService$$ implements IServiceModuleManager {

    @Override
    public List<InterfaceNameSet> getCNServiceDataList() {
        List<InterfaceNameSet> list = new ArrayList<>();
        HashSet<String> logServices = new HashSet<>();
        logServices.add("com.milavan.wireless.cnb_track.CNBLogService");
        list.add(new InterfaceNameSet("com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService", logServices));
        return list;
    }
}
