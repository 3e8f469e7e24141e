/*
 * Looks up partner information for a company code on a route between a start area and an end area,
 * and republishes it as a QueryKuaidiPartnerInfoEvent. queryKuaidiPartnerInfo sends the ids and
 * the code through mMtopUtil and logs them. The response handler posts the response data as it is,
 * and an MtopErrorEvent with this class's request type posts a failure. Both outcomes are logged
 * under TAG.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryKuaidiPartnerInfoEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoResponse;
import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerInfoResponseData;
import com.milavan.wireless.mvp.model.IQueryKuaidiPartnerInfoAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.LOG;

public class QueryKuaidiPartnerInfoAPI extends BaseAPI implements IQueryKuaidiPartnerInfoAPI {
    static final String TAG = QueryKuaidiPartnerInfoAPI.class.getSimpleName();
    private static QueryKuaidiPartnerInfoAPI mInstance;

    public synchronized static QueryKuaidiPartnerInfoAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryKuaidiPartnerInfoAPI();
        }
        return mInstance;
    }

    private QueryKuaidiPartnerInfoAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_KUAIDI_PARTNER_INFO.ordinal();
    }

    @Override
    public void queryKuaidiPartnerInfo(long startAreaId, long endAreaId, String companyCode) {
        MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoRequest request = new MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoRequest();
        request.setStartAreaId(startAreaId);
        request.setEndAreaId(endAreaId);
        request.setCompanyCode(companyCode);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoResponse.class);
        LOG.i(TAG, "MTOP REQUEST >>> startAreaId:" + startAreaId + " endAreaId:" + endAreaId + " companyCode:" + companyCode);
    }

    public void onEvent(MtopCnwirelessCNSenderServiceQueryKuaidiPartnerInfoResponse event) {
        KuaidiPartnerInfoResponseData response = event.getData();
        // The event is marked successful because a response arrived; the server's own result stays
        // in data.success, which listeners have to check.
        QueryKuaidiPartnerInfoEvent notice = new QueryKuaidiPartnerInfoEvent(true);
        notice.data = response;
        mEventBus.post(notice);
        // The null check keeps this log line from failing when the response has no data; in that
        // case it prints null.
        LOG.i(TAG, "MTOP RESPONSE <<< Success: " + (response == null ? null : response.success));
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors from other request types use the same event class and are ignored here.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryKuaidiPartnerInfoEvent(false));
            LOG.i(TAG, "MTOP ERROE <<< " + event.getRetCode());
        }
    }
}
