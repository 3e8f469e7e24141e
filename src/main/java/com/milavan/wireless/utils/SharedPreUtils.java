/*
 * Keeps the app's cached settings, flags, counters and config texts in Android SharedPreferences
 * files and exposes each one through a typed getter and setter. A static initializer and
 * getInstance() check consent and launch state in debug builds, and point callers to
 * SimpleLaunchSP when the check fails. getInstance() returns one lazily created object over the
 * "userdata" file, while getInstanceV2 keeps one object per file name in a map. Accessors read
 * through the inherited storage field and write through saveStorage/removeStorage, so the key
 * constants below are the contract between writers and readers. Several keys append the version
 * code, the version name or the current date, and those suffixes are computed once, when the class
 * loads.
 */
package com.milavan.wireless.utils;

import android.content.SharedPreferences;

import android.content.Context;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.location.CNGeoLocation2D;

import java.util.HashMap;
import java.util.Map;

/**
 * Both constructors are private, so objects come only from the static factories.
 * getInstanceV2("userdata") gives an object distinct from getInstance(), though both wrap the same
 * file name.
 */
public class SharedPreUtils extends SharedPreSupport {
    static {
        // Runs once, at first class load, and only throws in debug builds before consent. An
        // exception here fails class initialization (ExceptionInInitializerError), and later uses
        // of the class then fail as well. Release builds pass through unchecked.
        if (!SimpleLaunchSP.hasPrivacyAgreed() && AppUtils.isDebug()) {
            throw new RuntimeException("隐私合规同意之前请不要使用本类，请使用SimpleLaunchSP，有问题可以联系@张三");
        }
    }

    /**
     * Created lazily inside getInstanceV2; every access happens under the class lock taken by the
     * static synchronized factories.
     */
    private static Map<String,SharedPreUtils> instanceMap;

    public static synchronized SharedPreUtils getInstance() {
        // This check runs on every call, not just the first, so a debug build throws whenever
        // ABLE_USE_NORMAL_SP is still false, even after the instance exists.
        if (AppUtils.isDebug() && !SimpleLaunchSP.ABLE_USE_NORMAL_SP) {
            throw new RuntimeException("应用冷启阶段 请不要使用本类，请使用SimpleLaunchSP，有问题可以联系@李四");
        }
        // The null checks make the "userdata" object get built once; later calls return the same
        // object held in the volatile field.
        if (instance == null) {
            synchronized(SharedPreUtils.class) {
                if (instance == null) {
                    instance = new SharedPreUtils();
                }
            }
        }
        return instance;
    }

    @Deprecated
    /** The callers that hand in the application get the default store, as getInstance(). */
    public static SharedPreUtils getInstance(Context context) {
        // The context argument is ignored, so the debug checks of getInstance() still apply to
        // these callers.
        return getInstance();
    }

    public static synchronized SharedPreUtils getInstance(String spFileName) {
        // Shares the map with getInstanceV2, so both names return the same object for a file name.
        return getInstanceV2(spFileName);
    }

    /**
     * Caches one object per file name. For example, getInstanceV2("a") twice returns the same
     * object, while getInstanceV2("b") creates and stores a second one. The map starts with a
     * capacity of 5 and grows as HashMap does.
     */
    public static synchronized SharedPreUtils getInstanceV2(String spFileName) {
        if (instanceMap == null) {
            instanceMap = new HashMap<>(5);
        }
        SharedPreUtils result = instanceMap.get(spFileName);
        if (result == null) {
            result = new SharedPreUtils(spFileName);
            instanceMap.put(spFileName,result);
        }
        return result;
    }

    @Deprecated
    public static boolean hasPrivacyAgreed() {
        // Only delegates; the consent flag lives in SimpleLaunchSP.
        return SimpleLaunchSP.hasPrivacyAgreed();
    }

    /**
     * Volatile so that a thread reading the field sees the fully constructed object.
     */
    private static volatile SharedPreUtils instance = null;

    private SharedPreUtils() {
        // The default store's file name; every getInstance() variant wraps this file.
        super("userdata");
    }

    private SharedPreUtils(String spFileName) {
        super(spFileName);
    }

    private static final String TAG = "milavan";
    public static final String ACCS_WEEX_SWITCH = "accs_weex_switch";
    public static final String ACCS_WINDVANE_SWITCH = "accs_windvane_switch";
    public static final String ACCS_REACT_NATIVE_SWITCH = "accs_react_native_switch";
    public static final String ACCS_FLUTTER_SWITCH = "accs_flutter_switch";
    public static final String MAMA_AD_SDK_SAFEMODE_SP = "mm_ad_sdk_safemode";
    public static final String ACCS_JAVA_SCRIPT_SWITCH = "accs_java_script_switch";
    public static final String APP_INIT_CRASH_BY_MMSDK = "crash_by_mmsdk";
    /**
     * Keys that end in the version code are per build. If getVerCode returned 123, this would be
     * "START_TIME123", so values written by an older build are not read after an upgrade.
     * MilavanApplication.getInstance() must already be usable when this class loads.
     */
    public static final String APP_START_TIME = "START_TIME" + AppUtils.getVerCode(MilavanApplication.getInstance());

    /**
     * The same per-build suffix as APP_START_TIME, so each crash or safe-mode marker below resets
     * after an upgrade.
     */
    public static final String APP_INIT_CRASH_BY_MSSDK = "crash_by_mssdk" + AppUtils.getVerCode(MilavanApplication.getInstance());
    public static final String APP_INIT_CRASH_COUNT = "crash_count";
    public static final String APP_INIT_CRASH_BY_CSJSDK = "crash_by_csjsdk" + AppUtils.getVerCode(MilavanApplication.getInstance());
    public static final String MS_AD_SDK_SAFEMODE_SP = "ms_ad_sdk_safemode" + AppUtils.getVerCode(MilavanApplication.getInstance());
    public static final String CSJ_AD_SDK_SAFEMODE_SP = "csj_ad_sdk_safemode" + AppUtils.getVerCode(MilavanApplication.getInstance());

    /**
     * Kept without a suffix, so the value written by one build is still visible to the next.
     */
    public static final String VERSION_CODE = "version_code";

    public static final String CURRENT_CITY_ID = "CURRENT_CITY_ID";
    public static final String CURRENT_AREA_ID = "CURRENT_AREA_ID";

    /**
     * Only a prefix; getShowGuide and setShowGuide append the version code on each call.
     */
    private static final String SHOW_GUIDE = "show_guide_";
    public static final String LAST_SHOW_AD_KEY = "last_show_ad_key_";
    public static final String LAST_OPEN_APP_DATA_KEY = "last_open_app_time_";
    private static final String GLOBAL_CONFIG_NETWORK_USE_SPDY = "GLOBAL_CONFIG_NETWORK_USE_SPDY";
    public static final String PIC_PICKUP_EXAMPLE_IMAGE_SHOWED = "pic_pickup_example_image_showed_";

    public  static final String THEME_VERSION = "theme_version";
    public  static final String APP_CURRENT_EDITION_VERSION = "APP_CURRENT_EDITION_VERSION";
    public  static final String THEME_INfO = "theme_info";

    public static final String THIRD_COMPANY_CONFIG = "third_company_config";

    public static final String JSENGINE_SELECTED_IN_APP_APPLICATION = "jsengine_selected_in_app_application";
    public static final String MTOP_OPT = "set_mtop_opt";

    public static final String CACHED_AGOO_PUSH_FLAG = "cached_agoo_push_flag";
    public static final String OPEN_LEAK_CANARY = "open_leak_canary";
    public static final String CACHED_USER_INFO = "cached_user_info_";
    public static final String CACHED_USER_INFO_TIME = "cached_user_info_time_";
    public static final String CACHED_PERSONAL_JS_URL = "personal_js_610";
    public static final String CACHED_PICK_UP_JS_URL = "pick_up_js";
    public static final String CACHED_NEW_PICK_UP_JS_URL = "new_pick_up_js";
    public static final String CACHED_PICK_UP_USE_NEW_EDITION = "use_new_pickup_cache";
    public static final String CACHED_HOMEPAGE_DX_URL_CONFIG = "cached_homepage_dx_url_config";

    public static final String CACHED_APP_COMPANY_INFO_ALL = "cached_app_company_info_all";
    public static final String CACHED_APP_COMPANY_INFO_INNERKD = "cached_app_company_info_innerkd";
    public static final String CACHED_APP_COMPANY_INFO_OUTERKD = "cached_app_company_info_outerkd";

    public static final String CACHED_FAVOR_COMPANY_INFO_ALL = "cached_favor_company_info_all";
    public static final String CACHED_FAVOR_COMPANY_INFO_INNERKD = "cached_favor_company_info_innerkd";
    public static final String CACHED_FAVOR_COMPANY_INFO_OUTERKD = "cached_favor_company_info_outerkd";

    public static final String HOMEPAGE_PACKAGE_LIST_TOP = "homepage_package_list_top";

    public static final String MAP_BACKGROUND_RESOURCE = "map_background_resource";

    public static final String HOMEPAGE_DX_JS_URL_CACHE = "homepage_dx_js_url_cache";

    public static final String IS_SAVE_TO_PACKAGE = "is_save_to_package";

    public static final String ENTRUST_JUMP_URLS = "entrust_jump_urls";

    /**
     * Also suffixed with the version code, so an upgrade starts from an empty cache for this
     * config.
     */
    public static final String CACHED_HOMEPAGE_NEW_PACKAGE_LIST_URL_CONFIG = "cached_homepage_new_package_list_url_config_" + AppUtils.getVerCode(MilavanApplication.getInstance());
    public static final String ORANGE_CACHED_CONFIG_KEY = "orange_cached_config_key";

    // 上次显示评价引导的时间
    public static final String LAST_SHOW_POSITIVE_EVALUATE_GUIDE_TIME = "last_show_positive_evaluate_guide_time";

    /**
     * Suffixed with the continuous version name rather than the version code, so these download
     * keys change whenever the version name changes.
     */
    public static final String ORANGE_HOME_PAGE_JS_DOWNLOAD_KEY = "package_list_js_url_" + AppUtils.getVersionNameContinuous(MilavanApplication.getInstance());

    public static final String ORANGE_PICK_UP_PAGE_JS_DOWNLOAD_KEY = "js_context_url_" + AppUtils.getVersionNameContinuous(MilavanApplication.getInstance());

    public static final String ORANGE_NEW_PICK_UP_PAGE_JS_DOWNLOAD_KEY = "new_js_context_url_" + AppUtils.getVersionNameContinuous(MilavanApplication.getInstance());

    public static final String ORANGE_CRAWLER_JS_DOWNLOAD_KEY = "crawler_js_url_" + AppUtils.getVersionNameContinuous(MilavanApplication.getInstance());

    public static final String CACHED_CRAWLER_KEY = "cached_crawler_url_config_" + AppUtils.getVerCode(MilavanApplication.getInstance());

    public static final String CAINIAI_GUOGUO_LOCATION = "cainiai_guoguo_location";

    public static final String WHITE_URL_SWITCH = "white_url_switch";

    public static final String LAST_SHOW_PUSH_GUIDE_TIME = "last_show_push_guide_time";

    public static final String CACHED_AREA_NAME = "cached_area_name";
    public static final String CACHED_AREA_CODE = "cached_area_code";
    public static final String CACHED_CITY_NAME = "cached_city_name";
    public static final String CACHED_CITY_CODE = "cached_city_code";

    //oaid信息存储
    public static final String CACHE_OAID_KEY = "oaid_key";
    /**
     * The date string is taken at class load, so a process that lives past midnight keeps writing
     * under the day it started.
     */
    public static final String TODAY_OPEN_APP_TIME = "today_open_app_time_" + DateUtils.getCurrentDateStr();

    public static final String OPEN_APP_TIMES = "open_app_times";

    public static final String LAST_SHOW_ADS_TIME = "last_show_ads_time";
    /**
     * Fixed at class load like TODAY_OPEN_APP_TIME.
     */
    public static final String TODAY_AD_SHOW_TIME = "today_ad_show_time_" + DateUtils.getCurrentDateStr();

    public static final String START_UP_BANNER_SHOW_TIME = "start_up_banner_show_time";

    public static final String WIFI_AUTO_DOWNLOAD = "wifi_auto_download";

    public static final String HOMEPAGE_BANNER_CACHE_KEY = "homepage_banner_cache_key";

    public static final String CACHED_HOME_START_UP_BANNER_CONFIG = "cached_home_start_up_banner_config";
    public static final String CACHED_RESERVATION_CONFIG = "cached_reservation_config";
    public static final String KEY_SCAN_RECENT_HISTORY = "scan_recent_history";

    public static final String ON = "on";

    public static final String OFF = "off";

    public static final String PICK_UP_URL_CACHE = "pick_up_js_cache";
    public static final String PICK_UP_TAB_H5 = "";
    /**
     * Fallback pick-up tab config as JSON text, with its "switch" field set to "false" and a "url"
     * field.
     */
    public static final String PICK_UP_TAB_H5_DEFAULT_CONFIG = "{\"switch\":\"false\",\"url\":\"https://page.example/xiniao-web/xn-h5-gg-tab-closed-takeParcel?__webview_options__=fullScreen%3DYES#/\"}";
    public static final String NO_NETWORK_PACKAGE_INFO_KEY = "no_network_package_info_key";

    public static final String HOME_ICON_SHOW_DOT = "home_icon_show_dot";

    public static final String HOME_ICON_KEYS = "home_icon_keys";
    public static final String LAST_SELECTED_CP_CODE = "last_selected_cp_code";

    public static final String HOMEPAGE_PACKAGE_LIST_URL_CACHE = "homepage_package_list_url_cache";

    public static final String THIRD_PACKAGE_CRAWLER_URL_CACHE = "third_crawler_url_cache";

    public static final String MESSAGE_BOX_HAS_NEW = "message_box_has_new";
    private static final String MESSAGE_CENTER_HAS_NEW = "message_center_has_new";
    private static final String ON_THE_ROAD_VIEWED = "on_the_road_viewed";
    private static final String DELETED_MESSAGES = "message_center_deleted_ids";
    /**
     * The area list's cache version and format, read by getAreaListCachedVersion and
     * getAreaListCachedFormat.
     */
    private static final String AREA_LIST_CACHED_VERSION = "area_list_cached_version";
    private static final String AREA_LIST_CACHED_FORMAT = "area_list_cached_format";
    private static final String SEND_LAYOUT_CONFIG = "send_layout_config";
    public static final String MESSAGE_AVOID_DISTURB = "message_avoid_disturb";
    public static final String MESSAGE_SYSTEM_NOTIFICATION = "message_system_notification";

    public static final String HAVE_SHOW_LOGIN_FAIL_DIALOG = "HAVE_SHOW_LOGIN_FAIL_DIALOG";

    public static final String ONE_KEY_LOGIN_USED = "one_key_login_used";

    public static final String HOMEPAGE_NEW_PACKAGE_NOTIFICATION_INFO = "homepage_new_package_notification_info";

    public static final String PRIVACY_PROTECT_SP = "privacy_protect";

    public static final String USER_IGNORE_RECOMMEND_LIST = "user_recommend_ignore_list";
    public static final String USER_RP_STATUS = "user_rp_status";

    public static final String HOME_BAR_SEARCH_ANIMATION_SWITCH = "seach_animation";

    public static final String HOME_LAST_LOGIN_TYPE = "HOME_LAST_LOGIN_TYPE";

    /** Counts of bags that pushes announced and the user has not yet looked at. */
    private static final String UNREAD_TAOBAO_BAGS_NUMBER = "unread_taobao_bags_number";
    private static final String UNREAD_SELF_PICK_BAGS_NUMBER = "unread_self_pick_bags_number";

    public int getUnreadTaobaoBagsNumber() {
        // 0 when no push has been counted yet or after a reset.
        return storage.getInt(UNREAD_TAOBAO_BAGS_NUMBER, 0);
    }

    public void increaseUnreadTaobaoBagsNumber() {
        // Reads the current count and writes it back plus one; a stored 2 becomes 3.
        saveStorage(UNREAD_TAOBAO_BAGS_NUMBER, getUnreadTaobaoBagsNumber() + 1);
    }

    public void resetUnreadTaobaoBagsNumber() {
        // Writes 0 rather than removing the key; the getter returns the same 0 either way.
        saveStorage(UNREAD_TAOBAO_BAGS_NUMBER, 0);
    }

    public int getUnreadSelfPickBagsNumber() {
        // A separate counter with the same 0 default and the same increment and reset pattern as
        // the Taobao one.
        return storage.getInt(UNREAD_SELF_PICK_BAGS_NUMBER, 0);
    }

    public void increaseUnreadSelfPickBagsNumber() {
        saveStorage(UNREAD_SELF_PICK_BAGS_NUMBER, getUnreadSelfPickBagsNumber() + 1);
    }

    public void resetUnreadSelfPickBagsNumber() {
        saveStorage(UNREAD_SELF_PICK_BAGS_NUMBER, 0);
    }

    /** Whether the user is a registered crowd-source courier; false until known. */
    public boolean getRegisterCourier() {
        return storage.getBoolean("register_courier", false);
    }

    public void setRegisterCourier(boolean registerCourier) {
        saveStorage("register_courier", registerCourier);
    }

    public boolean getShowEntrustOrderTitle() {
        // Defaults to true, so the title shows until something stores false.
        return storage.getBoolean("show_entrust_order_title", true);
    }

    /** Whether the crowd-source guide shades (station address, evaluate) were shown once. */
    public boolean getZBShadeStationAddress() {
        return storage.getBoolean("zb_shade_station_address", false);
    }

    public void setZBShadeStationAddress(boolean shown) {
        saveStorage("zb_shade_station_address", shown);
    }

    public boolean getZBShadeEvaluate() {
        return storage.getBoolean("zb_shade_evaluate", false);
    }

    public void setZBShadeEvaluate(boolean shown) {
        saveStorage("zb_shade_evaluate", shown);
    }

    /** The company last chosen on the send-by-order page. */
    public String getLastSelectedSendCpCode() {
        return storage.getString("last_selected_send_cp_code", "");
    }

    public void setLastSelectedSendCpCode(String code) {
        saveStorage("last_selected_send_cp_code", code);
    }

    /** -1 until the station guide shade was shown; setStationShowShade(1) marks it shown. */
    public int getStationShowShade() {
        return storage.getInt("station_show_shade", -1);
    }

    public void setStationShowShade(int shown) {
        saveStorage("station_show_shade", shown);
    }

    public int getVersionCode() {
        // -1 when no version code was ever stored, which lets callers detect a first run.
        return storage.getInt(VERSION_CODE, -1);
    }

    public void setVersionCode(int versionCode) {
        saveStorage(VERSION_CODE, versionCode);
    }

    public int getShowGuide() {
        // The key is built per call with the running build's version code. With code 123 it reads
        // "show_guide_123", so after an upgrade the key changes and the result falls back to -1.
        return storage.getInt(SHOW_GUIDE + AppUtils.getVerCode(MilavanApplication.getInstance()), -1);
    }

    public void setShowGuide(int showGuide) {
        saveStorage(SHOW_GUIDE + AppUtils.getVerCode(MilavanApplication.getInstance()), showGuide);
    }

    public String getAreaCode() {
        // Returns null, not "", both when nothing is stored and when "" was stored, so callers
        // need only a null check.
        if (storage != null) {
            String areaCode = storage.getString(CACHED_AREA_CODE, null);
            if (TextUtils.isEmpty(areaCode)) {
                return null;
            } else {
                return areaCode;
            }
        }
        return null;
    }

    public void setAreaCode(String areaCode) {
        // Logs each new area code at debug level before saving it.
        MilavanLog.d("milavan", "areaCode=" + areaCode);
        saveStorage(CACHED_AREA_CODE, areaCode);
    }

    public String getAreaName() {
        // The same empty-to-null rule as getAreaCode, applied to the area name.
        if (storage != null) {
            String areaCode = storage.getString(CACHED_AREA_NAME, null);
            if (TextUtils.isEmpty(areaCode)) {
                return null;
            } else {
                return areaCode;
            }
        }
        return null;
    }

    public void setAreaName(String areaName) {
        saveStorage(CACHED_AREA_NAME, areaName);
    }

    public String getCityCode() {
        // Unlike getAreaCode, no empty check is made: a stored "" comes back as "".
        return storage.getString(CACHED_CITY_CODE, null);
    }

    public void setCityCode(String cityCode) {
        saveStorage(CACHED_CITY_CODE, cityCode);
    }

    public String getCityName() {
        return storage.getString(CACHED_CITY_NAME, null);
    }

    public void setCityName(String cityName) {
        saveStorage(CACHED_CITY_NAME, cityName);
    }

    public void setUserInfoCachedTime(String uid, long time) {
        // The key carries the uid as a suffix, so each user's cache time is kept apart.
        saveStorage(CACHED_USER_INFO_TIME + uid, time);
    }

    public String getUserInfo(String uid) {
        if (storage != null) {
            // The key is "cached_user_info_" followed by the uid; an empty stored value comes back
            // as null.
            String userinfo = storage.getString(CACHED_USER_INFO + uid, null);
            if (TextUtils.isEmpty(userinfo)) {
                return null;
            } else {
                return userinfo;
            }
        }
        return null;
    }

    public void setUserInfo(String uid, String userinfo) {
        saveStorage(CACHED_USER_INFO + uid, userinfo);
    }

    public String getAgooPushFlag() {
        if (storage != null) {
            String agooPushFlag = storage.getString(CACHED_AGOO_PUSH_FLAG, null);
            // Empty or missing flags are returned as null.
            return TextUtils.isEmpty(agooPushFlag) ? null : agooPushFlag;
        }
        return null;
    }

    public void setAgooPushFlag(String agooPushFlag) {
        MilavanLog.d("milavan", "agooPushFlag=" + agooPushFlag);
        saveStorage(CACHED_AGOO_PUSH_FLAG, agooPushFlag);
    }

    public String getLeakCanaryFlag() {
        // Text default "false", returned also when storage is null; callers compare strings, not
        // booleans.
        return storage != null?storage.getString(OPEN_LEAK_CANARY,"false"):"false";
    }

    public String getStartUpBannerLastShowTime() {
        if (storage != null) {
            // Logs the stored time on each non-empty read; empty becomes null.
            String time = storage.getString(START_UP_BANNER_SHOW_TIME, null);
            if (TextUtils.isEmpty(time)) {
                return null;
            } else {
                MilavanLog.i("milavan", "time = " + time);
                return time;
            }
        }
        return null;
    }

    public String getCachedHomeStartUpBannerConfig() {
        if (storage != null) {
            // Reads the key that setStartUpBannerSettings writes, and logs the full config on each
            // non-empty read.
            String config = storage.getString(CACHED_HOME_START_UP_BANNER_CONFIG, null);
            if (TextUtils.isEmpty(config)) {
                return null;
            } else {
                MilavanLog.i("milavan", "config = " + config);
                return config;
            }
        }
        return null;
    }

    public void setLastSelectedCpCode(String code) {
        saveStorage(LAST_SELECTED_CP_CODE, code);
    }

    /** The company last chosen on the company select page, "" when none. */
    public String getLastSelectedCpCode() {
        return storage.getString(LAST_SELECTED_CP_CODE, "");
    }

    public boolean getIsSaveToPackage(){
      // Defaults to true until setIsSaveToPackage(false) is stored.
      return storage.getBoolean(IS_SAVE_TO_PACKAGE, true);
    }

    public void setIsSaveToPackage(boolean isSave){
        saveStorage(IS_SAVE_TO_PACKAGE,isSave);
    }

    public boolean isStudent() {
        return storage.getBoolean("is_student", false);
    }

    public void setIsStudent(boolean isStudent) {
        saveStorage("is_student", isStudent);
    }

    /** Whether the student-verification dialog was shown to this user. */
    public boolean hasShowStudentDialog() {
        return storage.getBoolean("has_show_student_dialog", false);
    }

    public void showStudentDialogStatusChanged(boolean shown) {
        saveStorage("has_show_student_dialog", shown);
    }

    public void setStartUpBannerSettings(String config) {
        // Writes the key that getCachedHomeStartUpBannerConfig reads.
        saveStorage(CACHED_HOME_START_UP_BANNER_CONFIG, config);
    }

    public void setHomeSplashSettings(String config) {
        saveStorage("cached_home_splash_config", config);
    }

    /** The splash config cached for one channel (ttid), kept apart from the default one. */
    public void setHomeSplashSettings(String config, String ttid) {
        // The key is "cached_home_splash_config_" plus ttid; getHomeSplashSettings(ttid) must get
        // the same ttid to read it back.
        saveStorage("cached_home_splash_config_" + ttid, config);
    }

    public String getHomeSplashSettings() {
        return storage.getString("cached_home_splash_config", "");
    }

    public String getHomeSplashSettings(String ttid) {
        return storage.getString("cached_home_splash_config_" + ttid, "");
    }

    public boolean hasNewMessage(String uid) {
        // Here the uid is a prefix: uid "42" gives the key "42message_box_has_new".
        return storage.getBoolean(uid + MESSAGE_BOX_HAS_NEW, false);
    }

    public void markNewBoxMessage(String uid, boolean hasNewMsg) {
        saveStorage(uid + MESSAGE_BOX_HAS_NEW, hasNewMsg);
    }

    /**
     * Whether a new message center message has come (of any type, or of one type); false when
     * never marked.
     */
    public boolean newMessage() {
        return storage.getBoolean(MESSAGE_CENTER_HAS_NEW, false);
    }

    public boolean newMessage(String msgType) {
        // The type is a prefix as well, so each type's flag is kept apart from the untyped one
        // read by newMessage().
        return storage.getBoolean(msgType + MESSAGE_CENTER_HAS_NEW, false);
    }

    public void markNewMessage(boolean hasNew) {
        saveStorage(MESSAGE_CENTER_HAS_NEW, hasNew);
    }

    public void markNewMessage(String msgType, boolean hasNew) {
        saveStorage(msgType + MESSAGE_CENTER_HAS_NEW, hasNew);
    }

    /** Remembers that the user has opened the on-the-road package list. */
    public void markOnTheRoadViewed() {
        saveStorage(ON_THE_ROAD_VIEWED, true);
    }

    /** Remembers a message center message the user deleted, so the message lists leave it out. */
    public void deleteMessage(String msgId) {
        // Empty ids are dropped so that the joined list gets no empty entries.
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        // Ids are kept as one comma-joined string. With "a" stored, deleting "b" stores "a,b".
        // Deleting "b" again makes it "a,b,b", and an id that contains a comma is read back as two
        // ids.
        String deleted = getStringStorage(DELETED_MESSAGES);
        saveStorage(DELETED_MESSAGES, TextUtils.isEmpty(deleted) ? msgId : deleted + "," + msgId);
    }

    /** The ids deleteMessage has remembered; empty when none. */
    public String[] getDeletedMessages() {
        String deleted = getStringStorage(DELETED_MESSAGES);
        // Splits the joined string: "a,b" gives {"a", "b"}. String.split drops trailing empty
        // strings.
        return TextUtils.isEmpty(deleted) ? new String[0] : deleted.split(",");
    }

    /** The version (-1 when none) and format of the area list last cached. */
    public int getAreaListCachedVersion() {
        // -1 marks that no area list has been cached yet.
        return storage.getInt(AREA_LIST_CACHED_VERSION, -1);
    }

    public void setAreaListCachedVersion(int version) {
        saveStorage(AREA_LIST_CACHED_VERSION, version);
    }

    public String getAreaListCachedFormat() {
        return storage.getString(AREA_LIST_CACHED_FORMAT, null);
    }

    public void setAreaListCachedFormat(String format) {
        saveStorage(AREA_LIST_CACHED_FORMAT, format);
    }

    /** The send page's layout config last fetched; empty when none. */
    public String getSendLayoutConfig() {
        return storage.getString(SEND_LAYOUT_CONFIG, "");
    }

    public void setSendLayoutConfig(String config) {
        saveStorage(SEND_LAYOUT_CONFIG, config);
    }

    public boolean messageAvoidDisturb() {
        // Defaults to true, the same as getMessageSystemNotification.
        return storage.getBoolean(MESSAGE_AVOID_DISTURB, true);
    }

    public void setMessageAvoidDisturb(boolean isOpen) {
        saveStorage(MESSAGE_AVOID_DISTURB, isOpen);
    }

    public boolean getMessageSystemNotification() {
        return storage.getBoolean(MESSAGE_SYSTEM_NOTIFICATION, true);
    }

    public void setMessageSystemNotification(boolean isOpen) {
        saveStorage(MESSAGE_SYSTEM_NOTIFICATION, isOpen);
    }

    public boolean getAccsWeexSwitch() {
        // Each ACCS switch below defaults to false until it is set.
        return storage.getBoolean(ACCS_WEEX_SWITCH, false);
    }

    public void setAccsWeexSwitch(boolean on) {
        saveStorage(ACCS_WEEX_SWITCH, on);
    }

    public boolean getAccsWindvaneSwitch() {
        return storage.getBoolean(ACCS_WINDVANE_SWITCH, false);
    }

    public void setAccsWindvaneSwitch(boolean on) {
        saveStorage(ACCS_WINDVANE_SWITCH, on);
    }

    public boolean getAccsReactNativeSwitch() {
        return storage.getBoolean(ACCS_REACT_NATIVE_SWITCH, false);
    }

    public void setAccsReactNativeSwitch(boolean on) {
        saveStorage(ACCS_REACT_NATIVE_SWITCH, on);
    }

    public void setAccsFluttterSwitch(boolean on) {
        saveStorage(ACCS_FLUTTER_SWITCH, on);
    }

    public boolean getJavaScriptNativeSwitch() {
        return storage.getBoolean(ACCS_JAVA_SCRIPT_SWITCH, false);
    }

    public void setJavaScriptNativeSwitch(boolean on) {
        saveStorage(ACCS_JAVA_SCRIPT_SWITCH, on);
    }

    public int getThemeVersion() {
        // 0 when no theme was ever stored.
        return storage.getInt(THEME_VERSION, 0);
    }

    public void setThemeVersion(int versionCode) {
        saveStorage(THEME_VERSION, versionCode);
    }

    public void setThemeInfo(String pathInfo){
        saveStorage(THEME_INfO,pathInfo);
    }

    /** The theme config that setThemeInfo stored; "" when none. */
    public String getThemeInfo() {
        // Guards against a null storage and falls back to "".
        return storage == null ? "" : storage.getString(THEME_INfO, "");
    }

    /** The preferences file itself, for the callers that look for a key. */
    public SharedPreferences getSharedPreference() {
        // Writes made directly on the returned object bypass saveStorage.
        return storage;
    }

    /** Forgets the reservation cities' config, so the next start fetches it again. */
    public void clearCachedReservationConfig() {
        removeStorage(CACHED_RESERVATION_CONFIG);
    }

    /** -1 until the package list guide shade was shown; setShowShade(1) marks it shown. */
    public int getShowShade() {
        return storage.getInt("show_shade", -1);
    }

    public void setShowShade(int shown) {
        saveStorage("show_shade", shown);
    }

    /** Whether the user has bound that company's account (its cookie was uploaded); false until set. */
    public boolean getCompanyCookieState(String cpCode) {
        // One key per company: cpCode "X" reads "company_cookie_state_X".
        return getBooleanStorage("company_cookie_state_" + cpCode, false);
    }

    public void setCompanyCookieState(String cpCode, boolean bound) {
        saveStorage("company_cookie_state_" + cpCode, bound);
    }

    /** Whether the crowd-source tab is shown on the personal page; false until set. */
    public boolean getCrowdSourceKey() {
        return getBooleanStorage("crowd_source_key", false);
    }

    /** Whether the station offers queueing for a pick-up number to this user; false until set. */
    public boolean getQueueUserKey() {
        return getBooleanStorage("queue_user_key", false);
    }

    /** Set once the user has opened the courier entry of the personal page. */
    public void setClickCourierStatus(boolean clicked) {
        saveStorage("click_courier_status", clicked);
    }

    /** The name and phone last used for a help-pickup ("bang") order; "" until set. */
    public String getDingName() {
        return getStringStorage("ding_name", "");
    }

    public void setDingName(String name) {
        saveStorage("ding_name", name);
    }

    public String getDingPhone() {
        return getStringStorage("ding_phone", "");
    }

    public void setDingPhone(String phone) {
        saveStorage("ding_phone", phone);
    }

    /** Whether the home splash page is due on the next home start. */
    public boolean getShowHomeSplashPage() {
        return getBooleanStorage("show_home_splash_page", false);
    }

    public void setShowHomeSplashPage(boolean show) {
        saveStorage("show_home_splash_page", show);
    }

    /** The student guide text the home page shows; null until the server gave one. */
    public String getStudentGuideInfo() {
        return getStringStorage("student_guide_info");
    }

    public void setStudentGuideInfo(String info) {
        saveStorage("student_guide_info", info);
    }

    /** Whether the user switched on taking a queue number at the station; false until set. */
    public boolean getSwitchStateGetNumber() {
        return getBooleanStorage("switch_state_get_number", false);
    }

    public void setSwitchStateGetNumber(boolean on) {
        saveStorage("switch_state_get_number", on);
    }

    /** The goods categories a courier order offers, as the config last gave them. */
    public void setPostmanGrabGoodsCategoryKey(String categories) {
        saveStorage("postman_grab_goods_category", categories);
    }

    /** The station and the queue number the user last took; -1 and null until one was taken. */
    public long getCurrentStationId() {
        // Stored as a long, so the setter must pass a long for the typed read to match.
        return getLongStorage("current_station_id", -1L);
    }

    public void setCurrentStationId(long stationId) {
        saveStorage("current_station_id", stationId);
    }

    public String getCurrentTakeNumber() {
        return getStringStorage("current_take_number");
    }

    public void setCurrentTakeNumber(String takeNumber) {
        saveStorage("current_take_number", takeNumber);
    }

    /**
     * The home theme config that the orange job last stored; the built-in theme config when none.
     */
    public String getGuoGuoThemeKey() {
        String defaultTheme = "{\"version\":\"1\",\"url\":\"http://download.cdn.example/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\",\"endTime\":\"2015-11-20 23:59:59\"}";
        // The default is a JSON text with version, url, startTime and endTime fields; it is also
        // returned when storage is null.
        return storage == null ? defaultTheme : storage.getString("guoguo_theme_info_key", defaultTheme);
    }

    public void setGuoGuoThemeKey(String themeInfo) {
        saveStorage("guoguo_theme_info_key", themeInfo);
    }

    /**
     * The stage flag that MilavanApplication.saveEnv keeps in the launch storage.
     */
    public String getEnvFlag() {
        // Reads from SimpleLaunchSP's storage rather than this object's file, so the result is the
        // same whichever file this object wraps.
        return SimpleLaunchSP.getInstance().getStringStorage("env_flag");
    }

    /**
     * The reservation cities' config last fetched, or null when none is kept.
     */
    public String getCachedReservationConfig() {
        return storage == null ? null : storage.getString(CACHED_RESERVATION_CONFIG, null);
    }

    public void setReservationConfig(String config) {
        saveStorage(CACHED_RESERVATION_CONFIG, config);
    }

    public String getThirdCompanyConfig() {
        return storage.getString(THIRD_COMPANY_CONFIG, "");
    }

    public void setThirdCompanyConfig(String appIds) {
        saveStorage(THIRD_COMPANY_CONFIG, appIds);
    }

    public String getCurrentEditionVersion() {
        // Defaults to "ORIGINAL"; cleanLocalVersion removes the key, so reads return "ORIGINAL"
        // again.
        return storage.getString(APP_CURRENT_EDITION_VERSION, "ORIGINAL");
    }

    public void setCurrentEditionVersion(String versionCode) {
        saveStorage(APP_CURRENT_EDITION_VERSION, versionCode);
    }

    /**
     * Parses the JSON written by setCNLocation and returns null when nothing usable is stored.
     */
    public CNGeoLocation2D getCNLocation() {
        try {
            String cnLocationContent = getStringStorage(CAINIAI_GUOGUO_LOCATION);
            if (StringUtil.isNotBlank(cnLocationContent)) {
                JSONObject jsonObject = JSONObject.parseObject(cnLocationContent);
                if (jsonObject != null) {
                    CNGeoLocation2D cnGeoLocation2D = new CNGeoLocation2D();
                    // Each field is fetched as text and parsed; a value stored as 120.1 comes back
                    // as "120.1". A missing field gives null, parseDouble throws, and the catch
                    // below turns that into a null result.
                    double longitude = Double.parseDouble(jsonObject.getString("longitude"));
                    double latitude = Double.parseDouble(jsonObject.getString("latitude"));
                    double accuracy = Double.parseDouble(jsonObject.getString("accuracy"));

                    cnGeoLocation2D.longitude = longitude;
                    cnGeoLocation2D.latitude = latitude;
                    cnGeoLocation2D.accuracy = accuracy;
                    return cnGeoLocation2D;
                }
            }

        } catch (Throwable e) {
            // do nothing
        }

        // Reached when the text is blank, parses to no object, or any step threw.
        return null;
    }

    public void setCNLocation(CNGeoLocation2D cnGeoLocation2D) {
        // A null location is ignored, so the previously stored one stays.
        if(cnGeoLocation2D !=null ){
            JSONObject jsonObject = new JSONObject();
            long timepstamp = System.currentTimeMillis();
            // The write time is stored with the position so that isCNLocationCacheTimeout can age
            // it.
            jsonObject.put("timestamp", timepstamp);

            jsonObject.put("longitude", cnGeoLocation2D.longitude);
            jsonObject.put("latitude", cnGeoLocation2D.latitude);
            jsonObject.put("accuracy", cnGeoLocation2D.accuracy);

            saveStorage(CAINIAI_GUOGUO_LOCATION, jsonObject.toJSONString());
        }
    }

    /**
     * Returns false only when a timestamp is stored and younger than the limit. Stored at 1000
     * with now at 5000 and a limit of 10000, 4000 < 10000 gives false. No stored location, a
     * missing or bad timestamp, or any parse error gives true.
     */
    public boolean isCNLocationCacheTimeout(long timeoutMillions) {
        try {
            String cnLocationContent = getStringStorage(CAINIAI_GUOGUO_LOCATION);
            if (StringUtil.isNotBlank(cnLocationContent)) {
                JSONObject jsonObject = JSONObject.parseObject(cnLocationContent);
                if (jsonObject != null) {
                    long timeStamp = Long.parseLong(jsonObject.getString("timestamp"));
                    if (System.currentTimeMillis() - timeStamp < timeoutMillions) {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            return true;
        }

        return true;

    }

    public boolean isNetworkSpdyEnable() {
        // Defaults to true until a config stores false.
        return getBooleanStorage(GLOBAL_CONFIG_NETWORK_USE_SPDY, true);
    }

    public void setNetworkSpdyEnable(boolean enable) {
        saveStorage(GLOBAL_CONFIG_NETWORK_USE_SPDY, enable);
    }

    public boolean isMtopOptOpen() {
        // Not kept in preferences: the value comes from the orange config group "home", default
        // "true". Only the exact text "true" enables it; "TRUE" does not.
        return "true".equals(OrangeConfigManager.getInstance().getConfig("home", MTOP_OPT, "true"));
    }

    public void cleanLocalVersion() {
        // Removes the key rather than writing a value, so getCurrentEditionVersion falls back to
        // its default.
        removeStorage(APP_CURRENT_EDITION_VERSION);
    }

    public static final String HAS_NEW_VERSION = "has_new_version";
    public static final String FAV_STATIONS = "fav_stations";
    public static final String LOCAL_ADDRESS_INFO = "local_address_info";
    public static final String COMPANY_LIST = "company_list";
    public static final String COMPANY_LIST_CACHED_TIME = "company_list_cached_time";

    /** Marks that the update check found a newer version. */
    public void setHasNewVersion() {
        // Stores true; cleanNewVersion removes the key, so hasNewVersion reads false again.
        saveStorage(HAS_NEW_VERSION, true);
    }

    /** Whether the last update check found a newer version. */
    public boolean hasNewVersion() {
        return getBooleanStorage(HAS_NEW_VERSION, false);
    }

    /** Clears the new-version marker before another update check. */
    public void cleanNewVersion() {
        removeStorage(HAS_NEW_VERSION);
    }

    /** The favourite stations, as the JSON text StationFavAPI keeps; empty when none. */
    public String getFavStations() {
        return getStringStorage(FAV_STATIONS);
    }

    public void setFavStations(String favStations) {
        // Stores the JSON text as given, without checking it.
        saveStorage(FAV_STATIONS, favStations);
    }

    /** The user's addresses cached locally as JSON text; empty when none. */
    public String getLocalAddressInfo() {
        return getStringStorage(LOCAL_ADDRESS_INFO);
    }

    public void setLocalAddressInfo(String addressInfo) {
        saveStorage(LOCAL_ADDRESS_INFO, addressInfo);
    }

    /** The logistics company list cached as JSON text; empty when none. */
    public String getCompanyList() {
        return getStringStorage(COMPANY_LIST);
    }

    public void setCompanyList(String companyList) {
        saveStorage(COMPANY_LIST, companyList);
    }

    /** When the company list was cached (ms), 0 when never. */
    public long getCompanyListCachedTime() {
        return getLongStorage(COMPANY_LIST_CACHED_TIME);
    }

    public void setCompanyListCachedTime(long time) {
        saveStorage(COMPANY_LIST_CACHED_TIME, time);
    }

    public static final String ORDER_DETAIL_JSON = "order_detail_json";

    /** Keeps the order detail page's last order as JSON ("" clears it). */
    public void setOrderDetailJson(String json) {
        saveStorage(ORDER_DETAIL_JSON, json);
    }

    public static final String POI_KEY_REQUEST_INTERVAL_TIME = "poi_key_request_interval_time";

    /** How often (ms) the address search asks for places while typing; the config's 300 until set. */
    public long getPoiKeyRequestIntervalTimeKey() {
        // A long default of 300, used until the config stores its own interval.
        return getLongStorage(POI_KEY_REQUEST_INTERVAL_TIME, 300L);
    }

    public void setPoiKeyRequestIntervalTimeKey(long time) {
        saveStorage(POI_KEY_REQUEST_INTERVAL_TIME, time);
    }

    public static final String SAVED_LOCATION_LAT = "saved_location_lat";
    public static final String SAVED_LOCATION_LNG = "saved_location_lng";

    /** Keeps the last known position, for the nearby stations search. */
    public void saveLocation(com.milavan.wireless.utils.pojo.LatLng latLng) {
        // A null position is ignored, so the previously kept one stays.
        if (latLng == null) {
            return;
        }
        // Both coordinates are stored as text, so a latitude of 30.25 is stored as "30.25".
        saveStorage(SAVED_LOCATION_LAT, String.valueOf(latLng.getLatitude()));
        saveStorage(SAVED_LOCATION_LNG, String.valueOf(latLng.getLongitude()));
    }

    /** The position saveLocation kept; 0, 0 (no position) when none or unreadable. */
    public com.milavan.wireless.utils.pojo.LatLng loadLocation() {
        com.milavan.wireless.utils.pojo.LatLng latLng = new com.milavan.wireless.utils.pojo.LatLng();
        try {
            String lat = getStringStorage(SAVED_LOCATION_LAT);
            String lng = getStringStorage(SAVED_LOCATION_LNG);
            // Both values must be present; if only one was ever stored, the fresh object is
            // returned unchanged.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                latLng.setLatitude(Double.parseDouble(lat));
                latLng.setLongitude(Double.parseDouble(lng));
            }
        } catch (NumberFormatException e) {
            // Replaces a half-filled object: with lat "30.2" and an unparsable lng, the latitude
            // was already set, so the object is rebuilt from scratch.
            latLng = new com.milavan.wireless.utils.pojo.LatLng();
        }
        return latLng;
    }

    /** A web page's own store: each module name keeps its keys in a preferences file of its own. */
    public static void saveStorageForJs(Context context, String moduleName, String key, String value) {
        // Static and independent of any instance. Module "m" uses the file "js_storage_m". apply()
        // updates memory at once and writes to disk in the background.
        context.getSharedPreferences("js_storage_" + moduleName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The value saveStorageForJs kept for the module and key; null when none. */
    public static String loadStorageForJs(Context context, String moduleName, String key) {
        // Reads the same per-module file that saveStorageForJs writes.
        return context.getSharedPreferences("js_storage_" + moduleName, Context.MODE_PRIVATE).getString(key, null);
    }

    public void onLoginClearLastCache() {
        // On login, only the recommend ignore list is cleared.
        cleanIgnoreList();
    }

    private void cleanIgnoreList() {
        // Goes through getInstance(), so the "userdata" file is the one written whichever file
        // this object wraps. It stores "" rather than removing the key.
        SharedPreUtils.getInstance().saveStorage(USER_IGNORE_RECOMMEND_LIST,"");
    }
}
