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
public class Cnb_configCNService$$ implements IServiceModuleManager {

    @Override
    public List<InterfaceNameSet> getCNServiceDataList() {
        List<InterfaceNameSet> list = new ArrayList<>();
        HashSet<String> configServices = new HashSet<>();
        configServices.add("com.milavan.wireless.cnb_config.CNBBaseConfig");
        list.add(new InterfaceNameSet("com.milavan.wireless.cnb_interface.cnb_config.ICNBBaseConfig", configServices));
        return list;
    }
}
