package com.taobao.cainiao.logistic.constant;

/**
 * The routes the logistic pages open.
 */
public class LogisticRouterConstants {
    /** The logistic detail of a package (the app's route for it). */
    public static final String PACKAGE_DETAIL_URL = "guoguo://go/logistic";
}
