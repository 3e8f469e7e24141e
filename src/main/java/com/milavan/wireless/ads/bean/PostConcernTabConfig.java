package com.milavan.wireless.ads.bean;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The footer's post-concern tab setting, delivered as an ad: isShow "true" shows the concern tab.
 * The material content holds the same bean as JSON.
 */
public class PostConcernTabConfig extends BaseAdsBean {

    public String isShow;

    public String getMaterialContentMapper() {
        return materialContentMapper;
    }
}
