package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

import java.util.List;

/**
 * The button row of a sent-parcel group: its buttons and the shadow it draws.
 */
public class SendPackageButtonGroupDTO extends BasePackageModel {
    public List<PackageButtonItem> actionButtonArray;
    public String shadowType;
}
