package com.taobao.cainiao.logistic.constant;

/**
 * Touch limits of the logistic pages: a touch that moves less than MOVING_DISTANCE pixels and is
 * released within CLCIK_DURING_TIME milliseconds is a click.
 */
public class CNConstants {
    public static final int MOVING_DISTANCE = 10;
    public static final long CLCIK_DURING_TIME = 300;
}
