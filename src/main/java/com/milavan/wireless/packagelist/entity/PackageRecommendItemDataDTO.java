package com.milavan.wireless.packagelist.entity;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.newpackagelist.entity.PackageButtonItem;
import com.milavan.wireless.newpackagelist.entity.PackageLabelItem;
import com.velrinix.wrieless.advertisement.ui.entity.RecommendDiscount;

import java.util.List;

/**
 * One recommended good of the package list: its picture, name and price, the ids its removal
 * reports, and the buttons for a click, a removal and its display.
 */
public class PackageRecommendItemDataDTO extends BasePackageModel {
    public String itemId;
    public String categoryId;
    public String goodPrice;
    public String goodIconUrl;
    public String goodFeedbackUrl;
    public PackageLabelItem goodName;
    public PackageLabelItem goodMoney;
    public PackageButtonItem goodClick;
    public PackageButtonItem goodDeleteItem;
    public PackageButtonItem display;
    public String algoCode;
    public List<RecommendDiscount> disCountInfoList;
}
