package com.milavan.wireless.footer.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The footer's tab images, delivered as an ad: actionType "show" shows the two tabs, "select" opens
 * on the post tab; each tab has its image, selected image and their dark-mode forms.
 */
public class MultiRecommendFooterAdsBean extends BaseAdsBean {

    public String actionType;

    public String firstTabImageUrl;

    public String firstTabSelectedImageUrl;

    public String firstTabDarkModeImageUrl;

    public String firstTabDarkModeSelectedImageUrl;

    public String secondTabImageUrl;

    public String secondTabSelectedImageUrl;

    public String secondTabDarkModeImageUrl;

    public String secondTabDarkModeSelectedImageUrl;
}
