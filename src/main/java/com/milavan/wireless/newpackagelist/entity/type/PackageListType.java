/*
 * Maps the string type codes of list rows to enum constants, each with a code and a descriptive
 * label. get scans the constants for an exact code match and falls back to OTHER, so callers
 * always receive a non-null value. Codes run from "1" to "42" with no "5", plus "1000" for OTHER.
 */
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

    THIRD_STATION_GROUP_HEADER_TYPE("21", "三方驿站分组头部"),

    THIRD_STATION_HEADER_TYPE("22", "三方驿站头部"),

    PACKAGE_STRATEGY_CARD_TYPE("23", "攻略卡片"),

    PACKAGE_FEEDBACK_CARD_TYPE("24", "反馈卡片"),

    SEND_PACKAGE_BUTTON_TYPE("25", "寄件按钮组"),

    SEND_PACKAGE_ORDER_NUM_TYPE("26", "寄件单数"),

    PACKAGE_TIME_DELIVERY_TYPE("27", "定时派送卡片"),

    PACKAGE_SEND_HEAD_TYPE("28", "寄件头部"),

    PACKAGE_SEND_TYPE("29", "寄件包裹"),

    PACKAGE_SEND_FOOT_TYPE("30", "寄件底部"),

    PACKAGE_SEND_TEXT_BUTTON_TYPE("31", "寄件一行文案"),

    PACKAGE_LIST_DELIVERY_TYPE("32", "派送卡片"),

    PACKAGE_CONDITION_EMPTY_TYPE("33", "筛选空列表"),

    GROUP_FOLDING_PACKAGE_SINGLE_TYPE("34", "折叠单个包裹"),

    GROUP_FOLDING_PACKAGE_MULTI_TYPE("35", "折叠多个包裹"),

    PACKAGE_EXCEPTED_TIME_OR_FAVOURITE_TYPE("36", "预计时间或收藏"),

    PACKAGE_DATA_USE_LICENSE_TYPE("37", "数据使用授权"),

    ACCOUNT_BINDING_OR_AUTHORIZATION_TYPE("38", "账号绑定或授权"),

    PACKAGE_DYNAMICX_TYPE("39", "DX卡片"),

    PACKAGE_STATION_FOLD("40", "驿站折叠"),

    PACKAGE_NORMAL_ETA_9_0_TYPE("41", "9.0预计送达包裹"),

    PACKAGE_DX_9_0_TYPE("42", "9.0 DX卡片"),

    // 永远放在最后
    OTHER("1000","其他");


    /**
     * Linear scan over values() with an exact, case- and format-sensitive equals. get("7") returns
     * NORMAL_PACKAGE_5_0_TYPE, while get("5"), get("07"), get(" 7") or get(null) return OTHER.
     * Because the codes are unique, scan order does not change the result.
     */
    public static PackageListType get(String type){
        for(PackageListType item : PackageListType.values()){
            if(item.getType().equals(type)){
                return item;
            }
        }
        return OTHER;
    }

    /**
     * The code matched by get; desc is only returned by getDesc and plays no part in lookup.
     */
    private String type;

    private String desc;

    /**
     * Every constant above passes string literals for both arguments, so type is never null and
     * the equals call in get cannot throw on it.
     */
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
