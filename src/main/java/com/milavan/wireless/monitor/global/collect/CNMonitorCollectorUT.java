/*
 * Sends each valid item as a UT control hit named by module and point, with all of the item's data
 * flattened into one string property map. Entries go into the map in a fixed order: the event id,
 * args, dimensions, measures, then errorCode and errorMsg when they are non-empty. A later key
 * replaces an earlier one with the same name. Any exception while building or sending is caught,
 * logged and returned as false, and a null or invalid item is rejected with false before that.
 */
package com.milavan.wireless.monitor.global.collect;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;

public class CNMonitorCollectorUT extends CNMonitorCollectorProtocol {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "CNMonitor-" + CNMonitorCollectorUT.class.getSimpleName();

    @Override
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        }
    }

    @Override
    public boolean collectWithDataItem(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("29785a26", new Object[]{this, item})).booleanValue();
        } else if (item == null || !item.checkDataValid()) {
            MilavanLog.i(TAG, "collectWithDataItem is null");
            return false;
        } else {
            MilavanLog.i(TAG, "collectWithDataItem:" + item.toString());
            try {
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(item.module, item.point);
                HashMap hashMap = new HashMap();
                // This key goes in first, so an args, dimension or measure key of the same name
                // replaces it.
                hashMap.put("_field_event_id", "19999");
                if (!(item.args == null || item.args.size() == 0)) {
                    for (String key : item.args.keySet()) {
                        // Values are stringified, so args {count=3} becomes "3" and a null value
                        // becomes "null".
                        hashMap.put(key, String.valueOf(item.args.get(key)));
                    }
                }
                if (!(item.dimensions == null || item.dimensions.size() == 0)) {
                    // Dimension values are already strings and are copied as they are, replacing
                    // any args entry with the same key.
                    hashMap.putAll(item.dimensions);
                }
                if (!(item.measures == null || item.measures.size() == 0)) {
                    for (String key : item.measures.keySet()) {
                        // Measures are also stringified, for example 12.5 becomes "12.5".
                        hashMap.put(key, String.valueOf(item.measures.get(key)));
                    }
                }
                // Only non-empty codes are added, so success items normally have no errorCode key,
                // while failures built by recordFailure always have one.
                if (!TextUtils.isEmpty(item.errorCode)) {
                    hashMap.put("errorCode", item.errorCode);
                }
                if (!TextUtils.isEmpty(item.errorMsg)) {
                    hashMap.put("errorMsg", item.errorMsg);
                }
                MilavanLog.i(TAG, "final param:" + hashMap.toString());
                builder.setProperties(hashMap);
                // Returns true once send returns; an exception from build or send goes to the
                // catch and gives false.
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
                return true;
            } catch (Exception e) {
                MilavanLog.e(TAG, "collectWithDataItem catch exception is" + e.toString());
                return false;
            }
        }
    }

    /**
     * With no cases to match, every call throws InstantReloadException naming the method and its
     * hash code.
     */
    public static Object ipc$super(CNMonitorCollectorUT collector, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/monitor/global/collect/CNMonitorCollectorUT"));
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        }
    }
}
