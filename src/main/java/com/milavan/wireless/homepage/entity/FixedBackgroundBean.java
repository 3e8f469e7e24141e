package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The fixed background ad of the home page; the ad fields of BaseAdsBean are all it carries.
 */
public class FixedBackgroundBean extends BaseAdsBean {
}
