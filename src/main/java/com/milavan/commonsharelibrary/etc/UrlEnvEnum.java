/*
 * Lists web page URLs that differ by environment, each constant holding a production, a pre and a
 * test address, and exposes them through the three IEnvEnum getters. BizEntrustOrderStatusOperater
 * passes one of these constants to ConfigUtil.getEnvValue to get a base URL.
 */
package com.milavan.commonsharelibrary.etc;

import com.milavan.wireless.init.IEnvEnum;

/**
 * <pre>
 * 需要线上线下切换的web url
 * </pre>
 */
public enum UrlEnvEnum implements IEnvEnum {
    /**
     * Arguments are positional: production first, then the pre host, then the test host; the
     * constructor decides which getter returns each one.
     */
    STATION_DETAIL_URL(
            "http://h5.prod.example/lnn/lnn-profile.html",
            "http://wapp.pre.example/lnn/lnn-profile.html",
            "http://wapp.test.example/lnn/lnn-profile.html"),
    STATION_MAP_PAGE_URL(
            "http://h5.prod.example/lnn/map.html",
            "http://wapp.pre.example/lnn/map.html",
            "http://wapp.test.example/lnn/map.html"),
    STATION_COLLECT_PAGE_URL(
            "http://h5.prod.example/lnn/lnn-collection.html",
            "http://wapp.pre.example/lnn/lnn-collection.html",
            "http://wapp.test.example/lnn/lnn-collection.html"),
    STATION_SEND_PAGE_URL(
            "http://h5.prod.example/m-post/postSend.html?cnFrom=guoguo",
            "http://wapp.pre.example/m-post/postSend.html?cnFrom=guoguo",
            "http://wapp.test.example/m-post/postSend.html?cnFrom=guoguo"),
    STATION_SEND_DETAIL_URL(
            "http://h5.prod.example/lnn/lnn-orderDetail.html",
            "http://wapp.pre.example/lnn/lnn-orderDetail.html",
            "http://wapp.test.example/lnn/lnn-orderDetail.html"),
    /**
     * Base URL for the task detail page; jump2OrderDetailH5 appends the proxyOrderCode and
     * stationId query parameters to it.
     */
    STATION_ZB_TASK_DETAIL_URL(
            "http://h5.prod.example/zongbao/mytaskdetail.html",
            "http://wapp.pre.example/zongbao/mytaskdetail.html",
            "http://wapp.test.example/zongbao/mytaskdetail.html"),
    STATION_ZB_TASK_LISTL_URL(
            "http://h5.prod.example/zongbao/mytasklist.html",
            "http://wapp.pre.example/zongbao/mytasklist.html",
            "http://wapp.test.example/zongbao/mytasklist.html"),
    STATION_SERVICES_MESSAGE_URL(
            "http://h5.prod.example/m-post/declaration.html",
            "http://wapp.pre.example/m-post/declaration.html",
            "http://wapp.test.example/m-post/declaration.html"),
    EVALUATION_URL(
            "http://h5.prod.example/lnn/lnn-evaluation.html",
            "http://wapp.pre.example/lnn/lnn-evaluation.html",
            "http://wapp.test.example/lnn/lnn-evaluation.html");

    /**
     * Set once by the constructor and never reassigned.
     */
    private String prodUrl;
    private String testUrl;
    private String devUrl;

    /**
     * The second argument is stored as devUrl and the third as testUrl, so devValue returns the
     * pre address and testValue returns the test address listed in each constant.
     */
    UrlEnvEnum(String prodUrl, String devUrl, String testUrl) {
        this.prodUrl = prodUrl;
        this.testUrl = testUrl;
        this.devUrl = devUrl;
    }

    @Override
    public String prodValue() {
        return prodUrl;
    }

    @Override
    public String devValue() {
        return devUrl;
    }

    @Override
    public String testValue() {
        return testUrl;
    }
}
