package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;

import java.util.HashMap;
import java.util.List;

/**
 * What the expanded parcel dialog shows: type 1 lists the parcels to attend to (title, count, the
 * post ids to filter by), type 2 the arrived parcels by station (picture, title, groups, tip).
 */
public class PackageDataDialogDTO extends BasePackageModel {
    public int type;
    public String title;
    public int count;
    public String[] filterPostIds;
    public HashMap<String, String> utArgs;
    public String packageMark;
    public String stationImageUrl;
    public PackageLabelItem stationTitleLabel;
    public PackageLabelItem bottomTips;
    public List<PackageArrivalGroupDTO> arrivalGroups;
}
