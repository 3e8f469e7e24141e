/*
 * Sends a JSON string of query records for batch import and posts a BatchImportQueryRecordsEvent
 * saying whether the call succeeded. The response body is never read, so any typed response counts
 * as success. Errors are filtered by this class's request type. One lazily created instance serves
 * all callers.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import com.milavan.wireless.eventbus.event.BatchImportQueryRecordsEvent;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponse;
import com.milavan.wireless.mvp.model.IBatchImportQueryRecordsAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

public class BatchImportQueryRecordsAPI extends BaseAPI implements IBatchImportQueryRecordsAPI {
    private static BatchImportQueryRecordsAPI mInstance;

    public static synchronized BatchImportQueryRecordsAPI getInstance() {
        if (mInstance == null) {
            mInstance = new BatchImportQueryRecordsAPI();
        }
        return mInstance;
    }

    private BatchImportQueryRecordsAPI() {
    }

    @Override
    public void batchImportQueryRecords(String recordsJsonStr) {
        MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsRequest request = new MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsRequest();
        // The string is forwarded unchanged, with no parsing or checking at this point.
        request.setRecordsJsonStr(recordsJsonStr);
        mMtopUtil.request(request, getRequestType(), MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponse.class);
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_BATCH_IMPORT_QUERY_RECORDS.ordinal();
    }

    public void onEvent(MtopCnwirelessCNLogisticServiceBatchImportQueryRecordsResponse response) {
        BatchImportQueryRecordsEvent event = new BatchImportQueryRecordsEvent(true);
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent errorEvent) {
        if (errorEvent.getRequestType() == getRequestType()) {
            BatchImportQueryRecordsEvent event = new BatchImportQueryRecordsEvent(false);
            // Every failure is flagged as a system error, whatever the error event itself reports.
            event.setSystemError(true);
            mEventBus.post(event);
        }
    }
}
