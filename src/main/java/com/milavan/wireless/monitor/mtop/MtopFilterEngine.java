/*
 * Adds MtopMonitor as an after-filter on Mtop instances: either on one given instance, or on every
 * instance found by reading Mtop's private static instanceMap through reflection. A static set
 * remembers the instances already handled, so calling initMonitor again does not add the filter
 * twice. It also holds static settings for common parameters: a set of keys and an on/off flag.
 */
package com.milavan.wireless.monitor.mtop;

import android.util.Log;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.statistics.MilavanUT;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.intf.Mtop;

public class MtopFilterEngine {

    private static String TAG = "MtopFilterEngine";
    /**
     * Holds instances already handled, including those recorded without a filterManager; it is
     * checked first so each instance is processed once.
     */
    private static Set<Mtop> filteredMtops = new LinkedHashSet<Mtop>();

    public static void initMonitor() {
        // Passing null makes initMonitor fall back to scanning every instance.
        initMonitor((Mtop) null);
    }

    public static void initMonitor(Mtop mtop) {
        MilavanLog.i(TAG, "HxMtopFilter >> initMtopFilterMonitor # start");
        try {
            // A null mtop, or one without a config, takes the scan branch instead.
            if (isValidMtop(mtop)) {//给指定mtop实例添加filter监控
                MilavanLog.i(TAG, "HxMtopFilter >> initMtopFilterMonitor (strategy : 指定 mtop)");
                addFilterToMtop(mtop);
            } else {//遍历所有mtop，并进行添加
                MilavanLog.i(TAG, "HxMtopFilter >> initMtopFilterMonitor (strategy : 遍历 mtop)");
                Map<String, Mtop> mtopMap = reflectMtopInstanceMap();

                int total = mtopMap != null ? mtopMap.size() : 0;

                MilavanLog.i(TAG, "HxMtopFilter >> initMtopFilterMonitor (total) = " + total);

                if (mtopMap != null && !mtopMap.isEmpty()) {
                    Set<Map.Entry<String, Mtop>> mtopEntrySet = mtopMap.entrySet();

                    for (Map.Entry<String, Mtop> mtopEntry : mtopEntrySet) {
                        addFilterToMtop(mtopEntry.getValue());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "HxMtopFilter >> initMtopFilterMonitor # end :: exception");
        }
    }

    private static boolean addFilterToMtop(Mtop mtop) {
        String instanceId = null;
        if (mtop != null) {
            instanceId = mtop.getInstanceId();
        }

        // A null mtop misses the set, fails the validity check and is only logged.
        if (filteredMtops.contains(mtop)) {
            MilavanLog.i(TAG, "HxMtopFilter >> addFilter2Mtop contains :: (instanceId) = " + instanceId);
        } else {
            if (isValidMtop(mtop)) {
                // Without a filterManager a UT event is sent, yet the instance is still recorded
                // and true returned, so later calls skip it.
                if (mtop.getMtopConfig().filterManager == null) {
                    MilavanUT.ctrlShow("Mtop_Page", "Mtop_Filter_Null");
                } else {
                    mtop.getMtopConfig().filterManager.addAfter(MtopMonitor.getInstance());
                }

                //add 2 set
                filteredMtops.add(mtop);

                MilavanLog.i(TAG, "HxMtopFilter >> addFilter2Mtop success :: (instanceId) = " + instanceId);
                return true;
            } else {
                MilavanLog.i(TAG, "HxMtopFilter >> addFilter2Mtop failure :: (instanceId) = " + instanceId);
            }
        }

        return false;
    }

    private static boolean isValidMtop(Mtop mtop) {
        return (mtop != null && mtop.getMtopConfig() != null);
    }

    /**
     * 使用反射方式获取
     */
    private static Map<String, Mtop> reflectMtopInstanceMap() {
        Map<String, Mtop> mtopMap = null;

        try {
            Class mtopClass = Mtop.class;
            // The field is static, so get(null) needs no receiver; any Throwable, such as a
            // missing field, gives null, which initMonitor treats as zero instances.
            Field mtopInstances = mtopClass.getDeclaredField("instanceMap");
            mtopInstances.setAccessible(true);

            mtopMap = (Map<String, Mtop>) mtopInstances.get(null);
        } catch (Throwable ex) {
            ex.printStackTrace();
            MilavanLog.e(TAG, "HxMtopFilter >> reflectMtopInstanceMap # exception");
        }

        return mtopMap;
    }

    /**
     * 添加公共参数采集到统计Key集合中
     */
    private static Set<String> commonParamKeys = new LinkedHashSet<String>();

    public static void addCommonParam(String key) {
        // Keys are trimmed before storing, so "id " and "id" become one entry, and null or blank
        // keys are dropped.
        if (key != null && !key.trim().equals("")) {
            commonParamKeys.add(key.trim());
        }
    }

    public static void addCommonParams(Set<String> keys) {
        if (keys != null && !keys.isEmpty()) {
            // Keys are added as given, without the trimming or blank check that addCommonParam
            // applies.
            commonParamKeys.addAll(keys);
        }
    }

    /**
     * 是否使用公共参数
     */
    private static boolean enableCommonParams = false;

    public static boolean isEnableCommonParams() {
        return enableCommonParams;
    }

    public static void setEnableCommonParams(boolean enableCommonParams) {
        MtopFilterEngine.enableCommonParams = enableCommonParams;
    }

    /**
     * Returns true for any non-null string, including an empty one.
     */
    public static boolean isNotNull(String str) {
        return (str != null);
    }
}
