/*
 * Sends a batch package lookup keyed by a JSON string of records and reports the outcome on the
 * event bus. queryLogisticPackageByMailNo passes the string through unchanged and tags the request
 * with API_QUERY_LOGISTICPACKAGE_BY_MAILNO, the same ordinal that getRequestType returns. A
 * success posts a QueryHistoryPackageEvent with the package list, but every error path posts a
 * QueryPackageEvent. Listeners for this query must therefore subscribe to both event types.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.QueryHistoryPackageEvent;
import com.milavan.wireless.eventbus.event.QueryPackageEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponse;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData;
import com.milavan.wireless.mvp.model.IQueryLogisticPackageByMailNoResponseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.pnf.dex2jar0;

public class QueryLogisticPackageByMailNoImpl extends BaseAPI implements IQueryLogisticPackageByMailNoResponseAPI{


    private static QueryLogisticPackageByMailNoImpl mInstance = null;

    public static synchronized QueryLogisticPackageByMailNoImpl getInstance() {
        if (mInstance == null) {
            mInstance = new QueryLogisticPackageByMailNoImpl();
        }

        return mInstance;
    }

    private QueryLogisticPackageByMailNoImpl() {
    }

    @Override
    public void queryLogisticPackageByMailNo(String recordsJsonStr) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoRequest request = new MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoRequest();
        // The string is neither parsed nor validated here; its format is decided by the server.
        request.setRecordsJsonStr(recordsJsonStr);

        mMtopUtil.request(request, ECNMtopRequestType.API_QUERY_LOGISTICPACKAGE_BY_MAILNO.ordinal(),  MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponse.class);
    }

    public void onEvent(MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponse mtopResponse) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MtopCnwirelessCNLogisticServiceBatchQueryLogisticPackageByMailNoResponseData data = mtopResponse.getData();
        // A missing data object gives a success event with a null list, not a failure.
        mEventBus.post(new QueryHistoryPackageEvent(true, data == null ? null : data.packageList));
    }

    public void onEvent(MtopErrorEvent event){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Compares against the enum constant directly, which equals getRequestType, so only this
        // query's errors are handled.
        if (event.getRequestType() == ECNMtopRequestType.API_QUERY_LOGISTICPACKAGE_BY_MAILNO.ordinal()) {
            // A RESULT_NULL return code is treated as success with no packages, so listeners see
            // true instead of an error. Any other code, including null, posts a failure. Calling
            // equals on the literal keeps a null code from throwing.
            if("RESULT_NULL".equals(event.getRetCode())){
                mEventBus.post(new QueryPackageEvent(true,null,0).setSystemError(event.isSystemError()));
            }else {
                mEventBus.post(new QueryPackageEvent(false,null,0).setSystemError(event.isSystemError()));
            }
        }
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_LOGISTICPACKAGE_BY_MAILNO.ordinal();

    }
}
