package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

import java.util.List;

/**
 * A delivery card drawn by a DX template: the template, its raw data, the plan and pit it comes
 * from, its awards, and its delete and switch buttons.
 */
public class PackageDeliveryItem extends BasePackageModel {
    public String packageData;
    public String templateName;
    public String templateVersion;
    public String templateUrl;
    public String id;
    public String pitId;
    public String anchorId;
    public List<Object> awardList;
    public PackageButtonItem deleteButton;
    public PackageButtonItem switchButton;
}
