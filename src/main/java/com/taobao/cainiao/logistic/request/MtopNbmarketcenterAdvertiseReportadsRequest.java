package com.taobao.cainiao.logistic.request;

import com.milavan.wireless.packagelist.data.api.request.AdvertiseReportadsRequest;

/**
 * The ad report request (mtop.nbmarketcenter.advertise.reportads) of the app, under the logistic
 * SDK's name, with the setters the SDK calls.
 */
public class MtopNbmarketcenterAdvertiseReportadsRequest extends AdvertiseReportadsRequest {

    public void setAction(String action) {
        this.action = action;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
