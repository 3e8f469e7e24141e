package com.milavan.wireless.mvp.model.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * One banner of the personal page's invite or operation pit: its image and the page it opens.
 */
public class PersonalBannerItemBeanV2 extends BaseAdsBean {
    public String bgImg;
    public String actionUrl;
    /** When the invite offer ends; empty when the banner has none. */
    public String expiredTime;
}
