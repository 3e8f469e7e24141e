/*
 * Group header row: an image, title and subtitle labels, a clickable flag, header buttons, tags
 * and a delivery bubble, along with color and icon URL strings; no behavior.
 */
package com.milavan.wireless.newpackagelist.entity;

import com.milavan.wireless.packagelist.entity.PackageButtonBubble;

import com.milavan.wireless.common.bean.PackageGroupHeaderTag;

import java.util.List;

public class PackageGroupHeaderDTO extends BasePackageModel{

    public String groupImageUrl;

    public String buttonMark;

    //该分组是否可以点击
    public boolean clickable;

    public PackageLabelItem groupTitleLabel;

    public boolean showHeader;

    public List<PackageButtonItem> headerActionButtonArray;

    public String anchorId;
    public String backgroundColor;
    public String backgroundIconUrl;
    public String couponImage;
    public String tipsIconUrl;
    public String replaceFriendHeadUrl;
    public boolean hideGroupImageBorder;
    public boolean showHeaderDivider;
    public PackageLabelItem groupSubtitleLabel;
    /**
     * Tags use PackageGroupHeaderTag from the common bean package, while the bubble type comes
     * from the packagelist entity package.
     */
    public List<PackageGroupHeaderTag> headerTags;
    public PackageButtonBubble deliveryBubble;
}
