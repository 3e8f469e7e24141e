/*
 * Plain data holder for one package card, with public fields and no logic. Text slots are
 * PackageLabelItem, images are URL strings, and buttons are PackageButtonItem: one primary button
 * plus two button lists.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class NewPackageInfoDTO implements Serializable, IMTOPDataObject {
    public PackageLabelItem packageTitle;

    public String tagImageUrlOne;

    public String tagImageUrlTwo;

    public PackageLabelItem packageDesOne;

    public PackageLabelItem packageDesTwo;

    public PackageLabelItem packageListMessageOne;

    public PackageLabelItem packageListMessageTwo;

    public PackageButtonItem packageActionButton;

    /**
     * Separate from itemLongClickButtonArray below; both lists stay null until something assigns
     * them, since nothing here initializes them.
     */
    public List<PackageButtonItem> actionButtonItemArray;

    public List<PackageButtonItem> itemLongClickButtonArray;

    public String packageImageUrl;

    public PackageLabelItem  packageImageLabel;

    public String backgroundColor;

    public PackageLabelItem specialDesTitle;

    public PackageLabelItem specialDes;
}
