/*
 * Divider row: a color string with int left and right margins and an int height.
 */
package com.milavan.wireless.newpackagelist.entity;

public class PackageDividerDTO extends BasePackageModel {

    public String color;

    public int leftMargin;
    public int rightMargin;

    public int height;
}
