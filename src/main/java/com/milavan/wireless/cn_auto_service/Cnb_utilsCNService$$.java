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
public class Cnb_utilsCNService$$ implements IServiceModuleManager {

    @Override
    public List<InterfaceNameSet> getCNServiceDataList() {
        List<InterfaceNameSet> list = new ArrayList<>();
        HashSet<String> cacheServices = new HashSet<>();
        cacheServices.add("com.milavan.wireless.cnb_utils.cache.CNBStorageCacheService");
        list.add(new InterfaceNameSet("com.milavan.wireless.cnb_interface.cnb_cache.ICNBStorageCacheService", cacheServices));
        list.add(one("com.milavan.wireless.cnb_interface.cnb_storage.ICNBStorageService", "com.milavan.wireless.cnb_utils.sp.CNBStorageService"));
        list.add(one("com.milavan.wireless.cnb_interface.cnb_utils.ICNBUIHandleService", "com.milavan.wireless.cnb_utils.CNBUIHandleService"));
        list.add(one("com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService", "com.milavan.wireless.cnb_utils.CNBEnvironmentService"));
        list.add(one("com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService", "com.milavan.wireless.cnb_utils.CNBDeviceInfoService"));
        list.add(one("com.milavan.wireless.cnb_interface.cnb_utils.ICNBUserInfoService", "com.milavan.wireless.cnb_utils.CNBUserInfoService"));
        list.add(one("com.milavan.wireless.cnb_interface.cnb_utils.ICNBUtilsService", "com.milavan.wireless.cnb_utils.CNBUtilsService"));
        return list;
    }

    private static InterfaceNameSet one(String interfaceName, String implName) {
        HashSet<String> names = new HashSet<>();
        names.add(implName);
        return new InterfaceNameSet(interfaceName, names);
    }
}
