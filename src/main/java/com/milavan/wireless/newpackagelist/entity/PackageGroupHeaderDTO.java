package com.milavan.wireless.newpackagelist.entity;

import java.util.List;

public class PackageGroupHeaderDTO extends BasePackageModel{

    public String groupImageUrl;

    public String buttonMark;

    //该分组是否可以点击
    public boolean clickable;

    public PackageLabelItem groupTitleLabel;

    /**
     * Both flags start false; nothing here links showHeader to clickable.
     */
    public boolean showHeader;

    public List<PackageButtonItem> headerActionButtonArray;

}
