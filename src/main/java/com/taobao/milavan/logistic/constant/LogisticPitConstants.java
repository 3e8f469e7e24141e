package com.taobao.milavan.logistic.constant;

/**
 * Apart from MARKET_ACTIVITY_AD, no field has an initializer, so every id reads 0 and both
 * arrays read null until assigned.
 */
public class LogisticPitConstants {
    // -----------------普通信息位
    /**
     * banner
     */
    public static long BANNER;
    /***
     * 气泡
     */
    public static long BUBBLE;
    public static long HANG;
    /**
     * 广告
     */
    public static long STATION_AD;
    /**
     * 气泡浮层
     */
    public static long BUBBLE_ATMOSPHERE;
    public static long ALL_PACKAGE_PIT;
    /**
     * 卡片Banner
     */
    public static long CARD_SOURCE_BANNER;
    public static long CARD_STATION_BANNER;
    public static long SOURCE_BANNER;
    public static long SOURCE_BANNER_NEW;
    public static long SOURCE_BANNER_ATMOSPHERE;
    public static long LOGISTICDETAIL_SCENE;
    //end card ads
    public static long END_CARD_ADS_PIT;

    // -----------------全局信息维度信息位
    /**
     * 物流详情页，我的页面服务模块(call,im)
     */
    public static long REC_NAV;
    /**
     * 物流详情页，“我的”页面新服务模块
     */
    public static long MARKER_BUSINESS_ENTRY;

    public static long LOGISTIC_DETAIL_NPS_PIT;
    public static long LOGISTIC_DETAIL_MAP_RED_PKG;
    /**
     * 营销签广告位
     */
    public static long MARKET_ACTIVITY_AD = GuoGuoPitConstants.MARKET_ACTIVITY_AD;

    //气泡信息位
    public static long[] MAP_PIT;
    //流程运营位添加
    public static long[] RECYCLERVIEW_PIT;

}
