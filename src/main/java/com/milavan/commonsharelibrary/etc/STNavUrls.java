package com.milavan.commonsharelibrary.etc;

/**
 * <pre>
 * 站点 Nav URLs
 * </pre>
 */
public class STNavUrls {
    /**
     * Changing this prefix changes every URI built from it, but not the barcode URI, which repeats
     * it as a literal, and not the entrust order URI, which uses an http scheme and is passed to
     * Nav.toUri by BizEntrustOrderStatusOperater.
     */
    public static final String NAV_PREFIX = "guoguo://go/";
    // 站点寄包裹
    public static final String NAV_URL_STATION_SEND_PACKAGE = NAV_PREFIX + "sendPackageFromStation";
    // 选择附近站点
    public static final String NAV_URL_SELECT_NEARBY_STATION_GO = NAV_PREFIX + "selectNearbyStation";
    // 首页找代取
    public static final String NAV_URL_FIND_SELECT_NEARBY_STATION_GO = NAV_PREFIX + "findSelectStation";
    // 站点发件记录
    public static final String NAV_URL_STATION_SEND_RECORD = NAV_PREFIX + "stationSentRecord";
    //条码定位
    public static final String NAV_URL_STATION_BARCODE = "guoguo://go/stationBarcode";
    //快递员授权好友
    public static final String NAV_URL_STATION_AUTHORIZE_FRIEND = NAV_PREFIX + "stationAuthorizefriend";
    //站点取件 已寄件取件（签收详情页面）签收包裹列表
    public static final String NAV_URL_STATION_SIGNED_BAG_LIST = NAV_PREFIX + "signedSelfPickBags";
    //站点取件 已寄件取件（签收详情页面）签收包裹详情
    public static final String NAV_URL_STATION_SEND_DETAIL  = NAV_PREFIX + "stationSendDetail";
    // entrust order url 用于跳转入口
    public static final String NAV_URL_ENTRUST_ORDER = "http://nav.example/entrust_order";
}
