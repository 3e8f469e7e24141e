/*
 * Builds property maps from a logistics package and sends them as tracking events through
 * SpmTracker. The mail-detail method picks one of two SpmTracker calls by BuryType, while the
 * auth-code method always logs one fixed event. Both methods are static and keep no state.
 */
package com.taobao.milavan.logistic.util;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;

import java.util.HashMap;
import java.util.Map;

import unnamed.SpmTracker;

//定义一些埋点方式口子，封装逻辑
public class BuryPointUtil {

    public static enum BuryType {
        //展示
        BURY_TYPE_SHOW,
        //点击
        BURY_TYPE_CLICK
    }

    public static void trackMailDetailEvent(LogisticsPackageDO logisticsPackageDO, ReminderDTO reminderDTO, String exposureArgs, BuryType buryType) {
        // All four arguments are required, and any null or an empty exposureArgs drops the event
        // silently.
        if (logisticsPackageDO == null  || reminderDTO == null || TextUtils.isEmpty(exposureArgs) || buryType == null) {
            return;
        }

        // Optional keys are added only when their source is present, so receivers must tolerate a
        // missing seller_id, strategyId, bizLine, orderCode or mailNo.
        Map<String, String> map = new HashMap<>();
        //交易号
        map.put("order_id", String.valueOf(logisticsPackageDO.tradeId));
        //卖家信息
        if (logisticsPackageDO.fetcher != null) {
            map.put("seller_id", String.valueOf(logisticsPackageDO.fetcher.userId));
        }
        //策略ID
        if (!TextUtils.isEmpty(reminderDTO.strategyId)) {
            map.put("strategyId", reminderDTO.strategyId);
        }
        //业务线
        if (logisticsPackageDO.featureMap != null && !TextUtils.isEmpty(logisticsPackageDO.featureMap.bizLine)) {
            map.put("bizLine", logisticsPackageDO.featureMap.bizLine);
        }
        if (!TextUtils.isEmpty(logisticsPackageDO.orderCode)) {
            map.put("orderCode", logisticsPackageDO.orderCode);
        }
        //运单号
        if (!TextUtils.isEmpty(logisticsPackageDO.mailNo)) {
            map.put("mailNo", logisticsPackageDO.mailNo);
        }
        // Both branches log on Page_CNMailDetail with exposureArgs as the event name. A SHOW goes
        // through the field-click call and a CLICK through the control call.
        if (buryType == BuryPointUtil.BuryType.BURY_TYPE_SHOW) {
            SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail",exposureArgs,map);
        } else if (buryType == BuryPointUtil.BuryType.BURY_TYPE_CLICK) {
            SpmTracker.sendPageControlProps("Page_CNMailDetail",exposureArgs,map);
        }
    }


    public static void trackAuthCodeDisplay(LogisticsPackageDO logisticsPackageDO) {
        if (logisticsPackageDO == null || logisticsPackageDO.extPackageAttr == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // mailNo is put even when null, since HashMap accepts null values, while the two biz keys
        // appear only when BIZ_PARAM is set.
        map.put("mailNo", logisticsPackageDO.mailNo);
        if (logisticsPackageDO.extPackageAttr.BIZ_PARAM != null) {
            map.put("bizType", logisticsPackageDO.extPackageAttr.BIZ_PARAM.bizType);
            map.put("secondaryBizType", logisticsPackageDO.extPackageAttr.BIZ_PARAM.secondaryBizType);
        }
        SpmTracker.sendPageFieldClickWithProps("Page_TBWLDetail", "detail_authcode_display", map);
    }
}
