/*
 * Static front for the UT tracker singleton, covering page lifecycle and control events. Page
 * methods (appear, disappear, skip, spm page properties) call the tracker directly. Each control
 * event send first passes isCtrlValid and isStatisticsEnabled, then builds an event with
 * UtEventBuilderFactory and sends it. Exposure helpers are control clicks tagged with an event-id
 * property. trackEvent, reportError and trackPage pack their extra arguments into a map for
 * StatisticsTracker. Every UtTracker call sits in a try that drops the exception, except in
 * pageAppear with a page name.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.taobao.statistic.CT;
import com.ut.mini.UTTracker;

import java.util.HashMap;
import java.util.Map;

public final class PageTracker {

    /**
     * The full class name, used as the log tag when isCtrlValid refuses an event.
     */
    private static final String TAG = PageTracker.class.getName();

    /**
     * Any exception from getting or calling the tracker is dropped here, so a tracker failure does
     * not reach the page code.
     */
    public static void pageAppear(Object pageObj) {
        try {
            UTTracker tracker = UtTracker.getInstance().getTracker();
            tracker.pageAppear(pageObj);
        } catch (Exception ex) {
        }
    }

    public static void pageDisAppear(Object pageObj) {
        try {
            UTTracker tracker = UtTracker.getInstance().getTracker();
            tracker.pageDisAppear(pageObj);
        } catch (Exception ex) {
        }
    }

    /**
     * 手动设置页面Page name
     */
    public static void pageAppear(Object pageObj, String pageName) {
        // Unlike its siblings this call is not wrapped in try, so an exception from the tracker
        // reaches the caller.
        UtTracker.getInstance().getTracker().pageAppear(pageObj, pageName);
    }

    /**
     * 在页面可见时，忽略这个页面的记录
     *
     * @param activity 可见页面
     */
    public static void skipPage(FragmentActivity activity) {
        try {
            UTTracker mTracker = UtTracker.getInstance().getTracker();
            mTracker.removePage(activity);
        } catch (Exception ex) {
        }
    }

    /**
     * 标记页面消失，且标记fragment移除
     */
    public static void fragmentDisAppear(FragmentActivity fragmentActivity) {
        try {
            UTTracker mTracker = UtTracker.getInstance().getTracker();
            mTracker.pageDisAppear(fragmentActivity);
            mTracker.removeFragment(fragmentActivity);
        } catch (Exception ex) {
        }
    }

    /**
     * 标记页面消失，并手动设置页面Page name
     */
    public static void fragmentDisAppear(FragmentActivity pageObj, String pageName) {
        try {
            UTTracker mTracker = UtTracker.getInstance().getTracker();
            // Closes pageObj's current record first, then opens it again under pageName.
            mTracker.pageDisAppear(pageObj);
            mTracker.pageAppearWithName(pageObj, pageName);
        } catch (Exception ex) {
        }
    }

    public static void updateSpmPage(Object pageObj, String spmc) {
        // A null page or blank spmc returns before any tracker call. Unlike the send methods, this
        // one does not consult isStatisticsEnabled.
        if (pageObj == null
                || StringUtil.isBlank(spmc)) {
            return;
        }

        Map<String, String> maps = new HashMap<>();
        // spm-cnt goes onto pageObj's own properties. Compare updateSpmUrl, which hands spm-url to
        // updateNextPageProperties.
        maps.put("spm-cnt", spmc);
        try {
            UTTracker mTracker = UtTracker.getInstance().getTracker();
            mTracker.updatePageProperties(pageObj, maps);
        } catch (Exception ex) {
        }
    }

    public static void updateSpmUrl(final String spm) {
        updateSpmUrl(spm, null, null);
    }

    public static void updateSpmUrl(final String spm, String key, String value) {
        // A blank spm, or statistics turned off, sends nothing.
        if (StringUtil.isBlank(spm) || !isStatisticsEnabled()) {
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("spm-url", spm);
        // The extra pair is added only when both key and value are non-null. The one-argument
        // overload passes nulls, so it sends spm-url alone.
        if (key != null && value != null) {
            maps.put(key, value);
        }

        try {
            UTTracker mTracker = UtTracker.getInstance().getTracker();
            mTracker.updateNextPageProperties(maps);
        } catch (Exception ex) {
        }

    }

    public static void updateSpmUrlNoPage(String ePageName, String controlName, String spm) {
        // With a null ePageName, isCtrlValid instead requires a current page name from
        // UTPageHitHelper.
        if (!isCtrlValid(ePageName, controlName)) {
            return;
        }

        if (!isStatisticsEnabled()) return;

        try {
            UtEventBuilder.UtEventBuilderFactory builder = null;
            // Only null picks the control-only factory. An empty but non-null page passes
            // isCtrlValid through the current page name and then still takes the two-argument
            // factory with "".
            if (ePageName == null) {
                builder = new UtEventBuilder.UtEventBuilderFactory(controlName);
            } else {
                builder = new UtEventBuilder.UtEventBuilderFactory(ePageName, controlName);
            }

            // Only spm-url is attached. spm itself is not checked, only the page and control are.
            builder.add("spm-url", spm);
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }


    /**
     * Works like updateSpmUrlNoPage, but the caller's maps go in first, followed by spm-cnt and
     * spm-url. controlName is used as given, without the buildControlName prefix.
     */
    public static void sendControlClick(String ePageName, String controlName, String spm, String spmC, HashMap<String, String> maps) {
        if (!isCtrlValid(ePageName, controlName)) {
            return;
        }

        if (!isStatisticsEnabled()) return;

        try {
            UtEventBuilder.UtEventBuilderFactory builder = null;
            if (ePageName == null) {
                builder = new UtEventBuilder.UtEventBuilderFactory(controlName);
            } else {
                builder = new UtEventBuilder.UtEventBuilderFactory(ePageName, controlName);
            }

            builder.addAll(maps);
            builder.add("spm-cnt", spmC);
            builder.add("spm-url", spm);
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 动态更新page name
     */
    public static void updatePageName(Object pageObj, String pageName) {
        // Gated only by isStatisticsEnabled. pageObj and pageName are passed through unchecked.
        if (!isStatisticsEnabled()) return;
        try {
            UtTracker.getInstance().getTracker().updatePageName(pageObj, pageName);
        } catch (Exception ex) {
        }
    }

    /**
     * 控件点击
     *
     * @param ctrl 控件名
     */
    public static void ctrlClick(String ctrl) {
        // ctrl must be non-empty. With no page given, the tracker must have a current page name
        // (see isCtrlValid).
        if (!isCtrlValid(null, ctrl)) return;
        if (!isStatisticsEnabled()) return;

        try {
            // The event is named by buildControlName. For example, ctrl "submit" becomes the text
            // of CT.Button followed by "-submit".
            UtEventBuilder.UtEventBuilderFactory builder = new UtEventBuilder.UtEventBuilderFactory(buildControlName(ctrl));
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 控件点击
     *
     * @param pageName 页面名称
     * @param ctrl     控件名
     */
    public static void ctrlClick(String pageName, String ctrl) {
        if (!isCtrlValid(pageName, ctrl)) return;
        if (!isStatisticsEnabled()) return;

        try {
            // pageName goes to the factory together with the prefixed control name, instead of
            // relying on the tracker's current page.
            UtEventBuilder.UtEventBuilderFactory builder = new UtEventBuilder.UtEventBuilderFactory(pageName, buildControlName(ctrl));
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 控件点击
     *
     * @param ctrl  控件名
     * @param key   key
     * @param value value
     */
    public static void ctrlClick(String ctrl, String key, String value) {
        if (!isCtrlValid(null, ctrl)) return;
        if (!isStatisticsEnabled()) return;

        try {
            UtEventBuilder.UtEventBuilderFactory builder = new UtEventBuilder.UtEventBuilderFactory(buildControlName(ctrl));
            // The single extra property is passed on as given. key and value are not checked in
            // this method.
            builder.add(key, value);
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 控件点击
     *
     * @param pageName 页面名称
     * @param ctrl     控件名
     * @param key      key
     * @param value    value
     */
    public static void ctrlClick(String pageName, String ctrl, String key, String value) {
        if (!isCtrlValid(pageName, ctrl)) return;
        if (!isStatisticsEnabled()) return;

        try {
            UtEventBuilder.UtEventBuilderFactory builder = new UtEventBuilder.UtEventBuilderFactory(pageName, buildControlName(ctrl));
            builder.add(key, value);
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 控件点击
     *
     * @param ctrl 控件名
     * @param map  键值对
     */
    public static void ctrlClick(String ctrl, HashMap<String, String> map) {
        if (!isCtrlValid(null, ctrl)) return;
        if (!isStatisticsEnabled()) return;

        try {
            UtEventBuilder.UtEventBuilderFactory builder = new UtEventBuilder.UtEventBuilderFactory(buildControlName(ctrl));
            builder.addAll(map);
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /**
     * 控件点击
     *
     * @param pageName 页面名字
     * @param ctrl     控件名
     * @param map      键值对
     */
    public static void ctrlClick(String pageName, String ctrl, HashMap<String, String> map) {
        if (!isCtrlValid(pageName, ctrl)) return;
        if (!isStatisticsEnabled()) return;

        try {
            UtEventBuilder.UtEventBuilderFactory builder = new UtEventBuilder.UtEventBuilderFactory(pageName, buildControlName(ctrl));
            builder.addAll(map);
            UtTracker.getInstance().getTracker().send(builder.build());
        } catch (Exception ex) {
        }
    }

    /** An exposure of a control on a page: a control hit marked _field_event_id 2201. */
    public static void exposure(String pageName, String ctrl) {
        ctrlClickWithPageAndEventId(pageName, ctrl);
    }

    public static void exposure(String pageName, String ctrl, HashMap<String, String> map) {
        // Same event-id marking as exposure(pageName, ctrl), but with the caller's properties. The
        // caller's map itself receives the event-id key.
        ctrlClickWithEventIdProps(pageName, ctrl, map);
    }

    /** An exposure of a control on the current page. */
    public static void exposure(String ctrl, HashMap<String, String> map) {
        // Goes through ctrlClickWithEventIdMap, which writes the event-id key into map.
        ctrlClickWithEventIdMap(ctrl, map);
    }

    @NonNull
    public static String buildControlName(String ctrl) {
        // Every ctrlClick overload names its event this way. For example, "pay" gives CT.Button's
        // string, then "-", then "pay". updateSpmUrlNoPage and sendControlClick use the control
        // name without this prefix.
        return CT.Button.toString() + "-" + ctrl;
    }

    /** A custom event (id 19999) on the given page, as StatisticsTracker sends it. */
    public static void trackEvent(String page, String ctrl) {
        StatisticsTracker.trackEvent(page, ctrl);
    }

    /** A custom event on the given page with its properties. */
    public static void trackEvent(String page, String ctrl, HashMap<String, String> props) {
        StatisticsTracker.trackEvent(page, ctrl, props);
    }

    /** A custom event on the given page about one object (an order id, ...) with its payload. */
    public static void trackEvent(String page, String target, String ctrl, String content) {
        // target and content travel as properties of one event named ctrl.
        Map<String, String> props = new HashMap<>();
        props.put("target", target);
        props.put("content", content);
        StatisticsTracker.trackEvent(page, ctrl, props);
    }

    /** A module's failure ("cabinet", "", "makeorder_box_submit", "error_submit", message): a custom event. */
    public static void reportError(String page, String target, String event, String errorType, String message) {
        // The three details become properties. event, not target, names the event that is tracked.
        Map<String, String> props = new HashMap<>();
        props.put("target", target);
        props.put("errorType", errorType);
        props.put("message", message);
        StatisticsTracker.trackEvent(page, event, props);
    }

    /** A module's page enter or leave ("cabinet", "", "makeorder_box_pageEnter"): a custom event. */
    public static void trackPage(String page, String target, String event) {
        // A page event is the four-argument trackEvent with empty content.
        trackEvent(page, target, event, "");
    }

    public static void ctrlClickWithEventId(String ctrl) {
        // isStatisticsEnabled is checked here and again inside ctrlClick. The event-id pair is
        // sent as the single key/value property.
        if (!isStatisticsEnabled()) return;

        ctrlClick(ctrl, "_field_event_id", "2201");
    }

    public static void ctrlClickWithPageAndEventId(String pageName, String ctrl) {
        if (!isStatisticsEnabled()) return;

        ctrlClick(pageName, ctrl, "_field_event_id", "2201");
    }

    public static void ctrlClickWithEventIdProps(String pageName, String ctrl, HashMap<String, String> props) {
        if (!isStatisticsEnabled()) return;

        // A null props is replaced by a new map. Otherwise the caller's own map receives the
        // event-id key and still holds it after the call.
        if (props == null) {
            props = new HashMap<>();
        }
        props.put("_field_event_id", "2201");
        ctrlClick(pageName, ctrl, props);
    }

    public static void ctrlClickWithEventIdMap(String ctrl, HashMap<String, String> map) {
        if (!isStatisticsEnabled()) return;
        if (map == null) {
            map = new HashMap<>();
        }
        // As in ctrlClickWithEventIdProps, a non-null map from the caller is changed in place.
        map.put("_field_event_id", "2201");
        ctrlClick(ctrl, map);
    }

    
    /**
     * Returns false when ctrl is empty, or when both pageName and the tracker's current page name
     * are empty, and logs each refusal. For example, ("", "btn") passes while a page named Home is
     * current, but fails before any page has appeared.
     */
    private static boolean isCtrlValid(String pageName, String ctrl) {
        boolean isCtrlValid = false;
        if (TextUtils.isEmpty(ctrl)) {
            AppLogger.info(TAG, "Ctrl is empty, can't invoke ut");
        } else if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(com.ut.mini.UTPageHitHelper.getInstance().getCurrentPageName())) {
            AppLogger.info(TAG, "Current page is empty, can't invoke ut");
        } else {
            isCtrlValid = true;
        }

        return isCtrlValid;
    }

    private static boolean isStatisticsEnabled() {
        // A config value of exactly "true" (case-sensitive) allows statistics even in the
        // background. Otherwise the stored foreground flag decides, and it defaults to true when
        // never stored. A config value of "True" therefore falls through to the stored flag.
        if ("true".equals(ConfigManager.getInstance().getConfig("common", "needStatisticsWhenAppBackground", "false"))) {
            return true;
        }
        return SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
    }
}
