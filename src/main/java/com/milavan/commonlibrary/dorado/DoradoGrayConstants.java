/*
 * Module and measure names passed to DoradoGrayMonitor.commitAlarm to report gray hits, successful
 * syncs and topic reinitialization.
 */
package com.milavan.commonlibrary.dorado;

public class DoradoGrayConstants {
    public static final String DORADO_GRAY_MODULE = "DoradoGray";// 灰度名单告警module名
    public static final String HIT_GRAY_MEASURE = "HitGray";// 命中灰度告警measure名
    public static final String HIT_GRAY_SYNC_MEASURE = "HitGrayAndSyncSuccess";// 命中灰度，同步数据成功告警measure
    public static final String HIT_GRAY_REINIT_MEASURE = "HitGrayAndReinitTopic";// 命中灰度，重新初始化topic，同步数据
}
