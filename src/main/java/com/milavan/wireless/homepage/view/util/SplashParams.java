/*
 * Holds constants for a splash screen: an ad slot id, a duration value, and flag strings. Each
 * flag string is one complete name=value literal, with paired true and false forms for canJump and
 * fullScreenJump.
 */
package com.milavan.wireless.homepage.view.util;

import com.android.alibaba.ip.runtime.IpChange;

public class SplashParams {

    public static transient volatile IpChange $ipChange;
    public static final long SPLASH_AD_PIT_ID = 2351L;
    public static final String HIDE_SKIP_BUTTON = "cn_hideSkipButton=true";
    public static final String HIDE_MAMA_TIPS = "cn_hideMamaTips=true";
    public static final String HIDE_JUMP_BUTTON = "cn_hideJumpButton=true";
    public static final String HIDE_LOGO = "cn_hideLogo=true";

    public static final String CAN_JUMP_DISABLED = "cn_canJump=false";
    public static final String CAN_JUMP_ENABLED = "cn_canJump=true";
    public static final String FULL_SCREEN_JUMP_ENABLED = "cn_fullScreenJump=true";
    public static final String FULL_SCREEN_JUMP_DISABLED = "cn_fullScreenJump=false";

    public static final long SPLASH_DURATION = 600;
}
