package com.milavan.wireless.homepage.data.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The ad shown beside a parcel number read from the clipboard: its picture and the page it opens.
 */
public class HomeClipAdBean extends BaseAdsBean {
    public String image;
    public String url;
}
