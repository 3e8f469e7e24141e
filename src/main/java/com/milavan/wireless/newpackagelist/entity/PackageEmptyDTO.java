package com.milavan.wireless.newpackagelist.entity;

/**
 * Empty-list content: icon, title, description and one action button.
 */
public class PackageEmptyDTO extends BasePackageModel {

    public String iconImageUrl;

    public PackageLabelItem title;

    public PackageLabelItem des;

    public PackageButtonItem actionButton;

}
