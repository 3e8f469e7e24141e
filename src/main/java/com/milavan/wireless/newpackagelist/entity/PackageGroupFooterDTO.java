/*
 * Group footer row: a list of action buttons plus a shadow type, an int background style, a stroke
 * color and a newStyle flag.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.util.List;

public class PackageGroupFooterDTO extends BasePackageModel {

    public List<PackageButtonItem> actionButtonArray;

    public String shadowType;
    public int backgroundStyle;
    public String backgroundStrokeColor;
    public boolean newStyle;
}
