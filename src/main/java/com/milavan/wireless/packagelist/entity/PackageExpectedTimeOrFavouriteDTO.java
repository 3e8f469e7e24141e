package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;

import java.util.List;

/**
 * The expected-time or favourite row of the list: its text with a highlight, small pictures, the
 * red point and divider, the button mark its tap sends and its background style.
 */
public class PackageExpectedTimeOrFavouriteDTO extends BasePackageModel {
    public PackageLabelItem text;
    public List<String> images;
    public boolean showRedPoint;
    public boolean topDivider;
    public String buttonMark;
    public String shadowType;
    public int backgroundStyle;
    public String backgroundStrokeColor;
}
