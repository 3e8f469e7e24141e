/*
 * Turns record calls into typed CNMonitorDataItem objects and hands each one to CNMonitorManager's
 * report, while init and destroy start and stop the strategy manager and config center. Every
 * record method follows the same steps: build an item from module, point and args, set its type
 * and outcome fields, call setTimeIntoArgs, then report. A single shared instance is held in
 * SingletonHolder and reached through getInstance.
 */
package com.milavan.wireless.monitor.global;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.monitor.global.manager.CNMonitorConfigCenter;
import com.milavan.wireless.monitor.global.manager.CNMonitorManager;
import com.milavan.wireless.monitor.global.manager.CNMonitorStrategyManager;
import com.milavan.wireless.monitor.global.model.CNMonitorDataItem;
import com.milavan.wireless.monitor.global.model.CNMonitorEnum;

import java.util.Map;

public class CNMonitor {
    // Hot-patch hook: when set, calls are dispatched to it instead of running the body below.
    public static transient volatile IpChange $ipChange;
    private static String TAG = CNMonitor.class.getSimpleName();

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which the JVM
     * does once and under its class-init lock, so concurrent first calls to getInstance all get
     * the same object.
     */
    public static final class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static final CNMonitor INSTANCE = new CNMonitor();

        private SingletonHolder() {
        }

        public static CNMonitor getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (CNMonitor) ipChange.ipc$dispatch("f35fa3f5", new Object[0]);
            }
            return INSTANCE;
        }
    }

    /**
     * Private, so the holder's INSTANCE is the only instance that can exist.
     */
    private CNMonitor() {
    }

    /**
     * Without a hook this always returns the holder's instance, so repeated calls return the same
     * object.
     */
    public static CNMonitor getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (CNMonitor) ipChange.ipc$dispatch("afd48634", new Object[0]) : SingletonHolder.getInstance();
    }

    /**
     * The strategy manager is initialized before the config center, and destroy stops them in that
     * same order.
     */
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
            return;
        }
        CNMonitorStrategyManager.getInstance().init();
        CNMonitorConfigCenter.getInstance().init();
    }

    /**
     * Normal events carry only the type and args; success, errorCode and errorMsg keep whatever
     * defaults CNMonitorDataItem gives them.
     */
    public void recordNormal(String module, String point, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88ef7205", new Object[]{this, module, point, args});
            return;
        }
        CNMonitorDataItem item = new CNMonitorDataItem(module, point, args);
        item.type = CNMonitorEnum.TypeNormal;
        item.setTimeIntoArgs();
        CNMonitorManager.getInstance().report(item);
    }

    /**
     * Success and failure both use TypeSuccessRate and differ only in the success flag, which
     * collectors read to pick the success or fail path.
     */
    public void recordSuccess(String module, String point, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8a25c4e4", new Object[]{this, module, point, args});
            return;
        }
        CNMonitorDataItem item = new CNMonitorDataItem(module, point, args);
        item.type = CNMonitorEnum.TypeSuccessRate;
        item.success = true;
        item.setTimeIntoArgs();
        CNMonitorManager.getInstance().report(item);
    }

    /**
     * Failures always reach collectors with a non-empty code and message; for example
     * recordFailure("m", "p", null, "", args) stores errorCode "UNKNOW" and errorMsg "DEFAULT",
     * since TextUtils.isEmpty is true for both null and "".
     */
    public void recordFailure(String module, String point, String errorCode, String errorMsg, Map args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb3d74f5", new Object[]{this, module, point, errorCode, errorMsg, args});
            return;
        }
        CNMonitorDataItem item = new CNMonitorDataItem(module, point, args);
        item.type = CNMonitorEnum.TypeSuccessRate;
        item.success = false;
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = "UNKNOW";
        }
        item.errorCode = errorCode;
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "DEFAULT";
        }
        item.errorMsg = errorMsg;
        // setTimeIntoArgs runs after every field is set and just before report, as in each record
        // method.
        item.setTimeIntoArgs();
        CNMonitorManager.getInstance().report(item);
    }

    /**
     * Performance items carry no args map; the values travel in dimensions (strings) and measures
     * (doubles).
     */
    public void recordPerformance(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a37ab1dc", new Object[]{this, module, point, dimensions, measures});
            return;
        }
        CNMonitorDataItem item = new CNMonitorDataItem(module, point, null);
        item.type = CNMonitorEnum.TypePerformance;
        // The caller's maps are stored by reference, not copied, so changing them after this call
        // also changes the reported item.
        item.dimensions = dimensions;
        item.measures = measures;
        item.setTimeIntoArgs();
        CNMonitorManager.getInstance().report(item);
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89c49781", new Object[]{this});
            return;
        }
        CNMonitorStrategyManager.getInstance().destroy();
        CNMonitorConfigCenter.getInstance().destroy();
    }
}
