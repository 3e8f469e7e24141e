package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The home page's floating ball ad (pit 51): its icon and the page it opens.
 */
public class HomePageFloatBean extends BaseAdsBean {
    public String iconUrl;
    public String linkUrl;
}
