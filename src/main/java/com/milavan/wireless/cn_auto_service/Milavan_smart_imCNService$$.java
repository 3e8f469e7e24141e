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
public class Milavan_smart_imCNService$$ implements IServiceModuleManager {

    @Override
    public List<InterfaceNameSet> getCNServiceDataList() {
        List<InterfaceNameSet> list = new ArrayList<>();
        HashSet<String> smartIMServices = new HashSet<>();
        smartIMServices.add("com.milavan.wireless.smart_im.core.SmartIMService");
        list.add(new InterfaceNameSet("com.milavan.wireless.cnb_interface.cnb_smart_im.ICNBSmartIMService", smartIMServices));
        return list;
    }
}
