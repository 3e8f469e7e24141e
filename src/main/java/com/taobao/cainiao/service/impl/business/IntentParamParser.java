package com.taobao.cainiao.service.impl.business;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam;
import com.taobao.milavan.logistic.constant.LogisticDetailParamConstants;

import unnamed.LogUtil2;

/**
 * Reads the logistic detail's entry from the app's own intent: the "input" JSON extra when it
 * holds an object, else the link's query parameters under each of their spellings. Entry types
 * 0 (typed in) and 3 (scanned) save the query to the history; 3 also adds it to the package list.
 */
public class IntentParamParser {

    public static LogisticDetailEntryParam getEntryParam(Intent intent) {
        if (intent == null) {
            return null;
        }
        LogisticDetailEntryParam entryParam = new LogisticDetailEntryParam();
        if (!fromInput(entryParam, intent.getStringExtra("input"))) {
            fromUrl(entryParam, intent.getData());
        }
        return entryParam;
    }

    private static boolean fromInput(LogisticDetailEntryParam entryParam, String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(input);
            if (jsonObject == null || jsonObject.size() == 0) {
                return false;
            }
            entryParam.orderCode = jsonObject.getString(LogisticDetailParamConstants.PARAM_ORDER_CODE);
            entryParam.mailNo = jsonObject.getString(LogisticDetailParamConstants.PARAM_MAILNO);
            entryParam.cpCode = jsonObject.getString(LogisticDetailParamConstants.PARAM_CP_CODE);
            entryParam.logisticsTime = jsonObject.getString(LogisticDetailParamConstants.PARAM_LOGISTIC_TIME);
            if (jsonObject.containsKey(LogisticDetailParamConstants.PARAM_LOGISTIC_STATUS)) {
                entryParam.logisticsStatus = jsonObject.getString(LogisticDetailParamConstants.PARAM_LOGISTIC_STATUS);
            }
            entryParam.packageId = jsonObject.getLongValue(LogisticDetailParamConstants.PARAM_PACKAGEID);
            entryParam.saveToPackageList = jsonObject.getBooleanValue(LogisticDetailParamConstants.PARAM_ISADDTOPACKAGE);
            int from = jsonObject.getIntValue(LogisticDetailParamConstants.PARAM_FROM);
            entryParam.saveToHistory = from == 0 || from == 3;
            return true;
        } catch (Exception e) {
            LogUtil2.error("logistic_detail_tag", "entry input parse error " + e.getMessage());
            return false;
        }
    }

    private static void fromUrl(LogisticDetailEntryParam entryParam, Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return;
        }
        entryParam.orderCode = getParam(uri, LogisticDetailParamConstants.PARAM_ORDER_CODE,
                LogisticDetailParamConstants.PARAM_ORDER_CODE1, LogisticDetailParamConstants.PARAM_ORDER_CODE2);
        entryParam.mailNo = getParam(uri, LogisticDetailParamConstants.PARAM_MAILNO,
                LogisticDetailParamConstants.PARAM_MAILNO1, LogisticDetailParamConstants.PARAM_MAILNO2);
        entryParam.cpCode = getParam(uri, LogisticDetailParamConstants.PARAM_CP_CODE,
                LogisticDetailParamConstants.PARAM_CP_CODE1, LogisticDetailParamConstants.PARAM_CP_CODE2);
        entryParam.from = uri.getQueryParameter(LogisticDetailParamConstants.PARAM_FROM);
        String packageId = uri.getQueryParameter(LogisticDetailParamConstants.PARAM_PACKAGEID);
        if (!TextUtils.isEmpty(packageId)) {
            try {
                entryParam.packageId = Long.parseLong(packageId);
            } catch (NumberFormatException e) {
                LogUtil2.error("logistic_detail_tag", "entry packageId error " + packageId);
            }
        }
        entryParam.saveToPackageList = uri.getBooleanQueryParameter(LogisticDetailParamConstants.PARAM_ISADDTOPACKAGE1, false);
        try {
            int ldType = Integer.parseInt(uri.getQueryParameter(LogisticDetailParamConstants.PARAM_LD_TYPE));
            entryParam.saveToPackageList = entryParam.saveToPackageList || ldType == 3;
            entryParam.saveToHistory = ldType == 3 || ldType == 0;
        } catch (Exception e) {
            LogUtil2.error("logistic_detail_tag", "entry ld_type error " + e.getMessage());
        }
    }

    /** The first non-empty value among the spellings, else the last one's value. */
    private static String getParam(Uri uri, String... names) {
        String result = null;
        for (String name : names) {
            result = uri.getQueryParameter(name);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return result;
    }
}
