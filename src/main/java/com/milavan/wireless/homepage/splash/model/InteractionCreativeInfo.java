package com.milavan.wireless.homepage.splash.model;

import com.alimm.xadsdk.base.model.CreativeItem;

import java.util.Map;

/**
 * The creative of a splash ad's interaction: its type (42 shake, 43, 58 ... as the splash reads
 * it), the links a gesture opens, and the goods a cart, coupon or follow interaction sends.
 */
public class InteractionCreativeInfo {
    private int type;
    private String gestureLink;
    private String gestureDeepLink;
    private Map<String, String> goodsInfo;
    private CreativeItem lottieZipCreativeInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A type given as text; text that is no number leaves the type 0. */
    public void setType(String type) {
        try {
            this.type = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            this.type = 0;
        }
    }

    public String getGestureLink() {
        return gestureLink;
    }

    public void setGestureLink(String gestureLink) {
        this.gestureLink = gestureLink;
    }

    public String getGestureDeepLink() {
        return gestureDeepLink;
    }

    public void setGestureDeepLink(String gestureDeepLink) {
        this.gestureDeepLink = gestureDeepLink;
    }

    public Map<String, String> getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(Map<String, String> goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    /** The lottie zip the interaction plays, downloaded with the splash's files. */
    public CreativeItem getLottieZipCreativeInfo() {
        return lottieZipCreativeInfo;
    }

    public void setLottieZipCreativeInfo(CreativeItem lottieZipCreativeInfo) {
        this.lottieZipCreativeInfo = lottieZipCreativeInfo;
    }
}
