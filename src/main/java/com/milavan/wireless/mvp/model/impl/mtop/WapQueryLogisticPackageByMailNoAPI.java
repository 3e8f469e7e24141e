/*
 * Wap variant of the logistics query by mail number. It sends the request through the inherited
 * mMtopUtil and posts a QueryLogisticByMailNoEvent with the outcome, the same event type the
 * non-wap class posts. Unlike that class, it only logs on success and makes no AppMonitor calls.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticByMailNoEvent;
import com.milavan.wireless.mtop.business.response.data.LogisticsPackageItem;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoResponse;
import com.milavan.wireless.mvp.model.IWapQueryLogisticPackageByMailNoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class WapQueryLogisticPackageByMailNoAPI extends BaseAPI implements IWapQueryLogisticPackageByMailNoAPI {
    private static WapQueryLogisticPackageByMailNoAPI mInstance = null;

    /**
     * Lazy, synchronized creation of the one shared instance.
     */
    public synchronized static WapQueryLogisticPackageByMailNoAPI getInstance() {
        if (mInstance == null) mInstance = new WapQueryLogisticPackageByMailNoAPI();
        return mInstance;
    }

    private WapQueryLogisticPackageByMailNoAPI() {
        super();
    }

    @Override
    public void getLogisticPackageInfo(String mailNo, String cpCode) {
        MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoRequest request = new MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoRequest();
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoResponse.class);

    }

    @Override
    protected int getRequestType() {
        // Same ordinal as QueryLogisticPackageByMailNoAPI uses, so an error tagged for either
        // mail-number query passes this class's check as well as that one's.
        return ECNMtopRequestType.API_QUERY_LOGISTIC_BY_MAILNO.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceWapqueryLogisticPackageByMailNoResponse response) {
        MilavanLog.i("query_logistic_detail", "queryLogisticPackageByMailNoResponse");
        // The response data is forwarded unchecked, so subscribers may receive a null item.
        LogisticsPackageItem data = response.getData();
        mEventBus.post(new QueryLogisticByMailNoEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        // The failure event carries null data and the error's system-error flag.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryLogisticByMailNoEvent(false, null).setSystemError(event.isSystemError()));
        }
    }
}
