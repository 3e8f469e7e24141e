package com.milavan.wireless.theme.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The home page theme delivered in an ad slot: the theme resource package, the header background
 * (light and dark), and where its banner leads.
 */
public class ThemeAdEntity extends BaseAdsBean {
    /** The theme's resource package (zip) for 3x screens. */
    public String themeSourceUrl3x;
    public String backgroundImageUrl;
    public String backgroundImageUrl_dark;
    public String bgColor;
    public String bgColor_dark;
    public String linkUrl;
}
