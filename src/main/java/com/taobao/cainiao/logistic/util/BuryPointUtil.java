/*
 * Builds string parameter maps from a package's fields and sends them to MilavanStatistics as
 * control show or click events. LsaBuryPoint tags reminder events with order, seller and package
 * identifiers, while doAuthCodeExposure records that an auth code was displayed.
 */
package com.taobao.cainiao.logistic.util;

import android.text.TextUtils;

import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ReminderDTO;
import com.taobao.milavan.logistic.track.MilavanStatistics;

import java.util.HashMap;

public class BuryPointUtil {

    public static void LsaBuryPoint(LogisticsPackageDO packageDO, ReminderDTO data, String point, BuryType buryType) {
        // Any missing input drops the event silently instead of sending a partial one.
        if (packageDO == null || data == null || TextUtils.isEmpty(point) || buryType == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        // order_id is always present. The optional keys below are added only when their source is
        // non-empty, so receivers must handle their absence.
        map.put("order_id", String.valueOf(packageDO.tradeId));
        if (packageDO.fetcher != null) {
            map.put("seller_id", String.valueOf(packageDO.fetcher.userId));
        }

        if (!TextUtils.isEmpty(data.strategyId)) {
            map.put("strategyId", data.strategyId);
        }
        if (packageDO.featureMap != null && !TextUtils.isEmpty(packageDO.featureMap.bizLine)) {
            map.put("bizLine", packageDO.featureMap.bizLine);
        }
        if (!TextUtils.isEmpty(packageDO.orderCode)) {
            map.put("orderCode", packageDO.orderCode);
        }
        if (!TextUtils.isEmpty(packageDO.mailNo)) {
            map.put("mailNo", packageDO.mailNo);
        }

        if (buryType == BuryType.BURY_TYPE_SHOW) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail", point, map);
        } else if (buryType == BuryType.BURY_TYPE_CLICK) {
            MilavanStatistics.ctrlClick("Page_CNMailDetail", point, map);
        }
    }

    public static void doAuthCodeExposure(LogisticsPackageDO packageDO) {
        if (packageDO == null || packageDO.extPackageAttr == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // mailNo is put even when it is null, while both biz type keys depend on BIZ_PARAM being
        // set.
        map.put("mailNo", packageDO.mailNo);
        if (packageDO.extPackageAttr.BIZ_PARAM != null) {
            map.put("bizType", packageDO.extPackageAttr.BIZ_PARAM.bizType);
            map.put("secondaryBizType", packageDO.extPackageAttr.BIZ_PARAM.secondaryBizType);
        }
        // This event goes under a different page name from the one LsaBuryPoint uses.
        MilavanStatistics.ctrlShow("Page_TBWLDetail", "detail_authcode_display", map);
    }

    public enum BuryType {
        BURY_TYPE_SHOW,
        BURY_TYPE_CLICK
    }

}
