/*
 * Ad data model extending BaseAdsBean that adds five public string fields for a gift prompt: two
 * texts, a count, an animation URL and a click URL.
 */
package com.taobao.cainiao.logistic.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class GiftLottieEntity extends BaseAdsBean {
    public String gift_text;
    public String gift_button_text;
    public String logistic_count;
    public String gift_lottie_url;
    public String gift_click_url;
}
