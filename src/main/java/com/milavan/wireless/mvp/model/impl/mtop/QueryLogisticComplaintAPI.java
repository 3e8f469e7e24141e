/*
 * Requests logistics complaint data for a mail number and carrier code and reports it as a
 * QueryLogisticComplaintEvent. getInstance hands out one shared instance typed as
 * IQueryLogisticComplaintAPI. queryLogisticComplaint sends the request through mMtopUtil tagged
 * with getRequestType. The response handler wraps whatever data came back in a success event, and
 * the error handler posts a failure only for errors carrying this API's tag.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticComplaintEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintResponse;
import com.milavan.wireless.mtop.business.response.data.QueryLogisticComplaintResponseData;
import com.milavan.wireless.mvp.model.IQueryLogisticComplaintAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.pnf.dex2jar0;

public class QueryLogisticComplaintAPI extends BaseAPI implements IQueryLogisticComplaintAPI {

    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static QueryLogisticComplaintAPI mInstance = null;

    public static synchronized IQueryLogisticComplaintAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryLogisticComplaintAPI();
        }

        return mInstance;
    }

    private QueryLogisticComplaintAPI() {
    }

    @Override
    public void queryLogisticComplaint(String mailNo, String cpCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintRequest();
        request.setCpCode(cpCode);
        request.setMailNo(mailNo);
        mMtopUtil.request(request, getRequestType() , MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintResponse.class);
    }


    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTIC_COMPLAINT.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceQueryLogisticComplaintResponse mtopResponse) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The data is passed on without checks, so a reply with null data still posts success and
        // listeners must handle a null payload. The response itself must not be null.
        QueryLogisticComplaintResponseData data = mtopResponse.getData();
        QueryLogisticComplaintEvent event = new QueryLogisticComplaintEvent(true, data);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Errors for every request type reach this handler; only this API's tag produces a failure
        // event.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryLogisticComplaintEvent(false).setSystemError(event.isSystemError()));
        }
    }
}
