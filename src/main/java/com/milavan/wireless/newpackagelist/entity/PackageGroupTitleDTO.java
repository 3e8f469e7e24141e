/*
 * Group title row with a label and a shadowType string. The four constants are plain
 * case-sensitive strings ("None" is capitalized), and nothing here restricts shadowType to them.
 */
package com.milavan.wireless.newpackagelist.entity;

public class PackageGroupTitleDTO extends BasePackageModel {

    public static final String NONE = "None";

    public static final String MIDDLE = "middle";

    public static final String TOP = "top";

    public static final String BOTTOM = "bottom";

    public String shadowType;

    public PackageLabelItem titleLabel;


}
