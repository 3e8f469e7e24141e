/*
 * Compile-time string constants shared by the widget code. WidgetBroadcastUtil uses
 * CLEAR_TAG_ACTION, REFRESH_TOKEN_ACTION and TASK_COMING_ACTION as broadcast actions, with
 * TASK_COUNT_KEY as the key of the task count extra. WidgetUtil reads the three install keys as
 * boolean preference flags.
 */
package com.milavan.wireless.widget.widgetprovider.constant

class WidgetConstant {
    companion object {
        /**
         * Same string as WidgetBroadcastUtil.PACKAGE_NAME.
         */
        const val PKG_NAME = "com.milavan.wireless"
        const val CLEAR_TAG_ACTION = "com.milavan.wireless.clear.tag"
        const val TASK_COMING_ACTION = "com.milavan.wireless.task.coming"
        const val TASK_COUNT_KEY = "task_count"
        const val PUSH_QUERY_PACKAGE = "widget_push_queryPackage"
        const val PUSH_TASK = "widget_push_task"
        const val PUSH_SCAN = "widget_push_scan"
        const val REFRESH = "widget_refresh"
        const val PUSH_LOGIN = "widget_push_login"
        const val PUSH_HOME = "widget_push_home"
        const val PUSH_PICKUP = "widget_push_pickup"
        const val ENTER = "widget_enter"
        const val PUSH_CODE = "widget_push_code"
        const val FETCH_PACK_H5 = "widget_fetch_pack_h5"
        const val PUSH_LOGISTIC = "widget_push_logistic"
        /**
         * These keys are read with a false default, so a key that was never written means that
         * size is not installed.
         */
        const val LARGE_INSTALL_KEY = "widget_large_install"
        const val MEDIUM_INSTALL_KEY = "widget_medium_install"
        const val SMALL_INSTALL_KEY = "widget_small_install"
        const val SHOW_WIDGET_NEW_KEY = "SHOW_WIDGET_NEW"
        const val WIDGET_MD5_LOCAL_KEY = "WIDGET_MD5_LOCAL"
        const val PAGE_NAME = "Page_CNWidget"
        const val WIDGET_SHOW_EVENT = "widget_show_event"
        const val UT_CTRL = "ut_ctrl"
        const val REFRESH_TOKEN_ACTION = "com.milavan.wireless.refresh.token"
    }
}
