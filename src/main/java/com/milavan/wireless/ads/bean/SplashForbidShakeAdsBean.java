package com.milavan.wireless.ads.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The splash shake gray-scale ad: isForbid "true" forbids the shake interaction.
 */
public class SplashForbidShakeAdsBean extends BaseAdsBean {
    public String isForbid;
}
