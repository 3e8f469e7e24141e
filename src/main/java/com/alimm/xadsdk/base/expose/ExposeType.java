/*
 * Defines the string codes that name kinds of ad exposure report: slot exposure, successful and
 * failed display, per-ad and frequency-based exposure, and exposures for closing, becoming
 * visible, playing, pausing, skipping, interactive skip, red-envelope claims, and entering or
 * leaving full screen.
 */
package com.alimm.xadsdk.base.expose;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Holds only constants and has no instance fields, so serializing an instance carries no data.
 */
public class ExposeType implements Serializable {
    /**
     * Static and transient, so it is never part of a serialized instance, and nothing in this
     * class reads it.
     */
    public transient static volatile IpChange $ipChange;

    /** 广告的展位曝光上报 */
    public static final String EXPOSE_TYPE_SU = "SU";
    /** 广告的展位成功的曝光上报 */
    public static final String EXPOSE_TYPE_SUS = "SUS";
    /** 广告展示失败曝光上报 */
    public static final String EXPOSE_TYPE_SUE = "SUE";
    /** 每个广告展示曝光 */
    public static final String EXPOSE_TYPE_EMBED_SU = "EMBED_SU";
    /** 按frequency上报 */
    public static final String EXPOSE_TYPE_CUM = "CUM";
    /** 关闭曝光上报 */
    public static final String EXPOSE_TYPE_CLOSE_IMP = "CLOSE_IMP";

    /**
     * 广告可见曝光上报
     */
    public static final String EXPOSE_TYPE_VIEW_IMP = "VIEW_IMP";
    /**
     * 播放曝光上报
     */
    public static final String EXPOSE_TYPE_PLAY_IMP = "PLAY_IMP";
    /**
     * 暂停曝光上报
     */
    public static final String EXPOSE_TYPE_PAUSE_IMP = "PAUSE_IMP";
    /**
     * 跳过曝光上报
     */
    public static final String EXPOSE_TYPE_SKIP_IMP = "SKIP_IMP";
    /**
     * 互动事件跳过曝光上报
     */
    public static final String EXPOSE_TYPE_EVENT_SKIP_IMP = "EVENT_SKIP_IMP";
    /**
     * 红包领取曝光上报
     */
    public static final String EXPOSE_TYPE_EVENT_RED_IMP = "EVENT_RED_IMP";
    /**
     * 全屏曝光上报
     */
    public static final String EXPOSE_TYPE_FULL_IMP = "FULL_IMP";
    /**
     * 退出全屏曝光上报
     */
    public static final String EXPOSE_TYPE_EXIT_FULL_IMP = "EXIT_FULL_IMP";
}
