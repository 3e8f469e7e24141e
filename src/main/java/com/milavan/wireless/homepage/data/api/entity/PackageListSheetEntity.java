package com.milavan.wireless.homepage.data.api.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The package list's bottom sheet ad (PackageListBottomSheetManager): which page and guide case it
 * shows for, its picture and texts, and where its button leads.
 */
public class PackageListSheetEntity extends BaseAdsBean {
    /** The PageEnum desc of the page that shows the sheet. */
    public String showPageType;
    /** "0" always, "1" for a bound package, "2" for the guide platform. */
    public String showGuideType;
    public String title;
    public String subTitle;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public String mainButtonText;
    public String mainButtonLinkUrl;
    public String closeText;
}
