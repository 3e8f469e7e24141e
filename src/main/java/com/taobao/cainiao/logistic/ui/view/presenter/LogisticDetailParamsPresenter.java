/*
 * Turns the Intent that opened the logistics detail page into a LogisticDetailEntryParam, then
 * turns that entry into the parameter map for the detail query. ContextLeakRefManager supplies one
 * shared instance. parseEntryParams first asks the business service for the entry and, if that
 * gives nothing, builds it from the Intent itself. Each key is read by getIntentValue, first from
 * the extras and then from the data URI's query string. The result stays in mEntryParams for
 * getEntryParams until cleanAllUnderContext clears it, so getEntryParams returns null before the
 * first parse.
 */
package com.taobao.cainiao.logistic.ui.view.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.manager.leak.ContextLeakRefManager;
import com.taobao.cainiao.service.manager.leak.ISingleContextLeakRef;
import com.taobao.milavan.util.NumberUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.LogUtil;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

public class LogisticDetailParamsPresenter implements ISingleContextLeakRef {
    /**
     * When this static hook is non-null, every method here passes its arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private LogisticDetailEntryParam mEntryParams = null;
    /**
     * The service is looked up once, when the instance is created, by interface name; every use
     * below checks it for null.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness = ((LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName()));

    public LogisticDetailEntryParam getEntryParams() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mEntryParams : (LogisticDetailEntryParam) ipChange.ipc$dispatch("617a17f2", new Object[]{this});
    }

    public static LogisticDetailParamsPresenter getInstance() {
        IpChange ipChange = $ipChange;
        // Callers get the instance held by ContextLeakRefManager rather than constructing one, so
        // all of them see the same mEntryParams.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ContextLeakRefManager.getInstanceOf(LogisticDetailParamsPresenter.class) : (LogisticDetailParamsPresenter) ipChange.ipc$dispatch("d0cfe9f3", new Object[0]);
    }

    public LogisticDetailEntryParam parseEntryParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LogisticDetailEntryParam) ipChange.ipc$dispatch("6da36b22", new Object[]{this, intent});
        }
        // The service's answer takes priority; a null from it is stored too, and that triggers the
        // Intent fallback just below.
        if (this.mGuoguoBusiness != null) {
            this.mEntryParams = this.mGuoguoBusiness.getLogisticDetailEntryParams(intent);
        }
        // fall back to the intent extras when the business service gave nothing
        if (this.mEntryParams == null) {
            // buildEntryParams returns null only for a null Intent, so that is the only case where
            // this method returns null.
            this.mEntryParams = buildEntryParams(intent);
        }
        return this.mEntryParams;
    }

    private LogisticDetailEntryParam buildEntryParams(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LogisticDetailEntryParam) ipChange.ipc$dispatch("9d5a9f23", new Object[]{this, intent});
        } else if (intent == null) {
            return null;
        } else {
            // getIntentValue never returns null, so every string field set below holds "" rather
            // than null when its key is absent.
            LogisticDetailEntryParam logisticDetailEntryParam = new LogisticDetailEntryParam();
            try {
                // The capitalised "orderID" key is tried first and, when present, its use is
                // tracked; otherwise "orderId" is read. Example: an Intent carrying only
                // orderId=123 gives "" first, then tradeId "123", with no tracking.
                logisticDetailEntryParam.tradeId = getIntentValue(intent, "orderID");
                if (TextUtils.isEmpty(logisticDetailEntryParam.tradeId)) {
                    logisticDetailEntryParam.tradeId = getIntentValue(intent, "orderId");
                } else {
                    SpmTracker.track("Page_CNMailDetail", "OLD_PARAM_BIZ_ORDER_ID");
                }
                logisticDetailEntryParam.mailNo = getIntentValue(intent, "mailNo");
                logisticDetailEntryParam.cpCode = getIntentValue(intent, "resCode");
                logisticDetailEntryParam.orderCode = getIntentValue(intent, "orderCode");
                logisticDetailEntryParam.appName = getIntentValue(intent, "appName");
                logisticDetailEntryParam.comefrom = getIntentValue(intent, "comefrom");
                logisticDetailEntryParam.from = getIntentValue(intent, "from");
                logisticDetailEntryParam.clientQuerySource = getIntentValue(intent, "clientQuerySource");
                logisticDetailEntryParam.querySourceId = getIntentValue(intent, "querySourceId");
                logisticDetailEntryParam.lpcCoreData = getIntentValue(intent, "lpcCoreData");
                logisticDetailEntryParam.extParams = getIntentValue(intent, "extParams");
                String intentValue = getIntentValue(intent, "packageId");
                // packageId is only assigned when the value is non-empty; otherwise the entry's
                // default stays.
                if (!TextUtils.isEmpty(intentValue)) {
                    logisticDetailEntryParam.packageId = NumberUtils.toLong(intentValue);
                }
                String intentValue2 = getIntentValue(intent, "showRemarkGuide");
                if (!TextUtils.isEmpty(intentValue2)) {
                    // Only the exact text "true" turns this on; "TRUE" or "1" set it to false, and
                    // an absent key leaves the default.
                    logisticDetailEntryParam.showRemarkGuide = TextUtils.equals(intentValue2, "true");
                }
            } catch (Exception e) {
                // An exception stops filling the remaining fields, but the partly filled entry is
                // still returned.
                LogUtil.e("logistic_detail_tag", Log.getStackTraceString(e));
            }
            return logisticDetailEntryParam;
        }
    }

    public Map<String, Object> buildQueryParams(LogisticDetailEntryParam logisticDetailEntryParam, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Map) ipChange.ipc$dispatch("4d86fb8", new Object[]{this, logisticDetailEntryParam, new Boolean(z)});
        }
        HashMap hashMap = new HashMap();
        // A null entry gives an empty map, never null, so callers can always add to it.
        if (logisticDetailEntryParam == null) {
            return hashMap;
        }
        // Only values that are set are sent: packageId 0, false flags and empty strings are left
        // out of the map.
        if (logisticDetailEntryParam.packageId != 0) {
            hashMap.put("lpcPackageId", Long.valueOf(logisticDetailEntryParam.packageId));
        }
        if (logisticDetailEntryParam.saveToPackageList) {
            hashMap.put("isAddToPackage", true);
        }
        if (logisticDetailEntryParam.privatePack) {
            hashMap.put("privatePack", true);
        }
        if (!TextUtils.isEmpty(logisticDetailEntryParam.clientQuerySource)) {
            hashMap.put("clientQuerySource", logisticDetailEntryParam.clientQuerySource);
        }
        if (!TextUtils.isEmpty(logisticDetailEntryParam.querySourceId)) {
            hashMap.put("querySourceId", logisticDetailEntryParam.querySourceId);
        }
        // When z is true, lpcCoreData is withheld even if it is present.
        if (!z && !TextUtils.isEmpty(logisticDetailEntryParam.lpcCoreData)) {
            hashMap.put("lpcCoreData", logisticDetailEntryParam.lpcCoreData);
        }
        if (!TextUtils.isEmpty(logisticDetailEntryParam.querySpm)) {
            // Only the presence of querySpm is sent, as "1"; its actual text is not.
            hashMap.put("querySpm", "1");
        }
        hashMap.put("templateCardVersion", "1.0.9");
        hashMap.put("nativeProtocolVersion", "1.0.10");
        if (this.mGuoguoBusiness != null) {
            hashMap.put("otherBuyGrey", this.mGuoguoBusiness.getOpenBuyAuthConfig());
            StringBuilder sb = new StringBuilder();
            // The V3 switch selects "3", otherwise "2"; appending "" does not change the text.
            sb.append(this.mGuoguoBusiness.getPickUpV3Switch() ? "3" : "2");
            sb.append("");
            hashMap.put("pickupVersion", sb.toString());
        }
        // extParams is parsed into a Map, and its entries are copied last. They therefore replace
        // any key set above; for example, an extParams entry for querySpm overrides the "1". A
        // null parse result adds nothing.
        if (!TextUtils.isEmpty(logisticDetailEntryParam.extParams)) {
            HashMap hashMap2 = new HashMap();
            Map parseObject = JsParamParserUtils.parseObject(logisticDetailEntryParam.extParams, hashMap2.getClass());
            if (parseObject != null) {
                for (Map.Entry entry : (Set<Map.Entry>) parseObject.entrySet()) {
                    hashMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return hashMap;
    }

    private String getIntentValue(Intent intent, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("6f3fc5b0", new Object[]{this, intent, str});
        }
        String str2 = "";
        try {
            // A failing extras read is logged and treated as empty, so lookup moves on to the URI.
            str2 = intent.getStringExtra(str);
        } catch (Exception e) {
            LogUtil.w("logistic_detail_tag", "getValueFromParam error:" + Log.getStackTraceString(e));
        }
        // fall back to the query parameters of the intent's data uri
        if (TextUtils.isEmpty(str2) && intent.getData() != null) {
            // getQueryParameter returns null for a missing key; the return line turns that into
            // "".
            str2 = intent.getData().getQueryParameter(str);
        }
        return str2 == null ? "" : str2;
    }

    @Override // com.taobao.cainiao.service.manager.leak.ISingleContextLeakRef
    public void cleanAllUnderContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ef9cc776", new Object[]{this});
        } else {
            // Only the parsed entry is dropped; the service reference is kept for the next parse.
            this.mEntryParams = null;
        }
    }
}
