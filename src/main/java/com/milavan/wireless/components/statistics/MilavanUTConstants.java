/*
 * Defines the string values that statistics calls use as custom event names and page names. The
 * values fall into groups: phone-number and login results, home loading, script engine, device
 * score and network quality, heartbeat sent and confirmed, page names with a Page_ prefix,
 * permission results, dark mode state, the system notification dialog and the push guide. Each
 * field is a static final String set from a literal, so Java inlines its value into the code that
 * uses it. A caller compiled against an older value keeps sending that older text until it is
 * recompiled. Changing a value changes the name that gets reported.
 */
package com.milavan.wireless.components.statistics;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 定制UT日志埋点常量
 */
public class MilavanUTConstants {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    //拿到手机号返回结果
    public static final String nologinPhoneNumberSuccess = "nologin_phonenumbersuccess";
    //首页loading慢
    public static final String homePageLoadingSlow = "home_page_loading_slow";
    // js引擎
    public static final String jsEngineJsc = "jsenginr_jsc";
    /**
     * Differs from jsEngineJsc only in its last letter.
     */
    public static final String jsEngineJsi = "jsenginr_jsi";
    //  设备性能评分
    public static final String apmDeviceScore = "apm_deviceScore";
    // 网络质量
    public static final String networkQuality = "network_quality";
    //登录用的时
    public static final String loginCostTime = "login_cost_time";
    //"心跳"是否发送
    public static final String appAliveSent = "appalivesent";
    //"心跳"是否回调
    public static final String appAliveConfirm = "appaliveconfirm";

    // 包裹详情页Page
    public static final String pageCNMailDetail = "Page_CNMailDetail";
    // 用户偏好页面
    public static final String pageUserPreference = "Page_userPreference";

    // 取件码页面
    public static final String pageCNPickPackage = "Page_CNpickpackage";
    // 身份码页面
    public static final String pageCNIdentityCode = "Page_CNIdentity_code";

    //权限申请：后台位置权限
    public static final String permissionLocationAlways = "Permission_Location_Always";
    //权限未授权：后台位置权限
    public static final String permissionLocationClose = "Permission_Location_Close";
    //权限申请：push权限申请成功
    public static final String permissionPushOpen = "Permission_Push_Open";
    //权限未授权：push权限未授权
    public static final String permissionPushClose = "Permission_Push_Close";
    //暗黑模式开启
    public static final String darkModeOn = "darkmode_on";
    //暗黑模式关闭
    public static final String darkModeOff = "darkmode_off";
    //移动端设备系统不支持暗黑模式
    public static final String darkModeNotSupported = "darkmode_not_supported";

    // 首页
    public static final String pageCNHome = "Page_CNHome";
    //系统通知弹窗展示
    public static final String sysNotifySettingDisplay = "sys_notify_setting_display";
    //系统通知弹窗取消
    public static final String sysNotifySettingCancel = "sys_notify_setting_cancel";
    //系统通知弹窗确定
    public static final String sysNotifySettingConfirm = "sys_notify_setting_confirm";

    // push引导弹窗展示事件
    public static final String pushGuideShow = "push_guide_show";
    // push权限申请成功，用户开启（引导后）
    public static final String permissionPushAfterGuide = "permission_push_after_guide";
}
