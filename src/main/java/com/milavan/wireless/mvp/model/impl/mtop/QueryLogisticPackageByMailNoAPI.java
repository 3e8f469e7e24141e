/*
 * Sends a logistics query by mail number through the inherited mMtopUtil and turns its outcome
 * into a QueryLogisticByMailNoEvent on the inherited event bus. One lazily created instance serves
 * every caller. The request is tagged with the API_QUERY_LOGISTIC_BY_MAILNO ordinal, and the error
 * handler uses that same number to pick out its own failures from all MtopErrorEvents.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByMailNoEvent;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoResponse;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class QueryLogisticPackageByMailNoAPI extends BaseAPI implements IQueryLogisticPackageByMailNoAPI {
    private static QueryLogisticPackageByMailNoAPI mInstance = null;

    /**
     * Synchronized, so two threads calling it for the first time at once still share one instance.
     */
    public synchronized static QueryLogisticPackageByMailNoAPI getInstance() {
        if (mInstance == null) mInstance = new QueryLogisticPackageByMailNoAPI();
        return mInstance;
    }

    private QueryLogisticPackageByMailNoAPI() {
        super();
    }

    @Override
    public void getLogisticPackageInfo(String mailNo, String cpCode) {
        MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoRequest();
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoResponse.class);

    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_MAILNO.ordinal();
    }

    /**
     * Posts a success event carrying the response data without a null check, so subscribers must
     * cope with a null item.
     */
    public void onEvent(MtopCnwirelessCNLogisticDetailServiceQueryLogisticPackageByMailNoResponse response) {
        AppMonitor.a.a("LogisticsDetail", "DetailGettingByMailNo");
        LogisticsPackageItem data = response.getData();
        mEventBus.post(new QueryLogisticByMailNoEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        // Only errors tagged with this class's request type become a failure event, and the
        // error's system-error flag is copied onto it so subscribers can tell the kinds of failure
        // apart.
        if (event.getRequestType() == getRequestType()) {
            AppMonitor.a.a("LogisticsDetail", "DetailGettingByMailNo", "-1", "query maino logistic error");
            mEventBus.post(new QueryLogisticByMailNoEvent(false, null).setSystemError(event.isSystemError()));
        }
    }
}
