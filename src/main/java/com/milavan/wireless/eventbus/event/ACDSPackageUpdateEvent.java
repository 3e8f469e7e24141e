package com.milavan.wireless.eventbus.event;

/**
 * PackageChangedFragment 通过EventBus相应ACDS数据更新
 */
public class ACDSPackageUpdateEvent {

}
