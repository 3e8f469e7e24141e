/*
 * Reports monitoring for a logistics detail page, covering search success or failure for a parcel
 * lookup, JavaScript and Java exceptions, generic events and view tags. The public methods are
 * thin entry points: the two result handlers feed commitSearchResult with a success flag, and both
 * exception handlers enrich their dimensions through copyWithDebugInfo before reporting. Every
 * method, private ones included, first checks the static $ipChange. When it holds an IpChange, the
 * call and its arguments go to ipc$dispatch under a fixed string key and the local body is
 * skipped.
 */
package com.taobao.milavan.service.impl.business;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.databoard.DataBoard;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.service.LogisticDetailAppMonitorService;

import java.util.HashMap;

public class LogisticDetailAppMonitorImpl implements LogisticDetailAppMonitorService, com.taobao.cainiao.service.LogisticDetailAppMonitorService {
    /**
     * Shared by every instance and read once at the start of each method. Being volatile, a value
     * assigned from another thread reroutes later calls at once. It stays null unless assigned
     * elsewhere.
     */
    public static transient volatile IpChange $ipChange = null;

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void handleEmptyLogisticAppMonitor(String pageName, LogisticsPackageDO result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty logistics result counts as a failed search for the alarm below.
            commitSearchResult(false, pageName, result);
        } else {
            ipChange.ipc$dispatch("58c666c1", new Object[]{this, pageName, result});
        }
    }

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void handleDataLogisticAppMonitor(String pageName, LogisticsPackageDO result) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A result with data counts as a successful search, so the same alarm gets a success
            // commit.
            commitSearchResult(true, pageName, result);
        } else {
            ipChange.ipc$dispatch("9a92f034", new Object[]{this, pageName, result});
        }
    }

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void jsExceptionMonitor(String pageName, JSBridge.JSEngineType type, HashMap<String, String> dimensionValues) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The caller's map is copied rather than changed, and the copy carries the debug flag
            // to every report below.
            HashMap<String, String> dimensionValues1 = copyWithDebugInfo(dimensionValues);
            // A dispatched copyWithDebugInfo could return null, so the crash report then falls
            // back to an empty string instead of throwing.
            JSBridgeBifrostUtils.reportJSCrash(type, dimensionValues1 == null ? "" : dimensionValues1.toString());
            MonitorManager.getInstance().reportError("JS_LogisticDetail", "jsException", "", pageName, dimensionValues1);
            // The same exception is also filed under a second monitor, where code "100" marks it
            // as a JavaScript error and "101" in javaExceptionMonitor marks a Java one.
            MonitorManager.getInstance().reportError("LogisticDetailNew", "error", "100", pageName, dimensionValues1, "jsException");
            return;
        }
        ipChange.ipc$dispatch("26bb8634", new Object[]{this, pageName, type, dimensionValues});
    }

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void javaExceptionMonitor(String pageName, JSBridge.JSEngineType type, HashMap<String, String> dimensionValues) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3acbdfb", new Object[]{this, pageName, type, dimensionValues});
            return;
        }
        // copyWithDebugInfo runs once per report, so the two reports get separate maps.
        MonitorManager.getInstance().reportError("JS_LogisticDetail", "javaException", "", pageName, copyWithDebugInfo(dimensionValues));
        MonitorManager.getInstance().reportError("LogisticDetailNew", "error", "101", pageName, copyWithDebugInfo(dimensionValues), "javaException");
    }

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void monitor(String pageName, String type, HashMap<String, String> dimensionValues) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Passes the arguments to MonitorManager unchanged, with no debug flag added, unlike
            // the exception paths.
            MonitorManager.getInstance().reportEvent(pageName, type, dimensionValues);
        } else {
            ipChange.ipc$dispatch("30624e1e", new Object[]{this, pageName, type, dimensionValues});
        }
    }

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void monitor(String pageName, String eventName, HashMap<String, String> dimensionValues, String arg, String arg2, String arg3) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MonitorManager.getInstance().reportEvent(pageName, eventName, dimensionValues, arg, arg2, arg3);
        } else {
            ipChange.ipc$dispatch("54b28d7c", new Object[]{this, pageName, eventName, dimensionValues, arg, arg2, arg3});
        }
    }

    @Override // com.taobao.milavan.service.LogisticDetailAppMonitorService
    public void setTagForDataBoard(View view, String controlId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The control id is appended to a fixed prefix, so a controlId of "pay" binds the tag
            // "Page_CNMailDetailNew_Button-template$pay".
            DataBoard.instance.bindTag(view, "Page_CNMailDetailNew_Button-template$" + controlId);
            return;
        }
        ipChange.ipc$dispatch("588727ca", new Object[]{this, view, controlId});
    }

    private HashMap<String, String> copyWithDebugInfo(HashMap<String, String> dimensionValues) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HashMap) ipChange.ipc$dispatch("38a742fe", new Object[]{this, dimensionValues});
        }
        // A fresh map is built, so callers may pass null or a map they keep using; null yields a
        // map holding only isDebug.
        HashMap<String, String> dimensionValues2 = new HashMap<>();
        if (dimensionValues != null) {
            dimensionValues2.putAll(dimensionValues);
        }
        // Written after putAll, so an isDebug entry supplied by the caller is overwritten.
        dimensionValues2.put("isDebug", String.valueOf(AppUtils.isDebug()));
        return dimensionValues2;
    }

    private void commitSearchResult(boolean isSuccess, String pageName, LogisticsPackageDO logisticsPackageDO) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String mailNo = "None";
            // Only this page id is tracked
            if (!TextUtils.equals("68719476738", pageName)) {
                return;
            }
            // Defaults used when the package is null or the field is empty: cpCode "OTHER", branch
            // "cpCode$" and mail number "None".
            String cpCode = "OTHER";
            String branchName = "cpCode$";
            if (logisticsPackageDO != null) {
                if (!TextUtils.isEmpty(logisticsPackageDO.brandCodeOrResCode)) {
                    cpCode = logisticsPackageDO.brandCodeOrResCode;
                    StringBuilder sb = new StringBuilder();
                    sb.append("cpCode$");
                    sb.append(logisticsPackageDO.brandCodeOrResCode);
                    // For brandCodeOrResCode "SF", cpCode becomes "SF" and the branch becomes
                    // "cpCode$SF", so alarms are split per carrier code.
                    branchName = sb.toString();
                }
                if (!TextUtils.isEmpty(logisticsPackageDO.mailNo)) {
                    mailNo = logisticsPackageDO.mailNo;
                }
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("mailNo", mailNo);
            params.put("cpCode", cpCode);
            // Success commits only the branch. Failure also passes cpCode and mailNo, so a failed
            // lookup of an empty package is recorded as "OTHER" and "None".
            if (isSuccess) {
                AppMonitor.Alarm.commitSuccess("GuoGuoSearch", "single_search_success_rate", branchName);
            } else {
                AppMonitor.Alarm.commitFail("GuoGuoSearch", "single_search_success_rate", branchName, cpCode, mailNo);
            }
        } else {
            ipChange.ipc$dispatch("a55a8f1a", new Object[]{this, Boolean.valueOf(isSuccess), pageName, logisticsPackageDO});
        }
    }
}
