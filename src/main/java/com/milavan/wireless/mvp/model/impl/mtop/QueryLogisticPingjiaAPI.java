/*
 * Requests the evaluation data for a mail number and carrier code and reports it as a
 * QueryLogisticPingjiaEvent. One shared instance comes from getInstance, typed as
 * IQueryLogisticPingjiaAPI. queryLogisticPingjia sends the request through mMtopUtil tagged with
 * getRequestType. The response handler posts the returned data as a success, and the error handler
 * posts a failure only for errors carrying that tag.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryLogisticPingjiaEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaResponse;
import com.milavan.wireless.mtop.business.response.data.QueryLogisticPingjiaResponseData;
import com.milavan.wireless.mvp.model.IQueryLogisticPingjiaAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.pnf.dex2jar0;

public class QueryLogisticPingjiaAPI extends BaseAPI implements IQueryLogisticPingjiaAPI {

    /**
     * Lazily created single instance, guarded by the synchronized getInstance.
     */
    private static QueryLogisticPingjiaAPI mInstance = null;

    public static synchronized IQueryLogisticPingjiaAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryLogisticPingjiaAPI();
        }

        return mInstance;
    }

    private QueryLogisticPingjiaAPI() {
    }

    @Override
    public void queryLogisticPingjia(String mailNo, String cpCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaRequest request = new MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaRequest();
        request.setMailNo(mailNo);
        request.setCpCode(cpCode);
        mMtopUtil.request(request, getRequestType() , MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTIC_PINGJIA.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticDetailServiceQueryLogisticPingjiaResponse mtopResponse) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // No null checks: null data still posts success, so listeners must handle a null payload.
        // The response itself must not be null.
        QueryLogisticPingjiaResponseData data = mtopResponse.getData();
        QueryLogisticPingjiaEvent event = new QueryLogisticPingjiaEvent(true, data);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Errors for every request type reach this handler; the tag check limits it to this API's
        // failures.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryLogisticPingjiaEvent(false).setSystemError(event.isSystemError()));
        }
    }
}
