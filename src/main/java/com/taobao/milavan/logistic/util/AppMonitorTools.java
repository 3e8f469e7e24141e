/*
 * Measures how long the logistics detail page stays open and sends that time as a tracking event;
 * it also starts a core-business monitor. An instance records startTime in begin() and endTime in
 * endPage. endPage, or reportPageExit, which calls it with no origin map, then builds a property
 * map from the entry parameters, the origin values and the shared LogisticDetailState, and sends
 * it through SpmTracker. startMonitoring finds the static monitorService once, and onDataRefresh
 * reuses it.
 */
package com.taobao.milavan.logistic.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.service.CoreBizMonitorService;

import java.util.HashMap;

import unnamed.ApplicationServiceManager;
import unnamed.LogUtil2;
import unnamed.SpmTracker;

/**
 * 包裹详情首页性能监控
 */
public class AppMonitorTools {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AppMonitorTools";

    /**
     * Both values are epoch milliseconds. begin() has to run before endPage for the difference to
     * be a stay time; otherwise startTime is still 0.
     */
    private long startTime;
    private long endTime;

    /**
     * Shared by all instances and null until startMonitoring finds the service.
     */
    private static CoreBizMonitorService monitorService;

    public void begin() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            startTime = System.currentTimeMillis();
        } else {
            ipChange.ipc$dispatch("bffb80b0", new Object[]{this});
        }
    }

    /**
     * Exit path without an origin map, so packageStatus and pkgSource are left out.
     */
    public void reportPageExit(LogisticDetailEntryParam intentParam) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            endPage(intentParam, null);
        } else {
            ipChange.ipc$dispatch("a846fc6f", new Object[]{this, intentParam});
        }
    }

    public void endPage(LogisticDetailEntryParam intentParam, HashMap<String, String> origin) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            endTime = System.currentTimeMillis();
            reportStayDuration(intentParam, origin);
        } else {
            ipChange.ipc$dispatch("a2fd4fe2", new Object[]{this, intentParam, origin});
        }
    }

    private void reportStayDuration(LogisticDetailEntryParam intentParam, HashMap<String, String> origin) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For example, begin at 1000 and endPage at 4500 gives the value "3500".
            long duration = endTime - startTime;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("stay_duration", String.valueOf(duration));
            // bizType is read from the shared state as is. A HashMap accepts null values, so a
            // missing type is stored as null.
            map.put("emptyType", LogisticDetailState.getInstance().bizType);
            if (intentParam != null) {
                map.put("mailNo", intentParam.mailNo);
                map.put("cpCode", intentParam.cpCode);
                map.put("orderCode", intentParam.orderCode);
                // origin values are copied by key even when absent, so a missing key stores null.
                if (origin != null) {
                    map.put("packageStatus", origin.get("packageStatus"));
                    map.put("pkgSource", origin.get("pkgSource"));
                }
            }
            // statusCode is added only when the shared state holds a package with a status.
            if (LogisticDetailState.getInstance().getPackageDO() != null && LogisticDetailState.getInstance().getPackageDO().status != null) {
                map.put("statusCode", LogisticDetailState.getInstance().getPackageDO().status.statusCode);
            }
            LogUtil2.e("logistic_detail_tag", TAG + " duration=" + duration + " msargs:" + map.toString());
            // The same map that was logged is sent under page Page_CNMailDetail with event name
            // page_stay_duration.
            SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "page_stay_duration", map);
        } else {
            ipChange.ipc$dispatch("88a8ac63", new Object[]{this, intentParam, origin});
        }
    }

    public static void startMonitoring() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The lookup result is cached in the static field. A failed lookup leaves it null, so
            // the next call tries again.
            if (monitorService == null) {
                monitorService = (CoreBizMonitorService) ApplicationServiceManager.getInstance().findServiceByInterface(CoreBizMonitorService.class.getName());
            }
            if (monitorService == null) {
                return;
            }
            monitorService.beginMonitor(3L);
        } else {
            ipChange.ipc$dispatch("bd812a4d", new Object[0]);
        }
    }

    public static void onDataRefresh() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Before a successful startMonitoring this returns without reporting. Both methods
            // pass the same value 3L to the service.
            if (monitorService == null) {
                return;
            }
            monitorService.doDataRefresh(3L);
        } else {
            ipChange.ipc$dispatch("67fbabf9", new Object[0]);
        }
    }
}
