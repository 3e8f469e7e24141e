package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

/**
 * The strategy card of the package list: background and icon pictures, title and subtitle, its
 * click and close buttons and its shadow and margin style.
 */
public class PackageStrategyInfoDto extends BasePackageModel {
    public String backgroundUrl;
    public String iconUrl;
    public String title;
    public String subtitle;
    public String shadowType;
    public boolean newStyle;
    public PackageButtonItem clickButton;
    public PackageButtonItem closeButton;
}
