/*
 * Holds shared string constants for page names and tracking event keys, grouped by the inline
 * section comments: home and app-alive, permissions, dark mode, the notification-setting dialog,
 * the push guide, then other pages and metrics. The class has no methods.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class TrackKeys2 {

    /**
     * The only field that is not a constant; nothing in this class reads it.
     */
    public static transient volatile IpChange $ipChange;

    // 首页
    public static final String PAGE_CN_HOME = "Page_CNHome";
    /**
     * All of these are compile-time constants, so Java inlines the text into each class that uses
     * them, and a changed value takes effect there only after those classes are recompiled.
     */
    public static final String APP_ALIVE_SENT = "appalivesent";
    public static final String APP_ALIVE_CONFIRM = "appaliveconfirm";

    //权限
    public static final String PERMISSION_LOCATION_ALWAYS = "Permission_Location_Always";
    public static final String PERMISSION_LOCATION_CLOSE = "Permission_Location_Close";
    public static final String PERMISSION_PUSH_OPEN = "Permission_Push_Open";
    public static final String PERMISSION_PUSH_CLOSE = "Permission_Push_Close";

    //暗黑模式
    public static final String DARKMODE_ON = "darkmode_on";
    public static final String DARKMODE_OFF = "darkmode_off";
    public static final String DARKMODE_NOT_SUPPORTED = "darkmode_not_supported";

    //通知设置弹窗
    public static final String SYS_NOTIFY_SETTING_DISPLAY = "sys_notify_setting_display";
    public static final String SYS_NOTIFY_SETTING_CANCEL = "sys_notify_setting_cancel";
    public static final String SYS_NOTIFY_SETTING_CONFIRM = "sys_notify_setting_confirm";

    //push channel guide
    public static final String PUSH_GUIDE_SHOW = "push_guide_show";
    public static final String PERMISSION_PUSH_AFTER_GUIDE = "permission_push_after_guide";

    /**
     * Names beginning with PAGE_ hold values starting with "Page_", while the other values use
     * mixed case and separator styles, so each one must be copied exactly as written.
     */
    public static final String PAGE_CN_MAIL_DETAIL = "Page_CNMailDetail";
    public static final String NETWORK_QUALITY = "network_quality";
    public static final String LOGIN_COST_TIME = "login_cost_time";
    public static final String NOLOGIN_PHONE_NUMBER_SUCCESS = "nologin_phonenumbersuccess";
    public static final String HOME_PAGE_LOADING_SLOW = "home_page_loading_slow";
    public static final String JSENGINE_JSC = "jsenginr_jsc";//jsc引擎
    public static final String JSENGINE_JSI = "jsenginr_jsi";//jsi引擎
    public static final String APM_DEVICE_SCORE = "apm_deviceScore";//设备评分
    public static final String PAGE_USER_PREFERENCE = "Page_userPreference";
    public static final String PAGE_CN_PICK_PACKAGE = "Page_CNpickpackage";
    public static final String PAGE_CN_IDENTITY_CODE = "Page_CNIdentity_code";


}
