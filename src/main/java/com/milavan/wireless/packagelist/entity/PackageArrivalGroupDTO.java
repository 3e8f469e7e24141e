package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.milavan.wireless.newpackagelist.entity.PackageInfoDTO;

import java.util.List;

/**
 * One group of arrived parcels in the arrival dialog: its title and parcels.
 */
public class PackageArrivalGroupDTO extends BasePackageModel {
    public PackageLabelItem groupTitleLabel;
    public List<PackageInfoDTO> packageList;
}
