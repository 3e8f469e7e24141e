/*
 * Records the outcome of a single package query as a GuoGuoSearch single_search_success_rate
 * alarm: the empty-result handler commits a failure and the data handler a success, both through
 * monitorQueryPackage.
 */
package com.taobao.cainiao.service.impl.business;

import android.text.TextUtils;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.service.LogisticDetailAppMonitorService;
import com.taobao.milavan.service.impl.business.LogisticDetailAppMonitorImpl;

public class LogisticDetailAppMonitorServiceImpl extends LogisticDetailAppMonitorImpl implements LogisticDetailAppMonitorService {
    @Override
    public void handleEmptyLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo) {
        monitorQueryPackage(false, bizId, lpdo);
    }

    @Override
    public void handleDataLogisticAppMonitor(String bizId, LogisticsPackageDO lpdo) {

        monitorQueryPackage(true, bizId, lpdo);
    }

    private void monitorQueryPackage(boolean success, String bizId, LogisticsPackageDO lpdo) {
        // Only this one bizId is recorded; any other bizId returns without committing anything.
        if (!"68719476738".equals(bizId)) {
            return;
        }
        String cpCode = "OTHER";
        String errorMsg = "None";
        // The dimension is this prefix plus the carrier code, so brandCodeOrResCode "AB" gives
        // "cpCode$AB"; with a null lpdo or an empty code it stays "cpCode$" and cpCode stays
        // "OTHER".
        String detailCode = "cpCode$";
        if (lpdo != null) {
            if (!TextUtils.isEmpty(lpdo.brandCodeOrResCode)) {
                cpCode = lpdo.brandCodeOrResCode;
                detailCode += cpCode;
            }

            if (!TextUtils.isEmpty(lpdo.mailNo)) {
                // On failure the mail number is sent as the error message, or "None" when it is
                // missing.
                errorMsg = lpdo.mailNo;
            }
        }
        if (success) {
            AppMonitor.Alarm.commitSuccess("GuoGuoSearch", "single_search_success_rate", detailCode);
        } else {
            AppMonitor.Alarm.commitFail("GuoGuoSearch", "single_search_success_rate",  detailCode, cpCode, errorMsg);
        }
    }
}
