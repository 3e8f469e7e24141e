package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The home page's pop layer ad: the page the layer shows.
 */
public class HomePagePopLayerBean extends BaseAdsBean {
    public String poplayer_url;
}
