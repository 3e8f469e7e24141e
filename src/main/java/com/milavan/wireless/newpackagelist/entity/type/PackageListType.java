package com.milavan.wireless.newpackagelist.entity.type;

/**
 *
 *
 * 包裹列表里面所有的type类型
 *
 */
public enum PackageListType {

    //普通的包裹样式
    NORMAL_PACKAGE_TYPE("1","普通的包裹样式"),

    //头部样式
    HEADER_TYPE("2", "头部样式"),

    //占位view样式
    EMPTY_VIEW_TYPE("3","占位view样式"),

    //一行文案的样式
    TEXT_BUTTON_TYPE("4","一行文案的样式"),

    //5.0的header
    GROUP_HEADER_5_0_TYPE("6", "5.0头部样式"),

    //5.0的包裹item
    NORMAL_PACKAGE_5_0_TYPE("7", "5.0普通的包裹样式"),

    //5.0的button
    GROUP_FOOTER_5_0_TYPE("8", "5.0button"),

    //5.0的anchor
    ANCHOR_5_0_TYPE("9", "5.0anchor"),

    //5.0的分割视图
    DIVIDER_5_0_TYPE("10", "5.0分割视图"),

    //5.0的空列表
    EMPTY_5_0_TYPE("11", "5.0空列表"),

    //5.0的加载中
    LOADING_5_0_TYPE("12", "5.0加载中"),

    DELIVERING_ANCHOR_5_0_TYPE("13","5.0非代收点组的状态栏头部"),

    //阴影为Bottom的背景图
    BOTTOM_BACKGROUND_TYPE("14", "一张阴影为Bottom的背景图"),

    //阴影为Top的背景图
    TOP_BACKGROUND_TYPE("15", "一张阴影为Top的背景图"),

    //近日签收图片
    RECENT_SIGN_TITLE_TYPE("16", "近日签收图片"),

    //推荐的头部
    RECOMMEND_HEADER("17", "推荐的头部"),

    //推荐的内容
    RECOMMEND_CONTENT_ITEM("18", "推荐的内容"),

    //banner
    BANNER_VIEW_TYPE("19", "banner"),

    //锚点的父view
    ANCHOR_PARENT_TYPE("20", "锚点的父view"),

    // 永远放在最后
    OTHER("1000","其他");


    /**
     * Linear scan by code; an unknown or null code falls back to OTHER.
     */
    public static PackageListType get(String type){
        for(PackageListType item : PackageListType.values()){
            // equals is called on the constant's code, so a null argument cannot throw.
            if(item.getType().equals(type)){
                return item;
            }
        }
        // No code is mapped to 5; the codes jump from 4 to 6.
        return OTHER;
    }

    /**
     * Codes are matched as exact strings, so "1" and "01" are different codes.
     */
    private String type;

    private String desc;

    PackageListType(String type, String desc){
        this.type = type;
        this.desc = desc;
    }

    public String getType(){
        return this.type;
    }

    public String getDesc(){
        return this.desc;
    }

}
