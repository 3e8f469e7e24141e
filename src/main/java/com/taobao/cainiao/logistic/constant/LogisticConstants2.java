package com.taobao.cainiao.logistic.constant;

/**
 * The ad pit and scene ids of the logistic detail, shared by the pages and the ad service. They
 * have no initializer: each reads 0 until the ad service (AdvertisementServiceImpl, when its class
 * loads) or the app assigns it.
 */
public class LogisticConstants2 {
    public static long AD_LOGISTIC_BANNER_PID;
    public static long AD_LOGISTIC_C_SCENE_DETAIL_NEW;
    public static long AD_LOGISTIC_DETAIL_PIT_ID;
    public static long AD_LOGISTIC_REWARD_ID;
    public static long BANNER_AD_PIT_ID;
    public static long BANNER_PIT_ID;
    public static long COMMERCE_PIT_ID;
    public static long DETAIL_SCENE_PIT_ID;
    public static long MAIN_PIT_GROUP;
    public static long MAIN_PIT_ID;
    public static long MAP_ADS_PIT_ID;
    public static long MAP_FIRST_PIT_ID;
    public static long MAP_SECOND_PIT_ID;
    public static long NPS_PIT_ID;
    public static long OWN_PIT_ID;
    public static long PAGE_ADS_PIT_ID;
    public static long PAGE_FIFTH_PIT_ID;
    public static long PAGE_FIRST_PIT_ID;
    public static long PAGE_FOURTH_PIT_ID;
    public static long PAGE_SECOND_PIT_ID;
    public static long PAGE_THIRD_PIT_ID;
    public static long PIT_ID_10;
    public static long PIT_ID_11;
    public static long PIT_ID_12;
    public static long PIT_ID_124;
    public static long PIT_ID_2117;
    public static long PIT_ID_27;
    public static long PIT_ID_37;
    public static long PIT_ID_44;
    public static long PIT_ID_88888918;
    public static long REDPACKET_PIT_ID;
    public static long RED_PACKET_PIT_ID;
    public static long RESERVE_PIT_ID;
    public static long SHARED_PIT_ID;
    public static long SIDE_PIT_GROUP;
    public static long SIDE_PIT_ID;
    public static long SPARE_PIT_ID;
    public static long pitId;
    public static long redPacketPitId;
    public static long surprisePitId;
}
