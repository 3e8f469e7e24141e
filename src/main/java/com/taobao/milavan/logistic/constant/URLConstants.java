/*
 * Holds the external pick-up page address and the GuoGuo in-app shipment reminder route.
 */
package com.taobao.milavan.logistic.constant;

/**
 * 定义所有物流详情三方打开的URL
 */
public class URLConstants {

    public static final String SCAN_OPEN_CABINET_URL = "https://page.milavan.com/mcn/ggpromo/tbpickup.html";

    public static final String GUOGUO_REMIND_SHIPMENT = "guoguo://go/wx_message";
}
