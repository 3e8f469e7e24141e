/*
 * Checks, after a jump to the logistics detail page, whether a record for the mail number can be
 * found, and records the outcome as a success or failure of one success-rate alarm. monitorJump
 * queries the "package_list_v2" topic filtered by mail_no. A result counts as found only when it
 * is non-null and non-empty, with a non-null first element.
 */
package com.milavan.wireless.logisticsdetail.presentation.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.components.hybrid.api.HybridDoradoApi;
import com.milavan.wireless.components.hybrid.model.DoradoQueryModel;

/**
 * 物流详情页跳转结果异常监控
 */
public class LogisticDetailJumpMonitorManager {

    public static void monitorJump(String mailNo, String cpCode) {
        // If either value is empty, nothing is queried or recorded.
        if (TextUtils.isEmpty(mailNo) || TextUtils.isEmpty(cpCode)){
            return;
        }

        HybridDoradoApi hybridDoradoApi = new HybridDoradoApi();
        DoradoQueryModel model = new DoradoQueryModel();
        model.topic = "package_list_v2";
        // Each single quote is doubled, so mailNo AB'1 yields where mail_no = 'AB''1'.
        model.where = "where mail_no = '" + mailNo.replace("'", "''") + "'";
        JSONArray jsonArray = hybridDoradoApi.query(model);
        if (jsonArray != null && jsonArray.size() > 0 && jsonArray.get(0) != null){
            commitSearchResult(true, mailNo, cpCode);
        }else{
            commitSearchResult(false, mailNo, cpCode);
        }
    }

    /**
     *  拿到doardo返回结果，统计成功率
     */
    private static void commitSearchResult(boolean searchResult, String mailNo, String cpCode) {
        String errorCode = cpCode;
        if(TextUtils.isEmpty(errorCode)) {
            errorCode = "OTHER";
        }

        // The dimension is "cpCode$" plus the company code, e.g. cpCode ABC gives "cpCode$ABC"; on
        // failure the code is also the error code.
        String dimensionValue = "cpCode$";
        if (!TextUtils.isEmpty(mailNo)) {
            dimensionValue = "cpCode$" + errorCode;
        }
        if (searchResult) {
            //搜索成功
            AppMonitor.Alarm.commitSuccess("GuoGuoSearch", "single_search_save_list_success_rate", dimensionValue);
        } else {
            //搜索失败
            AppMonitor.Alarm.commitFail("GuoGuoSearch", "single_search_save_list_success_rate", errorCode, "None", dimensionValue);
        }
    }
}
