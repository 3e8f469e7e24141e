/*
 * Sends logistic-detail events to monitoring. A package query result becomes an AppMonitor alarm
 * success or failure, but only for one fixed barcode. JS and Java exceptions are recorded as
 * CNMonitor failures under "JS_LogisticDetail", with a debug flag added to a copy of the error
 * details. JS exceptions are also passed to JSBridgeBifrostUtils as a JS crash, with the same
 * details as text.
 */
package com.taobao.milavan.service.impl.business;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.wireless.monitor.global.CNMonitor;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.JSBridgeBifrostUtils;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.service.LogisticDetailAppMonitorService;

import java.util.HashMap;

public class LogisticDetailAppMonitorServiceImpl implements LogisticDetailAppMonitorService {


    @Override
    public void handleEmptyLogisticAppMonitor(String logisticsPackageCode, LogisticsPackageDO lpdo) {
        monitorQueryPackage(false, logisticsPackageCode, lpdo);
    }

    @Override
    public void handleDataLogisticAppMonitor(String logisticsPackageCode, LogisticsPackageDO lpdo) {
        monitorQueryPackage(true, logisticsPackageCode, lpdo);
    }

    @Override
    public void jsExceptionMonitor(String errorMsg, JSBridge.JSEngineType jsType, HashMap<String, String> errorInfo) {
        // The same enriched map feeds both the crash report and the failure record.
        HashMap<String, String> slsErrorInfo = transformSlsMonitorArgs(errorInfo);
        JSBridgeBifrostUtils.reportJSCrash(jsType, slsErrorInfo == null ? "" : slsErrorInfo.toString());
        CNMonitor.getInstance().recordFailure("JS_LogisticDetail", "jsException", "", errorMsg, slsErrorInfo);
    }

    @Override
    public void javaExceptionMonitor(String errorMsg, JSBridge.JSEngineType jsType, HashMap<String, String> errorInfo) {

        // Unlike jsExceptionMonitor, this sends no crash report and does not use jsType.
        CNMonitor.getInstance().recordFailure("JS_LogisticDetail", "javaException", "", errorMsg, transformSlsMonitorArgs(errorInfo));
    }

    /**
     * Copies the input so the caller's map is left untouched; a null input gives a map holding
     * only "isDebug".
     */
    private HashMap<String, String> transformSlsMonitorArgs(HashMap<String, String> map) {
        HashMap<String, String> newMap = new HashMap<>();
        if (null != map) {
            newMap.putAll(map);
        }
        newMap.put("isDebug", String.valueOf(AppUtils.isDebug()));
        return newMap;
    }

    private void monitorQueryPackage(boolean success, String barcode, LogisticsPackageDO lpdo) {
        // Every other barcode returns without committing anything.
        if (!"68719476738".equals(barcode)) {
            return;
        }
        // cpCode gets the brand code appended when one is present; for example, brand "ABC" gives
        // "cpCode$ABC", and otherwise it stays "cpCode$". A null lpdo keeps all three defaults.
        String cpCode = "cpCode$";
        String brandName = "OTHER";
        String mailNo = "None";
        if (lpdo != null) {
            if (!TextUtils.isEmpty(lpdo.brandCodeOrResCode)) {
                brandName = lpdo.brandCodeOrResCode;
                cpCode += brandName;
            }
            if (!TextUtils.isEmpty(lpdo.mailNo)) {
                mailNo = lpdo.mailNo;
            }
        }
        // A success commits only cpCode; a failure also passes the brand name and the mail number.
        if (success) {
            AppMonitor.Alarm.commitSuccess("GuoGuoSearch", "single_search_success_rate", cpCode);
        } else {
            AppMonitor.Alarm.commitFail("GuoGuoSearch", "single_search_success_rate", cpCode, brandName, mailNo);
        }
    }

}
