/*
 * Reports UI control clicks and exposures as control hits on the UT default tracker. Each of the
 * three ctrlClick overloads runs checkUtCondition and then needStatistics. Only if both pass does
 * it build a UTControlHitBuilder, take the control name from formatCtrlName, attach any properties
 * and send the hit. The ctrlShow variants reuse the click path with _field_event_id set to 2201.
 * Exceptions thrown while a hit is built or sent are caught and dropped, so a tracking failure
 * does not reach the caller.
 */
package com.milavan.wireless.components.statistics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;

public class MilavanUT {

    /**
     * When this holds an IpChange, every method in the class hands its arguments to ipc$dispatch
     * under a fixed key and returns that result instead of running its own body. A null value
     * fails the instanceof test, so the normal body runs.
     */
    public static transient volatile /* synthetic */ IpChange $ipChange;
    private static final String TAG = MilavanUT.class.getName();

    public static void ctrlClick(String pageName, String ctrlName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("801f3ef8", new Object[]{pageName, ctrlName});
            return;
        }
        // This check comes before needStatistics, so an empty control name is logged and dropped
        // even when tracking is off.
        if (!checkUtCondition(pageName, ctrlName))
            return;
        if (!needStatistics()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrlName));
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            // nothing to do
        }
    }

    public static void ctrlShow(String pageName, String ctrlName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0dd7e23", new Object[]{pageName, ctrlName});
            return;
        }
        if (!needStatistics()) {
            return;
        }
        // Delegates to the four-argument ctrlClick, which checks needStatistics again and adds the
        // page and control checks.
        ctrlClick(pageName, ctrlName, "_field_event_id", "2201");
    }

    public static void ctrlShowWithProperties(String pageName, String ctrlName, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c31ab392", new Object[]{pageName, ctrlName, properties});
            return;
        }
        if (!needStatistics()) {
            return;
        }
        if (properties == null)
            properties = new HashMap<>();
        // A map passed in by the caller keeps this entry after the call, and any _field_event_id
        // value already in it is overwritten.
        properties.put("_field_event_id", "2201");
        ctrlClick(pageName, ctrlName, properties);
    }

    public static void ctrlClick(String pageName, String ctrlName, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1cd0580c", new Object[]{pageName, ctrlName, key, value});
            return;
        }
        if (!checkUtCondition(pageName, ctrlName))
            return;
        if (!needStatistics()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrlName));
            builder.setProperty(key, value);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            // nothing to do
        }
    }

    public static void ctrlClick(String pageName, String ctrlName, HashMap<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c65c3fbb", new Object[]{pageName, ctrlName, properties});
            return;
        }
        if (!checkUtCondition(pageName, ctrlName))
            return;
        if (!needStatistics()) {
            return;
        }
        try {
            UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(pageName, formatCtrlName(ctrlName));
            // The whole map goes to the builder as given; unlike ctrlShowWithProperties, this
            // method does not replace a null map.
            builder.setProperties(properties);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            // nothing to do
        }
    }

    /**
     * Returns false when ctrlName is empty, or when pageName is empty and UTPageHitHelper also has
     * no current page. An empty pageName with a known current page passes, and the hit is then
     * built with that empty pageName.
     */
    private static boolean checkUtCondition(String pageName, String ctrlName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) (ipChange.ipc$dispatch("1a99ed33", new Object[]{pageName, ctrlName}));
        }

        if (TextUtils.isEmpty(ctrlName)) {
            MilavanLog.i(TAG, "Ctrl is empty, can't invoke ut");
            return false;
        }

        if (TextUtils.isEmpty(pageName)) {
            if (TextUtils.isEmpty(UTPageHitHelper.getInstance().getCurrentPageName())) {
                MilavanLog.i(TAG, "Current page is empty, can't invoke ut");
                return false;
            }
        }
        return true;
    }

    private static boolean needStatistics() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) (ipChange.ipc$dispatch("52db8264", new Object[0]));
        }

        // If the common namespace holds exactly true for needStatisticsWhenAppBackground, hits are
        // always allowed. Any other value, including the default false or TRUE, falls through to
        // the stored isAppForground flag, which is read with a default of true.
        String conf = OrangeConfig.getInstance().getConfig("common", "needStatisticsWhenAppBackground", "false");
        if (!"true".equals(conf)) {
            return SharedPreUtils.getInstance().getBooleanStorage("isAppForground", true);
        }
        return true;
    }

    @NonNull
    public static String formatCtrlName(String ctrlName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) (ipChange.ipc$dispatch("f0cedce2", new Object[]{ctrlName}));
        }

        // The result is the text of CT.Button, a hyphen and then ctrlName. A null ctrlName yields
        // the word null after the hyphen, because Java string concatenation turns null into that
        // text.
        return CT.Button.toString() + "-" + ctrlName;
    }
}
