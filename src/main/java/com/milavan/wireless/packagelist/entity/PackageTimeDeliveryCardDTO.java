package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

/**
 * The timed-delivery card: status, station, expected delivery time, the station's avatar and the
 * button its header opens the detail with.
 */
public class PackageTimeDeliveryCardDTO extends BasePackageModel {
    public String statusDesc;
    public String stationName;
    public String expectDeliverTimeDesc;
    public String iconUrl;
    public PackageButtonItem clickDetailListener;
}
