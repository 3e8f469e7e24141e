/*
 * Static helpers that report page views and control events through the UT analytics default
 * tracker. Page methods forward appear, disappear, skip and rename calls for an activity or page
 * object. The spm methods put "spm-cnt" on a page, or "spm-url" on the next page or on a control
 * hit. Click and show methods build a UTControlHitBuilder with a prefixed control name and send
 * it, and show calls go through the click methods with an extra "_field_event_id" of "2201". Every
 * control hit passes checkUtCondition and needStatistics before it is built.
 */
package com.taobao.milavan.logistic.track;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;
import java.util.Map;

public final class MilavanStatistics {

    /**
     * Log tag for the checkUtCondition messages, taken from the full class name.
     */
    private final static String TAG = MilavanStatistics.class.getName();

    public static final String LOGISTICS_SPM_CNT = "a312p.14990437";

    /**
     * Property keys written into page properties and control hits by the spm methods.
     */
    private static final String PARAM_SPM_CNT = "spm-cnt";
    private static final String PARAM_SPM_URL = "spm-url";

    public static final String DEFAULT_PARAM_KEY = "args";

    // ---------------------------------------------------------------------------------------------

    public static void pageAppear(Object object){
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(object);
    }

    public static void pageDisAppear(Object object){
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(object);
    }

    /**
     * Registers the page and then repeats it through pageAppearDonotSkip under the same name. An
     * exception from either call is printed and swallowed, so if the first call fails the second
     * is not made.
     */
    public static void pageAppear(Object object,String pageName){
        try {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(object, pageName);
            UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(object, pageName);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void skipPage(FragmentActivity fragmentActivity){
        UTAnalytics.getInstance().getDefaultTracker().skipPage(fragmentActivity);
    }

    /**
     * Ends the current page on the activity and at once reports it again through
     * pageAppearDonotSkip, so the activity is the tracked page once more.
     */
    public static void fragmentDisAppear(FragmentActivity fragmentActivity){
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragmentActivity);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragmentActivity);
    }

    public static void fragmentDisAppear(FragmentActivity fragmentActivity, String pageName){
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragmentActivity);
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(fragmentActivity, pageName);
    }

    public static void updateSpmPage(Object obj, String spmCnt){
        // A null object or an empty or null spmCnt makes this a no-op. Tracker exceptions below
        // are printed and not rethrown.
        if (obj == null || TextUtils.isEmpty(spmCnt)) {
            return;
        }
        Map<String, String> properties = new HashMap<String,String>();
        properties.put(PARAM_SPM_CNT, spmCnt);
        try {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(obj,properties);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public static void updateSpmUrl(String spmUrl) {
        updateSpmUrl(spmUrl, null, null);
    }

    /**
     * Properties go to the next page, not the current one. The extra pair is added only when both
     * param1 (the key) and param2 (the value) are non-null, so ("a.b", "from", null) sends only
     * spm-url.
     */
    public static void updateSpmUrl(String spmUrl, String param1, String param2) {
        if (TextUtils.isEmpty(spmUrl) || !needStatistics()) {
            return;
        }
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(PARAM_SPM_URL, spmUrl);
        if (param1 != null && param2 != null) {
            properties.put(param1, param2);
        }
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(properties);
    }

    public static void updateSpmUrlNoPage(String ctrlName, String spmUrl) {
        if (!needStatistics()) {
            return;
        }
        // A null pageName makes checkUtCondition require a non-empty current page name from
        // UTPageHitHelper.
        updateSpmUrlNoPage(null, ctrlName, spmUrl);
    }

    public static void updateSpmUrlNoPage(String pageName, String ctrlName, String spmUrl) {
        if (!checkUtCondition(pageName, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        // Only null picks the single-argument builder. An empty pageName that passed the check,
        // because the current page name was set, still goes to the two-argument builder with "".
        if(pageName == null){
            builder = new UTHitBuilders.UTControlHitBuilder(ctrlName);
        }
        else {
            builder = new UTHitBuilders.UTControlHitBuilder(pageName, ctrlName);
        }
        builder.setProperty(PARAM_SPM_URL, spmUrl);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * Unlike the three-argument overload, this sends spmCnt as well, and neither spm value is
     * checked for emptiness.
     */
    public static void updateSpmUrlNoPage(String pageName, String ctrlName, String spmUrl, String spmCnt, HashMap<String,String> properties) {
        if (!checkUtCondition(pageName, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        if(pageName == null){
            builder = new UTHitBuilders.UTControlHitBuilder(ctrlName);
        }
        else {
            builder = new UTHitBuilders.UTControlHitBuilder(pageName, ctrlName);
        }
        // The caller's map is applied first, so the spm-cnt and spm-url set after it replace any
        // entries with the same keys.
        builder.setProperties(properties);
        builder.setProperty(PARAM_SPM_CNT, spmCnt);
        builder.setProperty(PARAM_SPM_URL, spmUrl);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void updatePageName(Object object,String pageName){
        if (!needStatistics()) {
            return;
        }
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(object,pageName);
    }

    //-------------------------------------click-------------------------------------

    /**
     * 关于pageName的问题：
     * 1. 可以显示传递，显示传递过来的pageName会被使用
     * 2. 如果没有传递pageName，同时当前页面的pageName为空的时候，不打点
     */

    public static void ctrlClick(String ctrlName) {
        // Page name is null here, so the hit is sent only when UTPageHitHelper reports a non-empty
        // current page.
        if (!checkUtCondition(null, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        // The check runs on the raw ctrlName, and the name is formatted afterwards. For example,
        // "share" is sent as CT.Button's string, a hyphen, then "share".
        builder = new UTHitBuilders.UTControlHitBuilder(formatCtrlName(ctrlName));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void ctrlClick(String pageName,String ctrlName) {
        if (!checkUtCondition(pageName, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        // Here a non-empty pageName is enough even when no current page is recorded.
        builder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrlName));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void ctrlClick(String ctrlName,String key,String value) {
        if (!checkUtCondition(null, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        builder = new UTHitBuilders.UTControlHitBuilder(formatCtrlName(ctrlName));
        // key and value are passed through unchecked.
        builder.setProperty(key, value);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void ctrlClick(String pageName,String ctrlName,String key,String value) {
        if (!checkUtCondition(pageName, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        builder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrlName));
        builder.setProperty(key, value);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void ctrlClick(String ctrlName,Map<String,String> params) {
        if (!checkUtCondition(null, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        builder = new UTHitBuilders.UTControlHitBuilder(formatCtrlName(ctrlName));
        // params go to setProperties as given, with no null check here.
        builder.setProperties(params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static void ctrlClick(String pageName,String ctrlName,Map<String,String> params) {
        if (!checkUtCondition(pageName, ctrlName) || !needStatistics()) {
            return;
        }
        UTHitBuilders.UTControlHitBuilder builder;
        builder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrlName));
        builder.setProperties(params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    @NonNull
    private static String formatCtrlName(String ctrlName) {
        // Shared by every ctrlClick overload, so each click hit carries this prefix. Callers of
        // updateSpmUrlNoPage get no prefix.
        return CT.Button.toString() + "-" + ctrlName;
    }

    /**
     * 页面元素曝光，核心是点击事件id 2201，与点击事件的区别就是参数多一个eventId：2201
     */
    public static void ctrlShow(String ctrlName) {
        if (!needStatistics()) {
            return;
        }
        // needStatistics is checked here and again inside ctrlClick. The event id travels as an
        // ordinary property pair.
        ctrlClick(ctrlName, "_field_event_id", "2201");
    }

    public static void ctrlShow(String pageName,String ctrlName) {
        if (!needStatistics()) {
            return;
        }
        ctrlClick(pageName, ctrlName, "_field_event_id", "2201");
    }

    public static void ctrlShow(String pageName,String ctrlName,Map<String,String> params){
        if (!needStatistics()) {
            return;
        }
        // A null params gets a fresh map. A non-null map is the caller's own object and keeps the
        // added "_field_event_id" after the call, replacing any earlier value under that key.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("_field_event_id", "2201");
        ctrlClick(pageName, ctrlName, params);
    }

    /**
     * 判断UT打点条件，如果返回false，则不允许打点
     * 条件如下：
     * 1. ctrlName不为空
     * 2. 如果pageName为空，则内存中pageName不能为空
     * @return pageName为空且内存中pageName为空，不允许打点
     */
    private static boolean checkUtCondition(String pageName, String ctrlName) {
        // TextUtils.isEmpty treats null and "" alike, so both reject the hit and log a line.
        if (TextUtils.isEmpty(ctrlName)) {
            Log.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }
        // An explicit page name wins. The hit is refused only when both it and the current page
        // name are empty. For example, pageName null with current page "Home" returns true.
        if (TextUtils.isEmpty(pageName) && TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
            Log.i(TAG, "Current page is empty, can't invoke ut");
            return false;
        }
        return true;
    }

    /**
     * 是否支持UT打点
     */
    private static boolean needStatistics() {
        // Returns a constant true, so every needStatistics gate in this class lets the call
        // through.
        return true;
    }

}
