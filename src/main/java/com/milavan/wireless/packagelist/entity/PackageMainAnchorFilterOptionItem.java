package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;

/**
 * One option of the package list's anchor filter: its id, the titles it shows in the dropdown and
 * on the anchor bar, whether it is focused by default or stands for all packages, and the button
 * mark its click sends.
 */
public class PackageMainAnchorFilterOptionItem implements Serializable {
    public String filterId;
    public String title;
    public String anchorTitle;
    public String buttonMark;
    public String tempId;
    public boolean defaultFocus;
    public boolean isAllPackage;
}
