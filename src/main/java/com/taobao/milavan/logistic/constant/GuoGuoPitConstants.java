/*
 * Holds the numeric ids of operation and ad slots on the logistics detail page, plus two arrays
 * grouping the bubble slots and the list-embedded slots. Some ids are non-final and can be
 * reassigned. The arrays copy the values they hold when the class initializes, so a later
 * reassignment does not reach them.
 */
package com.taobao.milavan.logistic.constant;

public class GuoGuoPitConstants {

    // -----------------普通信息位
    /**
     * 信息流
     */
    public static final long MARKET_ACTIVITY_AD = 57L;
    public static final long BANNER = 10L;
    /**
     * 气泡
     */
    public static final long BUBBLE = 12L;
    /**
     * 气泡浮层
     */
    public static final long BUBBLE_ATMOSPHERE = 27L;
    public static final long HANG = 11L;
    public static final long STATION_AD = 37L;

    /**
     * big banner
     */
    public static final long MID_BANNER = 170L;
    public static final long RECOMMEND = 273L;

    //物流详情页，我的页面服务模块(call,im)
    public static final long REC_NAV = 124L;

    public static final long LOGISTICDETAIL_SCENE = 44;
    //end card ads
    public static long END_CARD_ADS_PIT = 181L;

    /**
     * 物流详情点礼物的动画
     */
    public static long GIFT_LOTTIE_PIT = 268L;
    public static long LOGISTIC_DETAIL_MAP_RED_PACKET = 498L;
    public static long LOGISTIC_DETAIL_NPS_PIT = 504L;
    public static long TAOTE_AD_PIT = 860L;
    //气泡广告
    public static final long[] MAP_PIT = new long[]{BUBBLE, BUBBLE_ATMOSPHERE};
    //流程运营位添加
    public static final long[] RECYCLERVIEW_PIT = new long[]{BANNER, STATION_AD,
            REC_NAV, MID_BANNER, LOGISTIC_DETAIL_NPS_PIT, LOGISTIC_DETAIL_MAP_RED_PACKET};

}
