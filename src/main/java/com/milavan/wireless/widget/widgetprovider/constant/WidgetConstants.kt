/*
 * Holds compile-time constants for a home-screen widget: the app package name and a log tag,
 * broadcast action strings, storage keys, identifier strings for clicks and tracking events,
 * Chinese display texts and format strings, a default interval and a request code. Nothing here
 * holds mutable state, and no call order applies. Because every value is a const val, the compiler
 * copies it into each place that uses it, so any module that reads these values must be recompiled
 * after a change.
 */
package com.milavan.wireless.widget.widgetprovider.constant

/**
 * The class itself has no members outside its companion, so an instance carries nothing. Callers
 * read the values as WidgetConstants.NAME without creating an object.
 */
class WidgetConstants {
    /**
     * A const val is only allowed at top level or inside an object such as this companion, and
     * only for primitives and String, which covers every member here. DEFAULT_INTERVAL is worked
     * out when compiling: 15 * 60 gives 900. The two format strings need different arguments.
     * TEXT_PACKAGES_ON_THE_WAY_FORMAT has a %d slot, so String.format must get an integer; passing
     * a non-integer throws IllegalFormatConversionException. TEXT_PICKUP_AT_FORMAT has a %s slot,
     * which takes any object.
     */
    companion object {
        /**
         * 包名
         */
        const val PKG_NAME: String = "com.milavan.wireless"

        /**
         * TAG标签
         */
        const val XINIAO_TAG: String = "XINIAO"

        /**
         * 小组件展示key
         */
        const val SHOW_WIDGET_NEW_ACTION: String = "SHOW_WIDGET_NEW"


        /**
         * 小组件本地md5 key
         */
        const val WIDGET_MD5_LOCAL_KEY: String = "WIDGET_MD5_LOCAL"

        /**
         * 小组件页面名称
         */
        const val PAGE_NAME_WIDGET: String = "Page_CNWidget"

        /**
         * 小组件UT展现事件
         */
        const val WIDGET_SHOW_EVENT: String = "widget_show_event"

        /**
         * 小组件ut事件
         */
        const val UT_CTRL_EVENT: String = "ut_ctrl"

        /**
         * 刷新Token的广播action
         */
        const val REFRESH_TOKEN_ACTION: String = "com.milavan.wireless.refresh.token"

        /**
         * 清除tag的广播action
         */
        const val CLEAR_TAG_ACTION: String = "com.milavan.wireless.clear.tag"

        /**
         * 任务到达的广播Action
         */
        const val TASK_COMING_ACTION: String = "com.milavan.wireless.task.coming"

        /**
         * 任务数key
         */
        const val TASK_COUNT_KEY: String = "task_count"

        /**
         * 小红点
         */
        const val RED_POINT_CHECK: String = "red_point_check"

        /**
         * 查包裹
         */
        const val WIDGET_PUSH_QUERY_PACKAGE: String = "widget_push_queryPackage"

        /**
         * 设置
         */
        const val WIDGET_PUSH_SETTING: String = "widget_push_setting"

        /**
         * 任务
         */
        const val WIDGET_PUSH_TASK: String = "widget_push_task"

        /**
         * 还有%d个包裹在路上
         */
        const val TEXT_PACKAGES_ON_THE_WAY_FORMAT: String = "还有%d个包裹在路上"

        /**
         * 记得及时取哦~
         */
        const val TEXT_REMEMBER_TO_PICK_UP: String = "记得及时取哦~"

        /**
         * 在路上
         */
        const val TEXT_ON_THE_WAY: String = "在路上"

        /**
         * 包裹离你越来越近了
         */
        const val TEXT_PACKAGE_GETTING_CLOSER: String = "包裹离你越来越近了"

        /**
         * 去领取
         */
        const val TEXT_GO_COLLECT: String = "去领取"

        /**
         * 暂无包裹信息
         */
        const val TEXT_NO_PACKAGE_INFO: String = "暂无包裹信息"

        /**
         * 请登录
         */
        const val TEXT_PLEASE_LOGIN: String = "请登录"

        /**
         * 登录查看包裹实时动态
         */
        const val TEXT_LOGIN_TO_TRACK: String = "登录查看包裹实时动态"

        /**
         * 查看取件码
         */
        const val TEXT_VIEW_PICKUP_CODE: String = "查看取件码"

        /**
         * 看取件码
         */
        const val TEXT_SEE_PICKUP_CODE: String = "看取件码"

        /**
         * %s取件
         */
        const val TEXT_PICKUP_AT_FORMAT: String = "%s取件"

        /**
         * 共
         */
        const val TEXT_TOTAL: String = "共"

        /**
         * 暂无物流信息
         */
        const val TEXT_NO_LOGISTICS_INFO: String = "暂无物流信息"

        /**
         * 身份码
         */
        const val TEXT_IDENTITY_CODE: String = "身份码"

        /**
         * 出库码
         */
        const val TEXT_OUTBOUND_CODE: String = "出库码"

        /**
         * 扫码
         */
        const val WIDGET_PUSH_SCAN: String = "widget_push_scan"

        /**
         * 刷新
         */
        const val WIDGET_REFRESH: String = "widget_refresh"

        /**
         * 登录
         */
        const val WIDGET_PUSH_LOGIN: String = "widget_push_login"

        /**
         * 主页
         */
        const val WIDGET_PUSH_HOME: String = "widget_push_home"

        /**
         * 取件页面
         */
        const val WIDGET_PUSH_PICKUP: String = "widget_push_pickup"

        /**
         * 搜索包裹
         */
        const val WIDGET_SEARCH_PKG: String = "widget_search_pkg"

        /**
         * 进入小组件
         */
        const val WIDGET_ENTER: String = "widget_enter"

        /**
         * 查看取件码
         */
        const val WIDGET_PUSH_CODE: String = "widget_push_code"

        /**
         * 取件H5
         */
        const val WIDGET_FETCH_PACK_H5: String = "widget_fetch_pack_h5"

        /**
         * 查看物流
         */
        const val WIDGET_PUSH_LOGISTIC: String = "widget_push_logistic"

        /**
         * 广告图片点击
         */
        const val WIDGET_AD_PIC: String = "widget_ad_pic"

        /**
         * 广告按钮一点击
         */
        const val WIDGET_AD_ACTION_ONE: String = "widget_ad_action_one"

        /**
         * 广告按钮二点击
         */
        const val WIDGET_AD_ACTION_TWO: String = "widget_ad_action_two"

        /**
         * 已显示的小组件md5
         */
        const val SHOWED_WIDGET_MD5: String = "SHOWED_WIDGET_MD5"

        /**
         * 默认间隔
         */
        const val DEFAULT_INTERVAL: Int = 15 * 60

        /**
         * requestCode
         */
        const val REQUEST_CODE: Int = 10101

        /**
         * 驿站类型
         */
        const val CNVILLAGE_TYPE: String = "CNVILLAGE"

        /**
         * 驿站类型
         */
        const val MILAVAN_STATION_TYPE: String = "CAINIAOSTATION"

        /**
         * Display text that asks the user to open the app to look up packages. Like the other
         * TEXT_ values it is a fixed Chinese literal, not an Android string resource, so it shows
         * the same text whatever the device locale.
         */
        const val TEXT_OPEN_APP_TO_QUERY: String = "打开速达查包裹"

        /**
         * Short status label meaning a package is waiting to be picked up.
         */
        const val TEXT_AWAITING_PICKUP: String = "待取件"

        /**
         * Button-style label that urges the user to pick up right away.
         */
        const val TEXT_PICK_UP_NOW: String = "立即取"

        /**
         * Bare pickup label. TEXT_PICKUP_AT_FORMAT ends with these same two characters after its
         * %s slot, so the wording of the two should be changed together.
         */
        const val TEXT_PICKUP: String = "取件"

        /**
         * Label for a one-tap pickup action.
         */
        const val TEXT_ONE_TAP_PICKUP: String = "一键取件"

        /**
         * Label for picking up by scanning a code. It is display text, unlike WIDGET_PUSH_SCAN,
         * which is a lowercase identifier string.
         */
        const val TEXT_SCAN_TO_PICKUP: String = "扫码取件"
    }
}
