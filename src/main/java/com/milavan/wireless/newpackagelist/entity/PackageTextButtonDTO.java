/*
 * Single-line text row: a title label, a background color, and top and bottom line colors.
 */
package com.milavan.wireless.newpackagelist.entity;

public class PackageTextButtonDTO extends BasePackageModel {

    public String backgroundColor;

    public PackageLabelItem title;

    public String topLineViewColor;

    public String bottomLineViewColor;
}
