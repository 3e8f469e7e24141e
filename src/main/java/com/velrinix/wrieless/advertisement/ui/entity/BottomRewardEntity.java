package com.velrinix.wrieless.advertisement.ui.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The bottom reward bar ad (pit 269): its picture, text, button text and the page it opens.
 */
public class BottomRewardEntity extends BaseAdsBean {
    public String image_url;
    public String text;
    public String button_text;
    public String clickUrl;
}
