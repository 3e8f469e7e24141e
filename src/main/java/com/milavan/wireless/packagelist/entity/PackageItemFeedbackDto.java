package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

import java.util.List;

/**
 * The feedback card of the package list: its kind, icon and text, its one or two buttons and its
 * shadow.
 */
public class PackageItemFeedbackDto extends BasePackageModel {
    public int type;
    public String iconUrl;
    public String content;
    public String shadowType;
    public List<PackageButtonItem> actionButtons;
}
