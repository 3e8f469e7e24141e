package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;

import java.util.List;

/**
 * A station's parcels shown folded under one header: the header item (its packageData holds the
 * DX template whose data carries "agentInfo"), the parcels it holds, and its shadow position.
 */
public class FoldStationGroupDOT extends BasePackageModel {
    public PackageNativeDataItem header;
    public List<PackageNativeDataItem> pkgs;
    public String shadowType;
}
