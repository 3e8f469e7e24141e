/*
 * Sends an advertising report for a report id and action type as a remote request, registering the
 * caller's listener directly so its success and error callbacks go to the caller. The request is
 * bound to the given context before it starts, and the response is parsed as the report-ads
 * response type.
 */
package com.taobao.cainiao.service.impl.business;

import android.content.Context;

import com.taobao.cainiao.logistic.request.MtopNbmarketcenterAdvertiseReportadsRequest;
import com.taobao.cainiao.logistic.response.MtopNbmarketcenterAdvertiseReportadsResponse;
import com.taobao.cainiao.service.business.LogisticDetailAdvertiseReportBusiness;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

public class LogisticDetailAdvertiseReportBusinessImpl implements LogisticDetailAdvertiseReportBusiness {

    public LogisticDetailAdvertiseReportBusinessImpl() {
    }

    @Override
    public void npsEventReport(Context context, String reportId, String type, IRemoteListener listener) {
        MtopNbmarketcenterAdvertiseReportadsRequest request = new MtopNbmarketcenterAdvertiseReportadsRequest();
        request.setAction(type);
        request.setReportId(reportId);
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request)
                .registeListener(listener);
        remoteBusiness.reqContext(context);
        remoteBusiness.startRequest(23, MtopNbmarketcenterAdvertiseReportadsResponse.class);
    }
}
