package com.milavan.wireless.homepage.mvvm.data;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The logged-out home page's login ad: the head image it shows.
 */
public class HomePageLoginBean extends BaseAdsBean {
    public String headImageURL;
}
