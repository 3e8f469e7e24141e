/*
 * Ad data model extending BaseAdsBean that adds public string fields for a prompt's title,
 * highlight, logo, link and button text.
 */
package com.taobao.cainiao.logistic.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

/**
 * 物流详情页面运单收货卡片或最新轨迹悬浮条广告id 信息
 */
public class LogisticDetailEndCardEntity extends BaseAdsBean {

    public String promptTitle;
    public String promptHighlight;
    public String promptLogo;
    public String promptLink;
    public String buttonText;

}
