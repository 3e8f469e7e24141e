/*
 * Lists the ad-material sources. Each name string is matched in the capture switch and used in the
 * reported source field and in the file name.
 */
package com.milavan.wireless.homepage.splash.capture;

/**
 * @ClassName SplashSourceEnum
 * @Description: 开屏广告素材来源
 */
public enum SplashSourceEnum {

    /**
     * 穿山甲
     */
    CSJ("CSJ"),

    /**
     * 优量汇
     */
    YLH("YLH"),

    /**
     * 美数
     */
    MS("MS");


    private String name;


    SplashSourceEnum(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
