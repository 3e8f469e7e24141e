/*
 * Reports a click on a task: the key goes into a ReportTodoClickRequest, which is passed to
 * NewCNMtopProxy.sendWithClass with GetStationCouponResponse named as the reply class and the
 * caller's listener for the outcome.
 */
package com.milavan.wireless.mtop.api;

import com.milavan.wireless.cubex.biz.mtop.GetStationCouponResponse;
import com.milavan.wireless.mtop.request.ReportTodoClickRequest;
import com.milavan.wireless.mvp.model.impl.mtop.common.NewCNMtopProxy;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class ReportTodoClickApi {

    public static void reportTodoClick(String taskKey, IRemoteBaseListener listener) {
        ReportTodoClickRequest reportTodoClickRequest = new ReportTodoClickRequest();
        reportTodoClickRequest.setTaskKey(taskKey);
        NewCNMtopProxy.sendWithClass(reportTodoClickRequest, GetStationCouponResponse.class, listener);
    }
}
