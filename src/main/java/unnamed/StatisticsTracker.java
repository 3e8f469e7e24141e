/*
 * Wraps the UT analytics default tracker in static helpers that record page appearance, page and
 * next-page properties, control clicks, numbered events (2101, 2201, 19999) and global properties,
 * which are mirrored into MonitorManager. Most senders first pass isControlValid, which needs a
 * control name and either an explicit page or a current UT page. Many also pass
 * isStatisticsEnabled, which blocks sending only while the app is stored as backgrounded and
 * remote config does not allow background statistics. Helpers that call buildControlName report a
 * prefixed control name, while the others send the control as given. Page-scoped properties wait
 * in pageProperties, keyed by activity class simple name, until a lifecycle callback, registered
 * on first use, turns them into global properties when such an activity is created and removes
 * them at each one's chosen end point. When $ipChange is set, most methods hand their arguments to
 * it and skip their own body.
 */
package unnamed;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.statistics.hook.PageEntry;
import com.milavan.wireless.components.statistics.hook.UT_TRACKER_PAGE_END_ENUM;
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
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StatisticsTracker {
    private static final String TAG = "wg";
    /**
     * Property key for the source spm: updateSpmUrl and updateNextPageProperties2 store the url
     * under it, and the control senders store argValue under it.
     */
    private static final String PARAM_SPM_URL = "spm-url";
    /**
     * Property key for the page's own spm: updateSpmPage sets it on a page object, and
     * sendControlClick sets cntValue under it.
     */
    private static final String PARAM_SPM_CNT = "spm-cnt";
    public static final String TACKPACKAGE_PICKUP_EVALUATE = "tackpackage_pickupevaluate";
    public static final String TACKPACKAGE_PICKUP_RECRUIT_INFO = "tackpackage_pickuprecruitinfo";
    public static final String TACKPACKAGE_WAIT_PICKUP_RECRUIT = "tackpackage_waitpickuprecruit";
    public static final String PK_CLICK = "pkclick";
    public static final String PK_LONG_CLICK_DELETE = "pklongclick_delete";
    public static final String STATUS = "status";
    public static final String MAIL_NO = "mailNo";
    public static final String WAIT_PICKUP_INFO = "waitpickup_info";
    public static final String PICKUP_INFO = "pickup_info";
    public static final String EVALUATE_SUCCESS = "evaluate_success";
    public static final String TACKPACKAGE_WAIT_PICKUP = "tackpackage_waitpickup";
    public static final String TACKPACKAGE_WAIT_PICKUP_TAKE = "tackpackage_waitpickuptake";
    public static final String TACKPACKAGE_WAIT_PICKUP_PHONE = "tackpackage_waitpickupphone";
    public static final String TACKPACKAGE_PICKUP = "tackpackage_pickup";
    public static final String TACKPACKAGE_PICKUP_PHONE = "tackpackage_pickupphone";

    public static final String CALL_STATION_MOBILE = "CallStationMobile";
    public static final String SELECT_PRESTATION = "select_prestation";
    public static final String PERSONAL_LOGIN = "personallogin";
    public static final String PERSONAL_LOGIN_SECOND = "personallogin";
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

    public static final String SEND_RECORD_ORDER_RECEIVE_DETAIL = "sendrecord_orderreceivedetail";

    public static final String ORDER_RECEIVING_ORDER_INFO = "orderreceiving_orderinfo";

    public static final String GRAP_ORDER_CHOICE_CITY = "graporder_achoicecity";

    public static final String GOODS_TYPE = "goodstype";

    public static final String PAGE_SHOW_WITH_FROM = "pageshowWithFrom";

    public static final String AD_VIDEO_LOAD_DIRECT = "ad_video-load_direct";
    public static final String AD_VIDEO_LOAD_PRELOAD = "ad_video_load_preload";
    public static final String AD_VIDEO_PRELOAD_RESULT = "ad_video_preload_result";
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
    public static final String PUSH_ID = "push_id";
    public static final String CALL_APP = "call_app";

    public static final String START_MODE = "startMode";
    public static final String HOT = "hot";
    public static final String COLD = "cold";

    public static final String TBPACKAGE_CLICK_TRACKING_NUMBER = "tbpackage_clicktrackingnumber";
    public static final String CLICK_TRACKING_NUMBER_SUFFIX = "_clicktrackingnumber";
    public static final String CLICK_IMPORT_BUTTON_SUFFIX = "_clickimportbutton";
    public static final String CLICK_LOGIN_TIPS_SUFFIX = "_clicklogintips";
    public static final String CLICK_COLLECT_BUTTON = "clickcollectbutton";
    public static final String MYMISSION_EVALUATE = "mymission_evaluate";

    public static final String CLICK_GOODS = "clickgoods";

    public static final String CLICK_GOODS_NATIVE = "clickgoodsnative";

    public static final String DETAIL_COURIER_PHONE = "detail_courierphone";

    public static final String DETAIL_COURIER_MESSAGE = "detail_couriermessage";

    public static final String CLICK_INNER = "clickinner";
    public static final String CLICK_INTER = "clickinter";

    public static final String CLICK_COMPANY_BUTTON = "clickcompanybutton";
    public static final String POPUP = "popup";
    public static final String CLICK_INQUIRE_BUTTON = "clickinquirebutton";

    public static final String CLICK_FILTER_BUTTON = "clickfilterbutton";
    public static final String CLICK_FILTERING_OPTIONS = "clickfilteringoptions";
    public static final String ARGS = "args";
    /**
     * Same string as ARGS, so either name selects the same property key.
     */
    public static final String DEFAULT_PARAM_KEY = ARGS;
    public static final String KEY_PAGE_ID = "pageId";
    public static final String WAIT_SHIP = "waitship";
    public static final String ALREADY_SHIP = "alreadyship";
    public static final String ALL = "all";
    public static final String CLICK_TRACKING_NUMBER = "clicktrackingnumber";
    public static final String PACKAGE_CLICK_HISTORY_TBPACKAGE = "package_clickhistorytbpackage";
    public static final String GRAP_ORDER_DETAIL_COUPON = "graporderdetail_coupon";
    public static final String GRAP_ORDER_DETAIL_SUBMIT = "graporderdetail_submit";
    public static final String GRAP_ORDER_DETAIL_PHONE = "graporderdetail_phone";
    public static final String AD_HIDE = "ad_hide";
    public static final String AD_HIDE_MATCH = "adHideMatch";
    public static final String SEARCH_BAR_RE_PLAY = "search_bar_re_play";
    public static final String GIF_LOAD_COMPLETE = "gif_load_complete";
    public static final String GIF_PLAY_COMPLETE = "gif_play_complete";

    /**
     * When non-null, most methods pass their arguments to its ipc$dispatch under a fixed string
     * key and return its result instead of running their own body; the anonymous lifecycle
     * callback has its own field that works the same way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set by the first call to registerLifecycleCallbacks so that later calls from
     * setPageUntilEvent return at once instead of registering the callback again.
     */
    private static volatile boolean callbacksRegistered;
    /**
     * Activity simple class name to a map of property key to PageEntry (value plus the lifecycle
     * point that ends it); filled by setPageUntilEvent, read by the lifecycle callbacks, trimmed
     * by removePageProperty.
     */
    private static Map<String, Map<String, PageEntry>> pageProperties;

    static {
        // ConcurrentHashMap rejects null keys and values, so a null page name or property key
        // passed to the methods that read or write this map throws NullPointerException.
        pageProperties = new ConcurrentHashMap<>();
    }

    /**
     * Forwards to the default tracker and swallows any exception, so a tracking failure never
     * reaches the calling page.
     */
    public static void pageAppear(Object pageObj) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("52025aa7", new Object[]{pageObj});
            return;
        }

        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObj);
        } catch (Exception e) {

        }
    }

    public static void pageDisAppear(Object pageObj) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("26f29b97", new Object[]{pageObj});
            return;
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(pageObj);
        } catch (Exception e) {

        }
    }

    /**
     * Unlike the one-argument form, this call has no try block, so an exception from the tracker
     * reaches the caller.
     */
    public static void pageAppear(Object pageObj, String pageName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("28cac8b1", new Object[]{pageObj, pageName});
            return;
        }

        UTAnalytics.getInstance().getDefaultTracker().pageAppear(pageObj, pageName);
    }

    /**
     * Asks the default tracker to skip the activity as a page; any exception is swallowed.
     */
    public static void skipPage(FragmentActivity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("77178a8e", new Object[]{activity});
            return;
        }

        try {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
        } catch (Exception e) {

        }
    }

    /**
     * Reports the activity itself as disappearing through pageDisAppear; any exception is
     * swallowed.
     */
    public static void fragmentDisAppear(FragmentActivity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("73758409", new Object[]{activity});
            return;
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        } catch (Exception e) {

        }
    }

    /**
     * Records the activity as appearing through pageAppearDonotSkip, then renames it only when
     * pageName is non-empty; with null or "" the tracker keeps its own name.
     */
    public static void pageAppearWithName(FragmentActivity activity, String pageName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("884da6c5", new Object[]{activity, pageName});
            return;
        }

        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity);
            if (!TextUtils.isEmpty(pageName)) {
                UTAnalytics.getInstance().getDefaultTracker().updatePageName(activity, pageName);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Attaches spm under the spm-cnt key to the given page object's properties; a null page or
     * blank spm does nothing, and tracker exceptions are swallowed.
     */
    public static void updateSpmPage(Object pageObj, String spm){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("908db103", new Object[]{pageObj, spm});
            return;
        }

        if (pageObj != null && !StringUtil.isBlank(spm)){
            Map<String, String> params = new HashMap<>();
            params.put(PARAM_SPM_CNT, spm);
            try {
                UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(pageObj, params);
            }catch (Exception e){
            }
        }
    }

    public static void updateSpmUrl(String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e8fed059", new Object[]{url});
            return;
        }

        // Delegates with null key and value, so only the spm-url entry can be sent.
        updateSpmUrl(url, null, null);
    }

    /**
     * Queues properties for the next page: the url under spm-url when it has a dot, plus one extra
     * pair when both key and value are non-null.
     */
    public static void updateSpmUrl(String url, String key, String value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("43928ced", new Object[]{url, key, value});
            return;
        }

        // Blank urls return before anything else, so the extra key/value pair is never sent on its
        // own when url is blank.
        if (StringUtil.isBlank(url) || !isStatisticsEnabled()) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        try {
            // split drops trailing empty pieces: "a.b" gives 2 parts and is kept, "abc" and "a."
            // give 1 part and are dropped, ".a" gives 2 parts and is kept.
            if (!TextUtils.isEmpty(url) && url.split("\\.").length > 1) {
                params.put(PARAM_SPM_URL, url);
            }

            if (key != null && value != null) {
                params.put(key, value);
            }

            // Sends only if at least one entry was added; a url without a dot and a null key or
            // value sends nothing.
            if (params.keySet().size() > 0) {
                // Logs the spm-url entry, which is null when only the extra pair was added.
                MilavanLog.d(TAG, PARAM_SPM_URL + ":" + params.get(PARAM_SPM_URL));
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Same url rule as updateSpmUrl, but the caller's own map is used and gains the spm-url entry,
     * so the caller sees that change afterwards.
     */
    public static void updateNextPageProperties2(String url, HashMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5e61e2fb", new Object[]{url, map});
            return;
        }

        if (StringUtil.isBlank(url) || !isStatisticsEnabled()) {
            return;
        }
        // A null map becomes an empty one, so with a dotless url nothing is sent.
        if (null == map) {
            map = new HashMap<>();
        }
        try {
            if (!TextUtils.isEmpty(url) && url.split("\\.").length > 1) {
                map.put(PARAM_SPM_URL, url);
            }
            if (map.keySet().size() > 0) {
                UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(map);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Sends with no explicit page, so the three-argument form needs a current UT page name; the
     * enabled check runs here and again there.
     */
    public static void updateSpmUrlNoPage(String ctrl, String argValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("56eeb7f3", new Object[]{ctrl, argValue});
            return;
        }
        if (!isStatisticsEnabled()) {
            return;
        }
        updateSpmUrlNoPage(null, ctrl, argValue);
    }


    /**
     * Sends a control hit with ctrl as given (no button prefix) and argValue under spm-url; unlike
     * most helpers, failures are logged with the exception message rather than silently dropped.
     */
    public static void updateSpmUrlNoPage(String page, String ctrl, String argValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3eceeafd", new Object[]{page, ctrl, argValue});
            return;
        }

        // With page null, isControlValid requires the tracker's current page name to be non-empty.
        if (!isControlValid(page, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = null;
            // A null page selects the single-argument builder; an empty but non-null page still
            // uses the two-argument one.
            if (page == null) {
                controlHitBuilder = new UTControlHitBuilder(ctrl);
            } else {
                controlHitBuilder = new UTControlHitBuilder(page, ctrl);
            }
            controlHitBuilder.setProperty(PARAM_SPM_URL, argValue);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            MilavanLog.e(TAG, "exception :" + e.getMessage());
        }
    }


    /**
     * Sends one control hit with ctrl as given; both checks must pass before anything is built.
     */
    public static void sendControlClick(String page, String ctrl, String argValue, String cntValue, HashMap<String, String> map) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("41c9f323", new Object[]{page, ctrl, argValue, cntValue, map});
            return;
        }

        if (!isControlValid(page, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = null;

            if (page == null) {
                controlHitBuilder = new UTControlHitBuilder(ctrl);
            } else {
                controlHitBuilder = new UTControlHitBuilder(page, ctrl);
            }
            // The map goes in first, so the three setProperty calls below override any spm-cnt,
            // spm-url or spm entries it holds.
            controlHitBuilder.setProperties(map);
            controlHitBuilder.setProperty(PARAM_SPM_CNT, cntValue);
            controlHitBuilder.setProperty(PARAM_SPM_URL, argValue);
            // argValue is sent under both spm-url and spm.
            controlHitBuilder.setProperty("spm", argValue);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }


    /**
     * Renames the tracker's page for the given object, skipped while statistics are disabled;
     * exceptions are swallowed.
     */
    public static void updatePageName(Object page, String pageName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("be12fe50", new Object[]{page, pageName});
            return;
        }
        if (!isStatisticsEnabled()) {
            return;
        }
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
        } catch (Exception e) {

        }
    }

    /**
     * Prefixes ctrl with login state before the normal click path: for "share" a logged-in user
     * gives ctrlClick("login_share"), which buildControlName then prefixes again.
     */
    public static void ctrlClickWithLogin(String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("511fdf63", new Object[]{ctrl});
            return;
        }
        if (!isStatisticsEnabled()) {
            return;
        }
        if (RuntimeUtils.isLogin()) {
            ctrlClick("login_" + ctrl);
        } else {
            ctrlClick("nologin_" + ctrl);
        }
    }

    /**
     * Plain click on the current page: needs a non-empty ctrl and a current UT page name, then
     * sends the buildControlName form with no properties.
     */
    public static void ctrlClick(String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("afeca4ae", new Object[]{ctrl});
            return;
        }

        if (!isControlValid(null, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(buildControlName(ctrl));
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Same as ctrlClick(ctrl) but names the page explicitly, so an empty current UT page no longer
     * blocks it.
     */
    public static void ctrlClickOn(String page, String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9f976663", new Object[]{page, ctrl});
            return;
        }

        if (!isControlValid(page, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /** ctrlClickOn under the name the widget receivers call. */
    public static void ctrlClickOnWithExtra(String page, String ctrl) {
        ctrlClickOn(page, ctrl);
    }

    /**
     * condition decides whether the background gate applies: true skips sending while statistics
     * are disabled, false sends regardless; isControlValid is checked either way.
     */
    public static void ctrlClickIf(String page, String ctrl, boolean condition) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b543bc8a", new Object[]{page, ctrl, condition});
            return;
        }

        if (condition && !isStatisticsEnabled()) {
            return;
        }
        if (!isControlValid(page, ctrl)) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));

            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }


    /**
     * Click on the current page with one property; argName and argValue go straight to
     * setProperty.
     */
    public static void ctrlClick(String ctrl, String argName, String argValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("59df9ac2", new Object[]{ctrl, argName, argValue});
            return;
        }

        if (!isControlValid(null, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(buildControlName(ctrl));
            controlHitBuilder.setProperty(argName, argValue);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Page-scoped version of ctrlClick(ctrl, argName, argValue), with the same validity and
     * enabled checks.
     */
    public static void ctrlClickWithProperty(String page, String ctrl, String argName, String argValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1556a898", new Object[]{page, ctrl, argName, argValue});
            return;
        }

        if (!isControlValid(page, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperty(argName, argValue);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }


    /**
     * Same hit as ctrlClickWithProperty but without the enabled check, so it is sent even while
     * the app is stored as backgrounded.
     */
    public static void sendControlWithProperty(String page, String ctrl, String argName, String argValue) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1f0496a4", new Object[]{page, ctrl, argName, argValue});
            return;
        }

        if (!isControlValid(page, ctrl)) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperty(argName, argValue);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Click on the current page with a property map; the map is passed to the builder as given,
     * including null.
     */
    public static void ctrlClick(String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("68112245", new Object[]{ctrl, propMap});
            return;
        }
        if (!isControlValid(null, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(buildControlName(ctrl));
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Sends an event with id 2201 without isControlValid or the enabled check; the caller's map,
     * if given, gains the _field_event_id entry.
     */
    public static void sendEvent2201(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bd16e833", new Object[]{page, ctrl, propMap});
            return;
        }

        if (null == propMap) {
            propMap = new HashMap<>();
        }
        // Put before setProperties, so any _field_event_id already in the caller's map is replaced
        // by 2201.
        propMap.put("_field_event_id", "2201");
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * Same as sendEvent2201 with id 2101; the caller's map is changed the same way.
     */
    public static void sendEvent2101(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c31ab392", new Object[]{page, ctrl, propMap});
            return;
        }

        if (null == propMap) {
            propMap = new HashMap<>();
        }
        propMap.put("_field_event_id", "2101");
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
        }
    }

    /**
     * No event id and no map, so the four-argument form falls back to 2101 with only the id
     * property.
     */
    public static void sendEventWithId(String page, String ctrl) {
        sendEventWithId(null, page, ctrl, null);
    }

    /**
     * Generic form of sendEvent2101 and sendEvent2201: the id is eventId, or 2101 when eventId is
     * null or empty; no validity or enabled check runs.
     */
    public static void sendEventWithId(String eventId, String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fcc0548a", new Object[]{eventId, page, ctrl, propMap});
            return;
        }

        if (null == propMap) {
            propMap = new HashMap<>();
        }
        propMap.put("_field_event_id", TextUtils.isEmpty(eventId) ? "2101" : eventId);
        try {

            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
        }
    }


    /** The same click event for callers that hold their properties in any kind of map. */
    public static void ctrlClick(String page, String ctrl, Map<String, String> propMap) {
        // The copy keeps the caller's map unchanged and selects the HashMap overload below; a null
        // map stays null.
        ctrlClick(page, ctrl, propMap == null ? null : new HashMap<String, String>(propMap));
    }

    /**
     * Page click with a property map, sent only when both checks pass; the map is given to the
     * builder without copying.
     */
    public static void ctrlClick(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c65c3fbb", new Object[]{page, ctrl, propMap});
            return;
        }
        if (!isControlValid(page, ctrl) || !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }


    /**
     * Sends with no validity or enabled check at all; exceptions are swallowed.
     */
    public static void sendControlEvent(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c91e7ef1", new Object[]{page, ctrl, propMap});
            return;
        }

        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Validates page and ctrl but skips the enabled check; with no try block, exceptions from the
     * builder or tracker reach the caller.
     */
    public static void sendControlClickChecked(String page, String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b8d7bc65", new Object[]{page, ctrl});
            return;
        }

        if (!isControlValid(page, ctrl)) {
            return;
        }
        UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
        UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
    }

    /**
     * Map form of sendControlClickChecked: validated, not gated by the enabled check, exceptions
     * reach the caller.
     */
    public static void sendControlWithProperties(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cf224a50", new Object[]{page, ctrl, propMap});
            return;
        }

        if (!isControlValid(page, ctrl)) {
            return;
        }
        UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
        controlHitBuilder.setProperties(propMap);
        UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
    }

    /**
     * Joins the CT.Button constant, a hyphen and ctrl; every helper that calls it reports the
     * control under this prefixed name, so callers pass the bare name.
     */
    @NonNull
    public static String buildControlName(String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("9f3c1d85", new Object[]{ctrl});
        }

        return CT.Button + "-" + ctrl;
    }

    /**
     * Adds event id 2201 as a single property on a current-page click; the enabled check also runs
     * again inside ctrlClick.
     */
    public static void ctrlClickEvent(String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9b5178a4", new Object[]{ctrl});
            return;
        }

        if (!isStatisticsEnabled()) {
            return;
        }
        ctrlClick(ctrl, "_field_event_id", "2201");
    }

    /**
     * Page-scoped form of ctrlClickEvent through ctrlClickWithProperty.
     */
    public static void ctrlClickEventPlain(String page, String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4577e766", new Object[]{page, ctrl});
            return;
        }

        if (!isStatisticsEnabled()) {
            return;
        }
        ctrlClickWithProperty(page, ctrl, "_field_event_id", "2201");
    }


    /**
     * Sends a 2201 click with no isControlValid check; condition true applies the background gate,
     * false sends regardless.
     */
    public static void ctrlClickEventIf(String page, String ctrl, boolean condition) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bca8f1a9", new Object[]{page, ctrl, condition});
            return;
        }

        if (condition && !isStatisticsEnabled()) {
            return;
        }
        try {
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, buildControlName(ctrl));
            controlHitBuilder.setProperty("_field_event_id", "2201");
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {

        }
    }

    /**
     * Adds id 2201 to the caller's map (or a new one) and sends through the HashMap ctrlClick
     * overload, which checks validity and the enabled state again.
     */
    public static void ctrlClickEventWithMap(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d52615af", new Object[]{page, ctrl, propMap});
            return;
        }

        if (!isStatisticsEnabled()) {
            return;
        }
        if (propMap == null) {
            propMap = new HashMap<>();
        }
        propMap.put("_field_event_id", "2201");
        ctrlClick(page, ctrl, propMap);
    }

    /**
     * Like ctrlClickEventWithMap but through sendControlEvent, so neither validity nor the enabled
     * state is checked.
     */
    public static void sendControlEventWithMap(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("db29e10e", new Object[]{page, ctrl, propMap});
            return;
        }

        if (propMap == null) {
            propMap = new HashMap<>();
        }
        propMap.put("_field_event_id", "2201");
        sendControlEvent(page, ctrl, propMap);
    }


    /**
     * Current-page version of ctrlClickEventWithMap; the caller's map gains the 2201 id.
     */
    public static void ctrlClickEventMap(String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("65c7181a", new Object[]{ctrl, propMap});
            return;
        }

        if (!isStatisticsEnabled()) {
            return;
        }
        if (propMap == null) {
            propMap = new HashMap<>();
        }
        propMap.put("_field_event_id", "2201");

        ctrlClick(ctrl, propMap);
    }

    /** Page form of ctrlClickEventMap, under the name the Kotlin callers use: ctrlClickEventWithMap. */
    public static void ctrlClickEventMap(String page, String ctrl, HashMap<String, String> propMap) {
        // Passes a HashMap, so ctrlClickEventWithMap runs its own gate and the 2201 id is added to
        // the caller's map.
        ctrlClickEventWithMap(page, ctrl, propMap);
    }

    /** A plain control click on the given page: ctrlClickOn. */
    public static void trackClick(String page, String ctrl) {
        // Same checks and prefix as ctrlClickOn.
        ctrlClickOn(page, ctrl);
    }

    /** An exposure (event id 2201) on the given page: sendEvent2201. */
    public static void trackExposure(String page, String ctrl) {
        // No validity or enabled check, since sendEvent2201 runs neither.
        sendEvent2201(page, ctrl, null);
    }

    /** A custom event (id 19999) on the given page: sendCustomEvent. */
    public static void trackEvent(String page, String ctrl) {
        // Goes through sendCustomEvent, so the 19999 checks in sendEvent19999 apply.
        sendCustomEvent(page, ctrl, null);
    }

    public static void trackEvent(String page, String ctrl, Map<String, String> propMap) {
        sendCustomEvent(page, ctrl, propMap);
    }

    /** trackExposure under the other names its callers use. */
    public static void trackExpose(String page, String ctrl) {
        // Same call as trackExposure.
        sendEvent2201(page, ctrl, null);
    }

    /**
     * The caller's map gains the 2201 id, as in sendEvent2201.
     */
    public static void trackExposeWithArgs(String page, String ctrl, HashMap<String, String> propMap) {
        sendEvent2201(page, ctrl, propMap);
    }

    /** trackEvent under the other name its callers use. */
    public static void trackCustomEvent(String page, String ctrl) {
        sendCustomEvent(page, ctrl, null);
    }

    public static void trackCustomEvent(String page, String ctrl, Map<String, String> propMap) {
        sendCustomEvent(page, ctrl, propMap);
    }

    /**
     * Sends event 19999 with ctrl as given, not passed through buildControlName; page and ctrl
     * must both be non-empty, so there is no fallback to the current UT page.
     */
    public static void sendEvent19999(String page, String ctrl, HashMap<String, String> propMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e12dac6d", new Object[]{page, ctrl, propMap});
            return;
        }

        try {
            if (!isStatisticsEnabled()) {
                return;
            }
            if (TextUtils.isEmpty(page)) {
                return;
            }
            if (TextUtils.isEmpty(ctrl)) {
                return;
            }

            if (propMap == null) {
                propMap = new HashMap<String, String>();
            }

            // The builder is made before the id is added, but setProperties runs after, so the
            // sent hit still carries 19999, replacing any id in the caller's map.
            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, ctrl);
            propMap.put("_field_event_id", "19999");
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            // Unlike the silent helpers, failures here print a stack trace.
            e.printStackTrace();
        }
    }

    /**
     * A control click with properties, under the name the banner uses: ctrlClick(page, ctrl, map).
     */
    public static void ctrlClickWithMap(String page, String ctrl, HashMap<String, String> propMap) {
        ctrlClick(page, ctrl, propMap);
    }

    /**
     * Custom event (id 19999) under the name the Kotlin callers use: sendEvent19999 with a copy of
     * the caller's map.
     */
    public static void sendCustomEvent(String page, String ctrl, Map<String, String> propMap) {
        // The copy keeps the 19999 id out of the caller's map; a null map becomes an empty one
        // inside sendEvent19999.
        sendEvent19999(page, ctrl, propMap == null ? null : new HashMap<String, String>(propMap));
    }

    /**
     * Same as sendEvent19999, except that condition false skips the enabled check; empty page or
     * ctrl still returns without sending.
     */
    public static void sendEvent19999If(String page, String ctrl, HashMap<String, String> propMap, boolean condition) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("70db8fff", new Object[]{page, ctrl, propMap, condition});
            return;
        }

        try {
            if (condition && !isStatisticsEnabled()) {
                return;
            }
            if (TextUtils.isEmpty(page)) {
                return;
            }
            if (TextUtils.isEmpty(ctrl)) {
                return;
            }

            if (propMap == null) {
                propMap = new HashMap<String, String>();
            }

            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, ctrl);
            propMap.put("_field_event_id", "19999");
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 2201 counterpart of sendEvent19999If, with ctrl sent as given and the same condition rule.
     */
    public static void sendEvent2201If(String page, String ctrl, HashMap<String, String> propMap, boolean condition) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2b513080", new Object[]{page, ctrl, propMap, condition});
            return;
        }

        try {
            if (condition && !isStatisticsEnabled()) {
                return;
            }
            if (TextUtils.isEmpty(page)) {
                return;
            }
            if (TextUtils.isEmpty(ctrl)) {
                return;
            }

            if (propMap == null) {
                propMap = new HashMap<String, String>();
            }

            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, ctrl);
            propMap.put("_field_event_id", "2201");
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 2101 counterpart of sendEvent19999If, with the same page, ctrl and condition rules.
     */
    public static void sendEvent2101If(String page, String ctrl, HashMap<String, String> propMap, boolean condition) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e5c6d101", new Object[]{page, ctrl, propMap, condition});
            return;
        }

        try {
            if (condition && !isStatisticsEnabled()) {
                return;
            }
            if (TextUtils.isEmpty(page)) {
                return;
            }
            if (TextUtils.isEmpty(ctrl)) {
                return;
            }

            if (propMap == null) {
                propMap = new HashMap<String, String>();
            }

            UTControlHitBuilder controlHitBuilder = new UTControlHitBuilder(page, ctrl);
            propMap.put("_field_event_id", "2101");
            controlHitBuilder.setProperties(propMap);
            UTAnalytics.getInstance().getDefaultTracker().send(controlHitBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gate shared by most senders: false when ctrl is empty, or when page is empty and the tracker
     * has no current page name; each refusal is logged at info level.
     */
    private static boolean isControlValid(String page, String ctrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d218126b", new Object[]{page, ctrl});
        }
        if (TextUtils.isEmpty(ctrl)) {
            MilavanLog.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }

        // An explicit page lets a hit through even when the tracker has no current page; with page
        // null the current page is required.
        if (TextUtils.isEmpty(page) && TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
            MilavanLog.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }

        return true;
    }

    /**
     * True unless the app is stored as backgrounded and remote config does not allow background
     * statistics.
     */
    private static boolean isStatisticsEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c185de1a", new Object[0]);
        }

        // Config "true" always enables; any other value falls back to the stored isAppForground
        // flag, which defaults to true, so nothing stored means enabled.
        return !"true".equals(OrangeConfig.getInstance().getConfig("common", "needStatisticsWhenAppBackground", "false")) ? SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true) : true;
    }

    /**
     * Sets each entry on both the UT tracker and MonitorManager; entries with null or empty values
     * are skipped, and a null map does nothing.
     */
    public static void setGlobalProperties(HashMap<String, String> args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d8e0375", new Object[]{args});
            return;
        }

        if (null == args) {
            return;
        }
        try {
            Set<String> keySets = args.keySet();
            if (keySets.size() > 0) {
                for (String key : keySets) {
                    String value = args.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(key, value);
                        MonitorManager.getInstance().setGlobalProperty(key, value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes each non-empty key from the UT tracker and from the cached map in AppPrefs; a null
     * map does nothing and any Throwable is printed, not thrown.
     */
    public static void removeGlobalProperties(HashMap<String, String> args) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("98f9254", new Object[]{args});
            return;
        }

        if (null == args) {
            return;
        }
        try {
            Set<String> keySets = args.keySet();
            if (keySets.size() > 0) {
                for (String key : keySets) {
                    if (!TextUtils.isEmpty(key)) {
                        UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(key);
                        // The tracker was given the raw key above, while the cache is keyed with
                        // the prefix: "city" removes "city" from UT and "g_city" from the cache,
                        // and "g_city" removes "g_city" from both.
                        Map<String, String> globalProperties = AppPrefs.getInstance().globalProperties;
                        // the cached global properties are stored with a "g_" prefix
                        if (!key.startsWith("g_")) {
                            key = "g_" + key;
                        }
                        globalProperties.remove(key);
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Registers one activity lifecycle callback on the application from ServiceLocator; later
     * calls return at once because of callbacksRegistered.
     */
    private static void registerLifecycleCallbacks() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c193f597", new Object[0]);
            return;
        }

        if (callbacksRegistered) {
            return;
        }
        callbacksRegistered = true;

        // Entries stay in pageProperties after stop or destroy, so they are set again as global
        // properties each time an activity of that class is created.
        ServiceLocator.instance.getEnv2().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("cce650e1", new Object[]{this, activity, savedInstanceState});
                    return;
                }

                // Null means no stored properties for this activity class, so nothing is set.
                String name = resolvePageName(activity);
                if (name == null) {
                    return;
                }

                // Non-null here because resolvePageName returned a name only when this map had
                // entries.
                Map<String, PageEntry> allProps = pageProperties.get(name);
                Set<Entry<String, PageEntry>> keySets = allProps.entrySet();
                for (Entry<String, PageEntry> keySet : keySets) {
                    // Empty or null values are skipped, matching setGlobalProperties; each kept
                    // entry goes to both UT and MonitorManager.
                    if (!TextUtils.isEmpty(keySet.getValue().value)) {
                        UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty(keySet.getKey(), keySet.getValue().value);
                        MonitorManager.getInstance().setGlobalProperty(keySet.getKey(), keySet.getValue().value);
                    }
                }
            }

            // Returns the activity's simple class name only when pageProperties holds a non-empty
            // map under it, otherwise null; all three callbacks that act on properties use it as
            // their guard.
            @Nullable
            private String resolvePageName(@NonNull Activity activity) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (String) change.ipc$dispatch("bad4ca63", new Object[]{this, activity});
                }
                if (pageProperties == null || pageProperties.size() == 0) {
                    return null;
                }

                // Uses the simple name, so activity classes with the same simple name in different
                // packages share one property map.
                String name = activity.getClass().getSimpleName();
                // get pageProperties by pageName
                Map<String, PageEntry> allProps = pageProperties.get(name);
                if (allProps == null || allProps.size() == 0) {
                    return null;
                }

                return name;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5e01616c", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("3e8abf42", new Object[]{this, activity});
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("a4658a75", new Object[]{this, activity});
                }
            }

            // Removes the global properties whose end point is ONSTOP; ONDESTROY entries stay set
            // until the activity is destroyed.
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("dc236bb8", new Object[]{this, activity});
                    return;
                }

                // Same lookup as in onActivityCreated; null means no stored properties for this
                // activity class.
                String name = resolvePageName(activity);
                if (name == null) {
                    return;
                }

                // get pageProperties by pageName
                Map<String, PageEntry> allProps = pageProperties.get(name);

                Set<Entry<String, PageEntry>> entrySet = allProps.entrySet();
                for (Entry<String, PageEntry> entry : entrySet) {
                    // when pageEnd event is onStop, delete this globalProperty
                    if (entry.getValue().pageEndEvent == UT_TRACKER_PAGE_END_ENUM.ONSTOP) {
                        UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(entry.getKey());
                        MonitorManager.getInstance().removeGlobalProperty(entry.getKey());
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("2c9c12a", new Object[]{this, activity, outState});
                }
            }

            // Removes the global properties whose end point is ONDESTROY, the default chosen by
            // setPageUntilEvent.
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("4148cc84", new Object[]{this, activity});
                    return;
                }

                String name = resolvePageName(activity);
                if (name == null) {
                    return;
                }

                // get pageProperties by pageName
                Map<String, PageEntry> allProps = pageProperties.get(name);

                // Only the global properties are removed; the entries remain in pageProperties.
                Set<Entry<String, PageEntry>> entrySet = allProps.entrySet();
                for (Entry<String, PageEntry> entry : entrySet) {
                    // when pageEnd event is ONDESTROY, delete this globalProperty
                    if (entry.getValue().pageEndEvent == UT_TRACKER_PAGE_END_ENUM.ONDESTROY) {
                        UTAnalytics.getInstance().getDefaultTracker().removeGlobalProperty(entry.getKey());
                        MonitorManager.getInstance().removeGlobalProperty(entry.getKey());
                    }
                }
            }
        });

    }

    /**
     * Stores the property with a null end point, so setPageUntilEvent ends it at ONDESTROY.
     */
    public static void setPageProperty(Activity activity, String key, String value) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e36e85ce", new Object[]{activity, key, value});
            return;
        }

        setPageUntilEvent(activity, key, value, null);
    }

    /**
     * Records a property for this activity class only; it becomes a global property at the next
     * onActivityCreated of that class, not at once.
     */
    public static void setPageUntilEvent(Activity activity, String key, String value, UT_TRACKER_PAGE_END_ENUM pageEndEnum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6a1401be", new Object[]{activity, key, value, pageEndEnum});
            return;
        }

        // 注册Activity的生命周期回调
        registerLifecycleCallbacks();

        // The key is the simple class name, the same one resolvePageName later looks up.
        String pageName = activity.getClass().getSimpleName();
        // Creates the inner map on first use; an existing map keeps its other keys.
        if (pageProperties.get(pageName) == null) {
            pageProperties.put(pageName, new ConcurrentHashMap<String, PageEntry>());
        }

        PageEntry pageEntry = new PageEntry();
        pageEntry.value = value;
        // A null end point defaults to ONDESTROY, so the property lasts until the activity is
        // destroyed.
        if (pageEndEnum == null) {
            pageEntry.pageEndEvent = UT_TRACKER_PAGE_END_ENUM.ONDESTROY;
        } else {
            pageEntry.pageEndEvent = pageEndEnum;
        }

        // A repeated key replaces the earlier PageEntry, value and end point together.
        pageProperties.get(pageName).put(key, pageEntry);
    }

    /**
     * Drops the key from the stored page map only; a global property already set from it stays
     * until its stop or destroy callback, and an unknown page name does nothing.
     */
    public static void removePageProperty(String pageName, String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5eb83d68", new Object[]{pageName, key});
            return;
        }

        if (pageProperties.get(pageName) != null) {
            pageProperties.get(pageName).remove(key);
        }
    }
}
