package com.taobao.cainiao.service.entity;

import com.taobao.milavan.logistic.response.model.LogisticDetailTANXBannerAdsBean;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The creative of an ad slot of the logistic detail as the ad server gives it: its pictures and
 * links, its source and look, and for a gadget its picture, animation and video.
 */
public class AdxBannerItemDetail implements IMTOPDataObject {
    public String title;
    public String linkUrl;
    public String urlScheme;
    public String showTag;
    public String adSourceDesc;
    public String adSourceLogo;
    public String showAdvertiserLogo;
    public String appearanceMode;
    public String showContentUrl;
    public String showContentUrl1;
    public String showContentUrl2;
    public String showContentUrl3;
    public String bgImg;
    public String width;
    public String height;
    public ArrayList<LogisticDetailTANXBannerAdsBean> items;
    public String sdkAdLoadToken;
    public String gadgetImageUrl;
    public String gifUrl;
    public boolean autoClose;
    public long videoDuration;
}
