/*
 * Empty-list row with an icon, title, description and up to three buttons. A newStyle flag, an
 * icon URL list and an int button type sit beside the single-icon fields.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.util.List;

public class PackageEmptyDTO extends BasePackageModel {

    public String iconImageUrl;

    public PackageLabelItem title;

    public PackageLabelItem des;

    public PackageButtonItem actionButton;

    public boolean newStyle;
    public List<String> iconImageUrlList;
    public int packageActionButtonType;
    public PackageButtonItem packageActionButton;
    public PackageButtonItem bottomActionButton;
}
