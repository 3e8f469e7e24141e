package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

/**
 * The title and subtitle heading a group of third-party station parcels.
 */
public class PackageGroupThirdStationHeaderDTO extends BasePackageModel {
    public String title;
    public String subtitle;
}
