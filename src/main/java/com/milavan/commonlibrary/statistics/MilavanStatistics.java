/*
 * Reports page skips and control clicks to the TBS and UTAnalytics trackers through static
 * methods. Overloads that take only a control name or an SPM code go through TBS. Overloads that
 * take a page URL build a UT control hit, and the control name first gets a button prefix from
 * formatCtrlName. The public string constants are page, control and parameter names for callers to
 * pass in. Of all the constants, only TAG and the two SPM keys are used inside this class.
 */
package com.milavan.commonlibrary.statistics;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 菜鸟统计工具类
 */

public final class MilavanStatistics {

    private static final String TAG = MilavanStatistics.class.getName();

    /**
     * ---------------Push统计页面及参数--------------
     */
    public static final String PAGE_AGOO = "Page_CNmynotes";
    public static final String BUTTON_PUSH_RECEIVE = "Button-Pushreceive";
    public static final String BUTTON_PUSH_CLICK = "Button-Pushclick";

    public static final String TRACK_TYPE_KEY = "trackType";
    public static final String TRACK_ID_KEY = "trackID";
    public static final String NB_MSG_ID_KEY = "nbMsgId";

    public static final String PAGE_TABBAR = "Page_CNTabBar";
    public static final String PAGE_SOURCE = "page_source";
    public static final String PAGE_SOURCE_AGOO = "page_source_agoo";
    public static final String PAGE_LOGIN_HOME = "login_home";
    public static final String PAGE_NOLOGIN_HOME = "nologin_home";
    public static final String TAKE_ACTION = "take";
    public static final String SEND_ACTION = "send";
    public static final String STATION_VALUE = "station";
    public static final String PERSONAL_VALUE = "personal";
    public static final String XINIAO_VALUE = "xiniao";


    /**
     * Property keys that updateSpmUrlNoPage writes last, so they replace any entry of the same
     * name in its parameter map.
     */
    private static final String PARAM_SPM_CNT = "spm-cnt";
    private static final String PARAM_SPM_URL = "spm-url";

    public static final String messageId = "msgId";
    public static final String messageSource = "agoo_source";
    public static final String DEFAULT_PARAM_KEY = "args";

    /**
     * 跳过当前页面的页面统计
     */
    public static void skipPage(FragmentActivity fragmentActivity) {
        // A tracker failure is logged as a warning instead of being passed to the caller.
        try {
            UTAnalytics.getInstance().getDefaultTracker().skipPage(fragmentActivity);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }

    }

    /**
     * 统计控件点击， 在当前页面点击控件时调用
     *
     * @param ctrName 控件的上报名字
     */
    public static void ctrlClick(String ctrName) {
        try {
            // An empty or null control name sends nothing, and any exception from TBS is swallowed
            // by the empty catch.
            if (TextUtils.isEmpty(ctrName)) {
                return;
            }
            TBS.Page.ctrlClicked(CT.Button, ctrName);
        } catch (Exception e) {

        }
    }

    /***
     * 统计控件点击，同时带一个参数，使用SPM为控件编号
     *
     * @param spmUrl 控件的spm编号
     * @param key    参数名
     * @param value  参数值
     */
    public static void ctrlClick(String spmUrl, String key, String value) {
        try {
            if (TextUtils.isEmpty(spmUrl)) {
                return;
            }
            // The single parameter travels as one string: key "from" and value "home" give
            // "from=home", and a null value gives "from=null". A null key makes the StringBuilder
            // constructor throw, and the catch drops the click.
            StringBuilder builder = new StringBuilder(key).append("=").append(value);
            TBS.Adv.ctrlClicked(CT.Button, spmUrl, builder.toString());
        } catch (Exception e) {

        }

    }

    /***
     * 统计控件点击，同时带多个参数，使用SPM为控件编号
     *
     * @param spmUrl 控件的spm编号
     * @param args   参数集
     */
    public static void ctrlClick(String spmUrl, HashMap<String, String> args) {
        try {
            if (TextUtils.isEmpty(spmUrl)) {
                return;
            }

            // Each map entry becomes a "key=value" string in the map's iteration order, so the
            // order sent is not fixed. A null map throws here, and nothing is sent.
            String[] keys = args.keySet().toArray(new String[args.size()]);
            List<String> argsList = new ArrayList<String>();
            for (String key : keys) {
                StringBuilder stringBuilder = new StringBuilder(key);
                stringBuilder.append("=").append(args.get(key));
                argsList.add(stringBuilder.toString());
            }
            String[] argsArr = argsList.toArray(new String[argsList.size()]);

            TBS.Adv.ctrlClicked(CT.Button, spmUrl, argsArr);
        } catch (Exception e) {

        }
    }

    @NonNull
    public static String formatCtrlName(String ctrName) {
        // Prefixes the name with the button type's string form and a dash, so every UT-based
        // ctrlClick reports controls under the same naming scheme.
        return CT.Button.toString() + "-" + ctrName;
    }

    /***
     * 统计控件点击， 在当前页面点击控件时调用
     *
     * @param pageUrl 页面的上报地址
     * @param ctrName 控件的上报名字
     */
    public static void ctrlClick(String pageUrl, String ctrName) {
        try {
            String pageName = pageUrl;
            // The page URL is passed unchanged as the page name, and the control name gets the
            // prefix from formatCtrlName.
            UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrName));
            UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
        } catch (Exception e) {

        }

    }


    /***
     * 统计控件点击，同时带一个参数
     *
     * @param pageUrl 页面的上报地址
     * @param ctrName 控件的上报名字
     * @param key     上报的参数名
     * @param value   参数值
     */
    public static void ctrlClick(String pageUrl, String ctrName, String key, String value) {

        // This overload and the map overload below have no try block, so an exception from the hit
        // builder or the tracker reaches the caller.
        String pageName = pageUrl;
        UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrName));
        hitBuilder.setProperty(key, value);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    /***
     * 统计控件点击，可带多个参数
     *
     * @param pageUrl 页面的上报地址
     * @param ctrName 控件的上报名字
     * @param args  参数集
     */
    public static void ctrlClick(String pageUrl, String ctrName, HashMap<String, String> args) {

        String pageName = pageUrl;
        UTHitBuilders.UTControlHitBuilder hitBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrName));
        // Every map entry becomes a property of the hit, and the control name still gets the
        // button prefix.
        hitBuilder.setProperties(args);
        UTAnalytics.getInstance().getDefaultTracker().send(hitBuilder.build());
    }

    public static void updateSpmUrlNoPage(String pageUrl, String ctrlName, String spmUrl, String spmCnt, HashMap<String, String> paramArg) {

        UTHitBuilders.UTControlHitBuilder controlHitBuilder;
        // Without a page URL the builder takes only the control name. Unlike the ctrlClick
        // overloads, ctrlName is used as given, with no button prefix.
        if (pageUrl == null) {
            controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(ctrlName);
        } else {
            controlHitBuilder = new UTHitBuilders.UTControlHitBuilder(pageUrl, ctrlName);
        }

        // The map is applied first, so the spm-cnt and spm-url values set next win over any keys
        // of the same name in paramArg.
        controlHitBuilder.setProperties(paramArg);
        controlHitBuilder.setProperty(PARAM_SPM_CNT, spmCnt);
        controlHitBuilder.setProperty(PARAM_SPM_URL, spmUrl);

        UTAnalytics tracker = UTAnalytics.getInstance();
        tracker.getDefaultTracker().send(controlHitBuilder.build());
    }

}
