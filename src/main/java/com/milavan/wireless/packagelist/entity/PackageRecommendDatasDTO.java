package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

import java.util.List;

/**
 * The recommended-goods row of the package list.
 */
public class PackageRecommendDatasDTO extends BasePackageModel {
    public List<PackageRecommendItemDataDTO> goodItemArray;
}
