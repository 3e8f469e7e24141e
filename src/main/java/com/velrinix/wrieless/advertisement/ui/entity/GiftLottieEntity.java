package com.velrinix.wrieless.advertisement.ui.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * The gift animation ad (GiftLottieView): its text, button text, the page a tap opens and the
 * lottie file to play.
 */
public class GiftLottieEntity extends BaseAdsBean {
    public String gift_text;
    public String gift_button_text;
    public String gift_click_url;
    public String gift_lottie_url;
    public String logistic_count;
}
