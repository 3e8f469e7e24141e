/*
 * Static helpers that turn page lifecycle events, spm values and control clicks or displays into
 * calls on the UTAnalytics default tracker. Most senders pass two gates before they build a
 * UTControlHitBuilder. checkUtCondition rejects an empty control name or a missing page, and
 * needStatistics drops hits while the stored isAppForground flag is false, unless the OrangeConfig
 * switch allows them. Control names in the ctrlClick family get a prefix from formatCtrlName, and
 * display, click and generic events differ only in the _field_event_id value put into the property
 * map. The class keeps no state of its own: the foreground flag is read from SharedPreUtils and
 * the fallback page from UTPageHitHelper.
 */
package com.milavan.wireless.components.statistics;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTControlHitBuilder;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 埋点统计
 */
public final class MilavanStatistics {
    /**
     * Fully qualified class name, used as the log tag for every MilavanLog call here.
     */
    private static final String TAG = MilavanStatistics.class.getName();
    /**
     * Property keys written into page and hit property maps; the five-argument updateSpmUrlNoPage
     * writes the same strings as literals instead of using these constants.
     */
    private static final String PARAM_SPM_CNT = "spm-cnt";
    private static final String PARAM_SPM_URL = "spm-url";
    /**
     * None of the public constants is read inside this class; callers pass them back in as page,
     * control, event or key names.
     */
    public static final String KEY_PUSH_ID = "push_id";
    public static final String DEFAULT_PARAM_KEY = "args";
    public static final String MANUAL_SELECT_LOGISTICS = "ManualSelectLogistics";
    public static final String SEARCH_MANUAL_NUMBER = "search_manualnumber";
    public static final String SEARCH_RECENT_SEARCH = "search_recentsearch";
    public static final String SEARCH_RECENT_SEARCH_DELETE = "search_recentsearchdelete";
    public static final String SEARCH_HUOYAN = "search_huoyan";
    public static final String SEARCH_DETAIL_CHANGE_COMPANY = "searchdetail_changecompany";
    public static final String SEARCH_DETAIL_HAVE = "searchdetail_have";
    public static final String SEARCH_DETAIL_NOT = "searchdetail_not";
    public static final String PACKAGE_HAVE = "package_have";
    public static final String SEARCH_DETAIL_CHANGE_COMPANY_HAVE = "searchdetail_changecompany_have";
    public static final String SEARCH_DETAIL_PHONE = "searchdetail_phone";
    public static final String DETAIL_PHONE = "detail_phone";
    public static final String PACKAGE_CLICK = "pkclick";
    public static final String PACKAGE_LONG_CLICK_DELETE = "pklongclick_delete";
    public static final String STATUS = "status";
    public static final String MAIL_NO = "mailNo";
    public static final String WAIT_PICKUP_INFO = "waitpickup_info";
    public static final String PICKUP_INFO = "pickup_info";
    public static final String EVALUATE_SUCCESS = "evaluate_success";
    public static final String TACKPACKAGE_WAIT_PICKUP = "tackpackage_waitpickup";
    public static final String DETAIL_COURIER_PHONE = "detail_courierphone";
    public static final String DETAIL_COURIER_MESSAGE = "detail_couriermessage";
    public static final String CLICK_INNER = "clickinner";
    public static final String CLICK_INTER = "clickinter";
    public static final String CLICK_COMPANY_BUTTON = "clickcompanybutton";
    public static final String POPUP = "popup";
    public static final String CLICK_INQUIRE_BUTTON = "clickinquirebutton";
    public static final String CLICK_FILTER_BUTTON = "clickfilterbutton";
    public static final String CLICK_FILTERING_OPTIONS = "clickfilteringoptions";
    /**
     * Same string as DEFAULT_PARAM_KEY, so either constant yields the same property key.
     */
    public static final String ARGS = "args";
    public static final String WAIT_SHIP = "waitship";
    public static final String ALREADY_SHIP = "alreadyship";
    public static final String ALL = "all";
    public static final String CLICK_TRACKING_NUMBER = "clicktrackingnumber";
    public static final String PACKAGE_CLICK_HISTORY_TB_PACKAGE = "package_clickhistorytbpackage";
    public static final String GRAP_ORDER_DETAIL_COUPON = "graporderdetail_coupon";
    public static final String GRAP_ORDER_DETAIL_SUBMIT = "graporderdetail_submit";
    public static final String GRAP_ORDER_DETAIL_PHONE = "graporderdetail_phone";
    public static final String SEND_RECORD_ORDER_RECEIVE_DETAIL = "sendrecord_orderreceivedetail";
    public static final String ORDER_RECEIVING_ORDER_INFO = "orderreceiving_orderinfo";
    public static final String GRAP_ORDER_CHOICE_CITY = "graporder_achoicecity";
    public static final String GOODS_TYPE = "goodstype";
    public static final String PAGE_SHOW_WITH_FROM = "pageshowWithFrom";
    public static final String AD_VIDEO_LOAD_DIRECT = "ad_video-load_direct";
    public static final String AD_VIDEO_LOAD_PRELOAD = "ad_video_load_preload";
    public static final String AD_VIDEO_PRELOAD_RESULT = "ad_video_preload_result";
    public static final String TACKPACKAGE_WAIT_PICKUP_TAKE = "tackpackage_waitpickuptake";
    public static final String TACKPACKAGE_WAIT_PICKUP_PHONE = "tackpackage_waitpickupphone";
    public static final String TACKPACKAGE_PICKUP = "tackpackage_pickup";
    public static final String TACKPACKAGE_PICKUP_PHONE = "tackpackage_pickupphone";
    public static final String CALL_STATION_MOBILE = "CallStationMobile";
    public static final String SELECT_PRE_STATION = "select_prestation";
    public static final String PERSONAL_LOGIN = "personallogin";
    /**
     * Holds the same string as PERSONAL_LOGIN, so hits sent with either name cannot be told apart.
     */
    public static final String PERSONAL_LOGIN_EVENT = "personallogin";
    public static final String PERSONAL_LOGOUT = "personallogout";
    public static final String PERSONAL_FEED = "personalfeed";
    public static final String NOTIFY_SWITCH_BUTTON = "NotifySwitchButton";
    public static final String SEND_DETAIL_PAY = "senddetail_pay";
    public static final String SEND_RECORD_ORDER_DETAIL = "sendrecord_orderdetail";
    public static final String SEND_DETAIL_CANCEL = "senddetail_cancel";
    public static final String CLOSE_MESSAGE = "closemessage";
    public static final String OPEN_MESSAGE = "openmessage";
    public static final String STATION_SHARE = "station_share";
    public static final String SHARE_SEND_RECORD = "share_send_record";
    public static final String TB_PACKAGE_CLICK_TRACKING_NUMBER = "tbpackage_clicktrackingnumber";
    /**
     * These three values begin with an underscore and have no prefix of their own, so they form a
     * full name only after being concatenated onto another string.
     */
    public static final String SUFFIX_CLICK_TRACKING_NUMBER = "_clicktrackingnumber";
    public static final String SUFFIX_CLICK_IMPORT_BUTTON = "_clickimportbutton";
    public static final String SUFFIX_CLICK_LOGIN_TIPS = "_clicklogintips";
    public static final String CLICK_COLLECT_BUTTON = "clickcollectbutton";
    public static final String MY_MISSION_EVALUATE = "mymission_evaluate";
    public static final String CLICK_GOODS = "clickgoods";
    public static final String CLICK_GOODS_NATIVE = "clickgoodsnative";
    public static final String AD_VIDEO_PLAY = "ad_video_play";
    public static final String PRELOAD_RESULT = "preload_result";
    public static final String PRELOAD_SUCCESS = "preload_success";
    public static final String PRELOAD_ERROR = "preload_error";
    public static final String SLOT_ID = "slotId";
    public static final String AD_VIDEO_ERROR = "ad_video_error";
    public static final String ERROR_MSG = "error_msg";
    public static final String NOTIFICATION_ARRIVE = "notification_arrive";
    public static final String NOTIFICATION_CLICK = "notification_click";
    public static final String NOTIFY_SKIP_AD = "notify_skip_ad";
    public static final String SKIP_AD = "skip_ad";
    public static final String UN_SKIP_AD = "un_skip_ad";
    public static final String UNDER_FOREGROUND = "under_foreground";
    public static final String CALL_APP = "call_app";
    public static final String PAGE_ID = "pageId";
    public static final String START_MODE = "startMode";
    /**
     * Values meant for the START_MODE key.
     */
    public static final String START_MODE_HOT = "hot";
    public static final String START_MODE_COLD = "cold";
    public static final String AD_HIDE = "ad_hide";
    public static final String AD_HIDE_MATCH = "adHideMatch";
    public static final String SEARCH_BAR_RE_PLAY = "search_bar_re_play";
    public static final String GIF_LOAD_COMPLETE = "gif_load_complete";
    public static final String GIF_PLAY_COMPLETE = "gif_play_complete";
    public static final String TACKPACKAGE_WAIT_PICKUP_RECRUIT = "tackpackage_waitpickuprecruit";
    public static final String TACKPACKAGE_PICKUP_RECRUIT_INFO = "tackpackage_pickuprecruitinfo";
    public static final String TACKPACKAGE_PICKUP_EVALUATE = "tackpackage_pickupevaluate";

    /**
     * No needStatistics gate applies, so pages are reported even while the foreground flag is
     * false; any exception from the tracker is swallowed.
     */
    public static void pageAppear(Object pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageName);
        } catch (Exception e) {

        }
    }

    /**
     * Takes the same kind of page object as pageAppear(Object); failures are swallowed and no
     * foreground gate applies.
     */
    public static void pageDisAppear(Object pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageName);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the one-argument overload this has no try block, so an exception from UTAnalytics
     * reaches the caller.
     */
    public static void pageAppear(Object page, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
    }

    /**
     * Forwards the activity to the tracker's skipPage; errors are swallowed and no foreground gate
     * applies.
     */
    public static void skipPage(FragmentActivity pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(pageName);
        } catch (Exception e) {

        }
    }

    /**
     * Makes the same pageDisAppear call as pageDisAppear(Object), only typed to FragmentActivity.
     */
    public static void fragmentDisAppear(FragmentActivity pageName) {
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageName);
        } catch (Exception e) {

        }
    }

    public static void pageAppearWithName(FragmentActivity tag, String name) {
        try {
            // The rename below runs after the appearance call and only when name is non-empty, so
            // a null or empty name leaves the page name unchanged by this method.
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(tag);
            if (!TextUtils.isEmpty(name)) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageName(tag, name);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 更新Spm-Cnt spm会话
     *
     * @param page
     * @param spmCnt
     */
    public static void updateSpmPage(Object page, String spmCnt) {
        // Nothing is sent for a null page or a blank spmCnt; unlike most setters here this one has
        // no needStatistics check.
        if (page != null && !StringUtil.isBlank(spmCnt)) {
            // A fresh single-entry map per call, keyed spm-cnt, so no earlier page properties are
            // carried along.
            Map<String, String> spmPageParam = new HashMap<>();
            spmPageParam.put(PARAM_SPM_CNT, spmCnt);
            try {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, spmPageParam);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 更新Spm-Url spm请求
     *
     * @param spmUrl
     */
    public static void updateSpmUrl(String spmUrl) {
        // Passes no extra key, so only spm-url can end up in the map sent for the next page.
        updateSpmUrl(spmUrl, null, null);
    }

    /**
     * Queues spm-url, plus one optional key/value pair, through updateNextPageProperties; nothing
     * happens when spmUrl is blank or needStatistics returns false.
     */
    public static void updateSpmUrl(String spmUrl, String key, String pageHit) {
        if (StringUtil.isBlank(spmUrl)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        Map<String, String> spmUrlParam = new HashMap<>();

        try {
            // String.split drops trailing empty strings, so "a.b" gives two parts and is kept,
            // "ab" and "a." give one part and are skipped, and ".b" gives two and is kept.
            if (!TextUtils.isEmpty(spmUrl) && spmUrl.split("\\.").length > 1) {
                spmUrlParam.put(PARAM_SPM_URL, spmUrl);
            }

            // The extra pair is added only when both key and pageHit are non-null; a key equal to
            // spm-url replaces the value put above.
            if (key != null && pageHit != null) {
                spmUrlParam.put(key, pageHit);
            }

            // With a dotless spmUrl and no extra pair the map stays empty and no call is made;
            // when only the extra pair is present the log line prints null for spm-url.
            if (spmUrlParam.keySet().size() > 0) {
                MilavanLog.d(TAG, "spm-url:" + spmUrlParam.get(PARAM_SPM_URL));
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmUrlParam);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 更新Spm-Url spm请求
     *
     * @param spmUrl
     * @param map
     */
    public static void updateNextPageProperties2(String spmUrl, HashMap<String, String> map) {
        if (StringUtil.isBlank(spmUrl)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        // A given map is used as is, not copied: spm-url is written into the caller's own map, and
        // the whole map, with any entries it already had, goes to updateNextPageProperties.
        Map<String, String> spmUrlParam = null;
        if (map != null) {
            spmUrlParam = map;
        } else {
            spmUrlParam = new HashMap<>();
        }

        try {
            if (!TextUtils.isEmpty(spmUrl) && spmUrl.split("\\.").length > 1) {
                spmUrlParam.put(PARAM_SPM_URL, spmUrl);
            }

            // A non-empty caller map is still sent when spmUrl fails the dot test above; it then
            // goes without spm-url.
            if (spmUrlParam.keySet().size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmUrlParam);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 发送扩展埋点
     */
    public static void updateSpmUrlNoPage(String control, String arg1) {
        // The three-argument overload checks needStatistics again, so returning here only saves
        // the delegation.
        if (!needStatistics()) {
            return;
        }

        // A null page makes the builder use the control name alone, and checkUtCondition then
        // requires UTPageHitHelper to report a non-empty current page name.
        updateSpmUrlNoPage(null, control, arg1);
    }

    public static void updateSpmUrlNoPage(String page, String ctrl, String pageUrl) {
        if (!checkUtCondition(page, ctrl)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {
            UTControlHitBuilder builder = null;
            if (page == null) {
                // ctrl is used as given, without formatCtrlName, unlike the ctrlClick family.
                builder = new UTControlHitBuilder(ctrl);
            } else {
                builder = new UTControlHitBuilder(page, ctrl);
            }

            // pageUrl is stored under spm-url even when null or dotless, because there is no dot
            // test here as in updateSpmUrl.
            builder.setProperty(PARAM_SPM_URL, pageUrl);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());

        } catch (Exception e) {
            // Only this overload logs the exception message instead of dropping it silently.
            MilavanLog.e(TAG, "exception :" + e.getMessage());
        }
    }

    public static void updateSpmUrlNoPage(String page, String ctrl, String pageUrl, String SpmCnt, HashMap<String, String> map) {

        if (!checkUtCondition(page, ctrl)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {
            UTControlHitBuilder builder = null;
            if (page == null) {
                builder = new UTControlHitBuilder(ctrl);
            } else {
                builder = new UTControlHitBuilder(page, ctrl);
            }

            // Order matters: the caller's map goes in first, then spm-cnt, spm-url and spm are
            // set, so those keys in the map are replaced by the arguments; pageUrl is written
            // twice, under spm-url and under spm.
            builder.setProperties(map);
            builder.setProperty("spm-cnt", SpmCnt);
            builder.setProperty("spm-url", pageUrl);
            builder.setProperty("spm", pageUrl);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    public static void updatePageName(Object page, String pageName) {
        // Gated by needStatistics, unlike the pageAppear methods, so renames are skipped while the
        // foreground flag is false.
        if (!needStatistics()) {
            return;
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
        } catch (Exception e) {

        }
    }


    public static void ctrlClickWithLoginState(String targetName) {
        if (!needStatistics()) {
            return;
        }
        // Example: targetName "share" becomes "login_share" for a logged-in user or
        // "nologin_share" otherwise, and ctrlClick then applies formatCtrlName to the prefixed
        // name.
        if (RuntimeUtils.isLogin()) {
            // ctrlClick runs needStatistics again, so the config and preference are read twice for
            // each call.
            ctrlClick("login_" + targetName);
        } else {
            ctrlClick("nologin_" + targetName);
        }
    }

    /**
     * 将用户点击按钮的事件记录上传服务器
     *
     * @param controlName
     */
    public static void ctrlClick(String controlName) {
        // A null page here means the hit carries no page name and is sent only if UTPageHitHelper
        // reports a current page.
        if (!checkUtCondition(null, controlName)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(formatCtrlName(controlName));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Two String arguments select this page-plus-control overload, while the three-String overload
     * below takes control, key and value instead, so the argument count decides what the first
     * string means.
     */
    public static void ctrlClick(String pageName, String controlName) {
        if (!checkUtCondition(pageName, controlName)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName,
                    formatCtrlName(controlName));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    public static void ctrlClickIfEnabled(String pageName, String controlName, boolean controlEnabled) {
        // The gate applies only when controlEnabled is true: with false, needStatistics is never
        // called and the hit is sent even when the foreground flag is false.
        if (controlEnabled && !needStatistics()) {
            return;
        }

        if (!checkUtCondition(pageName, controlName)) {
            return;
        }
        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName,
                    formatCtrlName(controlName));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    public static void ctrlClick(String controlName, String key, String value) {
        if (!checkUtCondition(null, controlName)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(
                    formatCtrlName(controlName));
            // A single property; key and value are handed to the builder without checks.
            builder.setProperty(key, value);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    public static void ctrlClick(String pageName, String controlName, String key, String value) {
        if (!checkUtCondition(pageName, controlName)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {

            UTControlHitBuilder builder = new UTControlHitBuilder(pageName,
                    formatCtrlName(controlName));
            builder.setProperty(key, value);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Same as ctrlClick(pageName, controlName, key, value) except that needStatistics is never
     * consulted, so the hit is sent whatever the foreground flag holds.
     */
    public static void ctrlClickWithProperty(String pageName, String controlName, String key,
            String value) {
        if (!checkUtCondition(pageName, controlName)) {
            return;
        }

        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName,
                    formatCtrlName(controlName));
            builder.setProperty(key, value);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * 将用户点击按钮的事件记录上传服务器
     *
     * @param controlName
     * @param map
     */
    public static void ctrlClick(String controlName, HashMap<String, String> map) {
        if (!checkUtCondition(null, controlName)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }

        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(formatCtrlName(controlName));
            // The caller's map is passed to setProperties without a null check, and this method
            // makes no copy of it.
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * 将用户点击按钮的事件记录上传服务器
     *
     * @param pageName
     * @param controlName
     * @param map
     */
    public static void ctrlClick(String pageName, String controlName, HashMap<String, String> map) {
        if (!checkUtCondition(pageName, controlName)) {
            return;
        }

        if (!needStatistics()) {
            return;
        }
        try {
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName,
                    formatCtrlName(controlName));
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Skips needStatistics and has no try block, so hits go out while the foreground flag is false
     * and a tracker exception propagates to the caller.
     */
    public static void ctrlClickNoStatCheck(String pageName, String controlName) {
        if (!checkUtCondition(pageName, controlName)) {
            return;
        }

        UTControlHitBuilder builder = new UTControlHitBuilder(pageName, formatCtrlName(controlName));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Same unguarded path as ctrlClickNoStatCheck, with the caller's map added as properties.
     */
    public static void ctrlClickWithProperties(String pageName, String controlName, HashMap<String, String> map) {
        if (!checkUtCondition(pageName, controlName)) {
            return;
        }

        UTControlHitBuilder builder = new UTControlHitBuilder(pageName, formatCtrlName(controlName));
        builder.setProperties(map);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Prefixes a control name with the string form of CT.Button and a hyphen, so "search" becomes
     * that string followed by "-search"; every ctrlClick variant routes through it, while
     * updateSpmUrlNoPage and the sendEvent family keep names raw.
     */
    @NonNull
    public static String formatCtrlName(String controlName) {
        return CT.Button.toString() + "-" + controlName;
    }

    /**
     * ctrl控件的曝光
     *
     * @param controlName
     */
    public static void ctrlShow(String controlName) {
        // Sends a display through the click path by tagging it with _field_event_id 2201; the gate
        // is checked here and again inside ctrlClick.
        if (!needStatistics()) {
            return;
        }
        // Resolves to ctrlClick(controlName, key, value), so the hit has no page name and depends
        // on the tracker's current page.
        ctrlClick(controlName, "_field_event_id", "2201");
    }

    /**
     * 控件曝光
     *
     * @param pageName
     * @param controlName
     */
    public static void ctrlShow(String pageName, String controlName) {
        if (!needStatistics()) {
            return;
        }

        // Resolves to the four-argument ctrlClick, so the page name given here is kept on the hit.
        ctrlClick(pageName, controlName, "_field_event_id", "2201");
    }

    public static void ctrlShowIfEnabled(String pageName, String controlName, boolean enabled) {

        // Same enabled rule as ctrlClickIfEnabled, but without checkUtCondition, so an empty page
        // or control name still reaches the builder.
        if (enabled && !needStatistics()) {
            return;
        }

        try {

            UTControlHitBuilder builder = new UTControlHitBuilder(pageName,
                    formatCtrlName(controlName));
            // The same 2201 value that ctrlShow and sendShowEventIfEnabled use.
            builder.setProperty("_field_event_id", "2201");
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {

        }
    }

    /**
     * 控件曝光
     *
     * @param pageName
     * @param controlName
     * @param map
     */
    public static void ctrlShowWithProperties(String pageName, String controlName,
            HashMap<String, String> map) {
        if (!needStatistics()) {
            return;
        }
        // A null map is replaced by a fresh HashMap; a non-null map belongs to the caller and
        // receives the _field_event_id entry in place, overwriting any value it held.
        if (map == null) {
            map = new HashMap<>();
        }

        map.put("_field_event_id", "2201");
        ctrlClick(pageName, controlName, map);
    }

    public static void ctrlShowWithMap(String pageName, HashMap<String, String> map) {
        if (!needStatistics()) {
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }

        // ctrlClick(pageName, map) resolves to ctrlClick(String controlName, HashMap), so pageName
        // becomes the formatted control name, and the hit's page comes from UTPageHitHelper's
        // current page.
        map.put("_field_event_id", "2201");
        ctrlClick(pageName, map);
    }

    /** 控件曝光 under the name the family and detail pages use: ctrlShow. */
    public static void exposure(String pageName, String controlName) {
        ctrlShow(pageName, controlName);
    }

    /**
     * Like ctrlShowWithProperties, which it calls, this writes _field_event_id into a non-null
     * caller map.
     */
    public static void exposure(String pageName, String controlName, HashMap<String, String> map) {
        ctrlShowWithProperties(pageName, controlName, map);
    }

    /** 控件曝光, under the names its other callers use: ctrlShowWithProperties. */
    public static void ctrlExpose(String pageName, String controlName, HashMap<String, String> map) {
        ctrlShowWithProperties(pageName, controlName, map);
    }

    /**
     * Pure delegation; the caller's map is modified in the same way as by ctrlShowWithProperties.
     */
    public static void trackDisplay(String pageName, String controlName, HashMap<String, String> map) {
        ctrlShowWithProperties(pageName, controlName, map);
    }

    public static void trackEvent(String pageName, String controlName, Map<String, String> map) {
        // The copy receives the _field_event_id written by ctrlShowWithProperties, so the caller's
        // map, which need not be a modifiable HashMap, is left untouched.
        ctrlShowWithProperties(pageName, controlName, map == null ? null : new HashMap<String, String>(map));
    }

    /** sendEvent under the name and map type the splash ad requests use. */
    public static void commitEvent(String pageName, String eventId, Map<String, String> map) {
        // Copies for the same reason: sendEvent writes _field_event_id 19999 into whatever map it
        // gets.
        sendEvent(pageName, eventId, map == null ? null : new HashMap<String, String>(map));
    }

    /**
     * The whole body sits in the try block, so failures are printed rather than thrown; an empty
     * pageName or eventId ends the call silently, and eventId is sent without formatCtrlName.
     */
    public static void sendEvent(String pageName, String eventId, HashMap<String, String> map) {
        try {
            if (!needStatistics()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName, eventId);
            // Written into the caller's map in place and after any caller entries, so it overrides
            // a _field_event_id the caller set.
            map.put("_field_event_id", "19999");
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to sendEvent except that needStatistics is consulted only when enabled is true;
     * with false the event goes out whatever the foreground flag holds.
     */
    public static void sendEventIfEnabled(String pageName, String eventId, HashMap<String, String> map,
            boolean enabled) {
        try {

            if (enabled && !needStatistics()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName, eventId);
            map.put("_field_event_id", "19999");
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as sendEventIfEnabled but tags the hit with 2201, the value the ctrlShow methods
     * use.
     */
    public static void sendShowEventIfEnabled(String pageName, String eventId, HashMap<String, String> map,
            boolean enabled) {
        try {

            if (enabled && !needStatistics()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName, eventId);
            map.put("_field_event_id", "2201");
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape again with 2101; no other method here sends this value.
     */
    public static void sendClickEventIfEnabled(String pageName, String eventId, HashMap<String, String> map,
            boolean enabled) {
        try {

            if (enabled && !needStatistics()) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            if (TextUtils.isEmpty(eventId)) {
                return;
            }
            if (map == null) {
                map = new HashMap<>();
            }
            UTControlHitBuilder builder = new UTControlHitBuilder(pageName, eventId);
            map.put("_field_event_id", "2101");
            builder.setProperties(map);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs and returns false when the target is empty, or when both the given page and the
     * tracker's current page are empty; for example a null page passes while the current page is
     * "Home" and fails when no current page is set.
     */
    private static boolean checkUtCondition(String pageName, String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            MilavanLog.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }

        //pageName入参为null则取UT的当前页面名称
        if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(
                UTPageHitHelper.getInstance()
                        .getCurrentPageName())) {
            MilavanLog.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }

        return true;
    }

    /**
     * Reads key needStatisticsWhenAppBackground from OrangeConfig namespace "common", defaulting
     * to "false"; only the exact string "true" allows every hit, so "TRUE" falls through to the
     * stored foreground flag. Both lookups run on each gated send.
     */
    private static boolean needStatistics() {
        String config = OrangeConfig.getInstance().getConfig("common",
                "needStatisticsWhenAppBackground", "false");
        if ("true".equals(config)) {
            return true;
        } else {
            // A missing preference counts as true, so hits are allowed before the isAppForground
            // flag has ever been written.
            return SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
        }
    }

    public static void setGlobalProperties(HashMap<String, String> map) {
        // A null map is ignored, and no needStatistics gate applies to global properties.
        if (map == null) { return; }
        try {
            Set<String> keys = map.keySet();
            if (keys.size() > 0) {
                for (String key : keys) {
                    String value = map.get(key);
                    // Each non-empty value is set on its own, so null or empty values are skipped
                    // and cannot clear a global property, and an exception partway through leaves
                    // the earlier keys already set.
                    if (!TextUtils.isEmpty(value)) {
                        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
