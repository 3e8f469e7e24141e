package com.milavan.wireless.service;

import java.util.List;

/**
 * A module's register of its services: for each service interface, the names of the classes that
 * implement it. ServiceRegistry instantiates one per name of ServiceNameList.
 */
public interface IServiceModuleManager {
    List<InterfaceNameSet> getCNServiceDataList();
}
