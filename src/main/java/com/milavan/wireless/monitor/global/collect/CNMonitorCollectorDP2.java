/*
 * Forwards each valid item to AppMonitor, choosing the API by item type: normal items commit a
 * counter of 1.0, success-rate items commit an alarm success or failure, and performance items
 * register their dimension and measure names and then commit a stat. init and destroy do no work
 * of their own. A null item or one that fails checkDataValid is logged and rejected with false;
 * any other item returns true, including one whose type matches none of the three branches.
 */
package com.milavan.wireless.monitor.global.collect;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;
import com.milavan.wireless.monitor.global.model.CNMonitorEnum;

public class CNMonitorCollectorDP2 extends CNMonitorCollectorProtocol {
    public static transient volatile IpChange $ipChange;
    private static String TAG = "CNMonitor-" + CNMonitorCollectorDP2.class.getSimpleName();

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
            // args is passed to AppMonitor as one string, the map's toString (for example
            // "{from=home}"), or "" when the item has no args.
            String args = "";
            if (item.args != null) {
                args = item.args.toString();
            }
            if (item.type == CNMonitorEnum.TypeNormal) {
                // Each normal record adds exactly 1.0 to the counter for module and point.
                AppMonitor.Counter.commit(item.module, item.point, args, 1.0d);
            } else if (item.type == CNMonitorEnum.TypeSuccessRate) {
                if (item.success) {
                    AppMonitor.Alarm.commitSuccess(item.module, item.point, args);
                } else {
                    AppMonitor.Alarm.commitFail(item.module, item.point, args, item.errorCode, item.errorMsg);
                }
            } else if (item.type == CNMonitorEnum.TypePerformance) {
                // Names are registered on every performance commit, so the set AppMonitor holds
                // for module and point follows the keys of this item.
                registerDimensions(item);
                DimensionValueSet dimensionValues = DimensionValueSet.create();
                // A null or empty dimensions map leaves the value set empty instead of failing.
                if (!(item.dimensions == null || item.dimensions.size() == 0)) {
                    for (String key : item.dimensions.keySet()) {
                        dimensionValues.setValue(key, item.dimensions.get(key));
                    }
                }
                MeasureValueSet measureValues = MeasureValueSet.create();
                if (!(item.measures == null || item.measures.size() == 0)) {
                    for (String key : item.measures.keySet()) {
                        // Every measure value must be non-null, because doubleValue is called on
                        // it without a check.
                        measureValues.setValue(key, item.measures.get(key).doubleValue());
                    }
                }
                AppMonitor.Stat.commit(item.module, item.point, dimensionValues, measureValues);
            }
            return true;
        }
    }

    /**
     * Builds a DimensionSet from the dimension keys and a MeasureSet from the measure keys,
     * leaving either set empty when its map is null or empty, and registers both for module and
     * point; for example dimensions {net=wifi} and measures {cost=12.0} register dimension "net"
     * and measure "cost".
     */
    private void registerDimensions(CNMonitorDataItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("93a7e241", new Object[]{this, item});
            return;
        }
        DimensionSet dimensionSet = DimensionSet.create();
        if (!(item.dimensions == null || item.dimensions.size() == 0)) {
            for (String key : item.dimensions.keySet()) {
                dimensionSet.addDimension(key);
            }
        }
        MeasureSet measureSet = MeasureSet.create();
        if (!(item.measures == null || item.measures.size() == 0)) {
            for (String key : item.measures.keySet()) {
                measureSet.addMeasure(key);
            }
        }
        AppMonitor.register(item.module, item.point, measureSet, dimensionSet);
    }

    /**
     * There are no cases to match, so every call throws InstantReloadException with the method
     * name and its hash code in the message.
     */
    public static Object ipc$super(CNMonitorCollectorDP2 collector, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/cainiao/wireless/monitor/global/collect/CNMonitorCollectorDP2"));
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
        }
    }
}
