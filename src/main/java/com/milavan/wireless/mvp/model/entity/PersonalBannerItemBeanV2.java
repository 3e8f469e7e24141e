package com.milavan.wireless.mvp.model.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * One banner of the personal page's invite or operation pit, rendered as it came.
 */
public class PersonalBannerItemBeanV2 extends BaseAdsBean {
}
