/*
 * Ad record holding the banner image URL and the URL opened on click.
 */
package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class NewUserBannerEntity extends BaseAdsBean {
    public String imageUrl;
    public String clickUrl;
}
