package com.milavan.wireless.homepage.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The video ad under the home search bar: its title, cover image, video and the page a tap opens.
 */
public class HomeSearchAdVideoConfig extends BaseAdsBean {
    public String title;
    public String imageUrl;
    public String videoUrl;
    public String routerUrl;
}
