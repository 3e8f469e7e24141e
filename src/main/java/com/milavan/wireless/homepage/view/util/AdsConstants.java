/*
 * String flags in "name=value" form for ad display: four hide switches and true/false pairs for
 * jumping and full-screen jumping.
 */
package com.milavan.wireless.homepage.view.util;

public class AdsConstants {

    /**
     * 隐藏“跳过”按钮
     */
    public static final String HIDE_SKIP_BUTTON = "cn_hideSkipButton=true";
    /**
     * 隐藏广告来源提示
     */
    public static final String HIDE_MAMA_TIPS = "cn_hideMamaTips=true";
    /**
     * 隐藏跳转按钮
     */
    public static final String HIDE_JUMP_BUTTON = "cn_hideJumpButton=true";
    /**
     * 隐藏logo
     */
    public static final String HIDE_LOGO = "cn_hideLogo=true";

    /**
     * 取消跳转
     */
    public static final String CAN_JUMP_FALSE = "cn_canJump=false";
    /**
     * Counterpart of CAN_JUMP_FALSE; the two differ only in the value after "=".
     */
    public static final String CAN_JUMP_TRUE = "cn_canJump=true";

    /**
     * 全屏跳转
     */
    public static final String FULL_SCREEN_JUMP_FALSE = "cn_fullScreenJump=false"; // 非全屏跳转
    public static final String FULL_SCREEN_JUMP_TRUE = "cn_fullScreenJump=true"; // 全屏跳转

}
