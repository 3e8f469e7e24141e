package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;

import java.util.List;

/**
 * The notice that a parcel in the list may not be the user's: its title and text, the parcel's
 * mark, and the buttons offered (each sends its button mark).
 */
public class NotMyPackageDTO extends BasePackageModel {
    public String title;
    public String content;
    public String packageMark;
    public List<PackageButtonItem> buttons;
}
