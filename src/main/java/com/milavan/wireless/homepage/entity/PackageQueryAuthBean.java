package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The package query's authorisation sheet (an ad pit): its picture and size, title, the text with
 * its highlighted link, and the two button texts.
 */
public class PackageQueryAuthBean extends BaseAdsBean {
    public String image;
    public int imageWidth;
    public int imageHeight;
    public String title;
    public String Input;
    public String inputHighLight;
    public String link;
    public String button;
    public String cancelButton;
}
