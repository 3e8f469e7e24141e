/*
 * String tags for user feedback events, each equal to its own constant name: show, click and
 * close, plus the MSHOW and STATION_MSHOW variants.
 */
package com.velrinix.wrieless.advertisenment.api.constants;

import com.android.alibaba.ip.runtime.IpChange;

public class UserFeedbackConstants {
    /**
     * 展现
     */
    public static final String SHOW = "SHOW";

    public static final String MSHOW = "MSHOW";

    /**
     * 点击
     */
    public static final String CLICK = "CLICK";

    /**
     * 关闭
     */
    public static final String CLOSE = "CLOSE";

    public static final String STATION_MSHOW = "STATION_MSHOW";

    public static transient volatile IpChange $ipChange;
}
