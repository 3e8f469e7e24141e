/*
 * Holds the display data for one navigation bar tab: its name, server key, image and background
 * addresses for the normal and selected states, text colors and the spacing between image and
 * text. The nine-argument constructor sets only these styling fields and leaves url and className
 * null; the eleven-argument one also sets the route and the activity class.
 */
package com.milavan.commonlibrary.navigation.entity;

public class NavigationBarEntity {

    /**
     * 导航栏名字 -> leftStatus,leftSms,sidebar
     */
    public String name;
    /**
     * 导航栏未选中图片地址
     */
    public String imgNormal;
    /**
     * 导航栏选中图片地址
     */
    public String imgSelected;
    /**
     * 未选中-图片背景
     */
    public String bgNormal;
    /**
     * 选中-图片背景
     */
    public String bgSelected;
    /**
     * 未选中-文字颜色 -> #aaaaaa
     */
    public String textColorNormal;
    /**
     * 选中-文字颜色 -> #aaaaaa
     */
    public String textColorSelected;
    /**
     * 图片与文本间距 -> 10
     */
    public int textDrawablePadding;
    /**
     * 导航栏key服务端定义 -> key1
     */
    public String key;
    /**
     * The tab's page route and the activity that shows it.
     */
    public String url;
    /**
     * Null unless the eleven-argument constructor was used.
     */
    public String className;

    public NavigationBarEntity(String name, String imgNormal, String imgSelected, String bgNormal, String bgSelected,
                               String textColorNormal, String textColorSelected, int textDrawablePadding, String key) {
        this.name = name;
        this.imgNormal = imgNormal;
        this.imgSelected = imgSelected;
        this.bgNormal = bgNormal;
        this.bgSelected = bgSelected;
        this.textColorNormal = textColorNormal;
        this.textColorSelected = textColorSelected;
        this.textDrawablePadding = textDrawablePadding;
        this.key = key;
    }

    /**
     * A local tab: its route and activity besides the styling.
     */
    public NavigationBarEntity(String name, String url, String imgNormal, String imgSelected, String bgNormal, String bgSelected,
                               String textColorNormal, String textColorSelected, String className, int textDrawablePadding, String key) {
        // Delegating first keeps the nine styling assignments in one place. Argument positions
        // differ from the shorter constructor: url comes second and className ninth, before
        // textDrawablePadding.
        this(name, imgNormal, imgSelected, bgNormal, bgSelected, textColorNormal, textColorSelected, textDrawablePadding, key);
        this.url = url;
        this.className = className;
    }


}
