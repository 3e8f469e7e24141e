/*
 * Fetches one page of the user's past order records and posts the result as a
 * QueryOrderRecordEvent. queryOrderRecord sends the page number and page size; the response
 * handler posts the data as a success, and the error handler posts a bare failure for errors of
 * this request type.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.postman.data.api.IQueryOrderRecordAPI;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderRecordEvent;
import com.milavan.wireless.postman.data.api.entity.MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData;
import com.milavan.wireless.postman.data.api.request.MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsRequest;
import com.milavan.wireless.postman.data.api.response.MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsResponse;
import com.pnf.dex2jar0;

/**
 *  Function : 查询历史订单列表
 */
public class QueryOrderRecordAPI extends BaseAPI implements IQueryOrderRecordAPI {
    /**
     * Lazily created shared instance, guarded by the synchronized getInstance.
     */
    private static QueryOrderRecordAPI mInstance = null;

    public synchronized static QueryOrderRecordAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QueryOrderRecordAPI();
        }
        return mInstance;
    }

    private QueryOrderRecordAPI() {
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_ORDER_RECORD.ordinal();
    }

    @Override
    public void queryOrderRecord(int pageSize, int currentPage) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsRequest request = new MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsRequest();
        request.setCurrentPage(currentPage);
        request.setPageSize(pageSize);
        // The ordinal passed here is the same value getRequestType returns, and the error handler
        // depends on that match.
        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_ORDER_RECORD.ordinal(), MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsResponse.class);
    }

    public void onEvent(MtopNborderfrontNbSenderOrderServiceQueryOrderRecordsResponse response) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessCNSenderServiceQueryOrderRecordResponseData data = response.getData();
        // The data is posted as a success without a null check, so subscribers may receive null
        // data.
        mEventBus.post(new QueryOrderRecordEvent(true, data));
    }

    public void onEvent(MtopErrorEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A matching error produces a failure event with no code or message copied from the error.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new QueryOrderRecordEvent(false));
        }
    }
}
