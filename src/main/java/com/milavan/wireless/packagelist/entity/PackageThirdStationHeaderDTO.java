package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

/**
 * The header of a third-party station's parcels: title, subtitle, divider, the button mark its tap
 * sends and its background style.
 */
public class PackageThirdStationHeaderDTO extends BasePackageModel {
    public String title;
    public String subtitle;
    public boolean showHeaderLine;
    public String buttonMark;
    public boolean newStyle;
    public String shadowType;
    public int backgroundStyle;
    public String backgroundStrokeColor;
}
