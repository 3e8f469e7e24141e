package com.milavan.commonlibrary.navigation.nav;

/**
 * 导航连接
 *
 */
public class GuoGuoNavUrls {

    /**
     * 查询通讯录
     */
    public static final String NAV_URL_GUOGUO_TONGXUNLU = "http://milavan.com/contact";

    /**
     * webview通用导航
     */
    public static final String NAV_URL_WEBVIEW = "milavan://guoguo";

    /**
     * windVane导航
     */
    public static final String NAV_URL_WINDVANE = "http://milavan.com/windvane_go";

    /**
     * 货眼页
     */
    public static final String NAV_URL_STATION_SCAN = "http://milavan.com/huoyan";

    /**
     * 用户地址选择器
     */
    public static final String NAV_URL_ADDRESS_SENT = "http://milavan.com/selec_user_address";

    /**
     * 编辑用户地址
     */
    public static final String NAV_URL_EDIT_USER_ADDRESS= "http://milavan.com/user_address_edit";

}
